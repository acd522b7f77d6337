package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.CountryInfo;
import m1.EntityDeletionOrUpdateAdapter;
import r1.SupportSQLiteStatement;

/**
 * Deletes a country by its code; a null code is bound as NULL.
 */
public final class PaysDeletionAdapter extends EntityDeletionOrUpdateAdapter<CountryInfo> {
  public PaysDeletionAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `Pays` WHERE `code` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, CountryInfo value) {
    if (value.countryCode == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.countryCode);
    }
  }
}
