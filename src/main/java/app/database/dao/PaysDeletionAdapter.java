/*
 * Room deletion adapter that removes the Pays row whose code equals the CountryInfo's country
 * code.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.CountryInfo;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PaysDeletionAdapter extends EntityDeletionOrUpdateAdapter<CountryInfo> {
  public PaysDeletionAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `Pays` WHERE `code` = ?";
  }

  /**
   * Binds only the code; a null code binds NULL, which matches no row.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, CountryInfo value) {
    if (value.countryCode == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.countryCode);
    }
  }
}
