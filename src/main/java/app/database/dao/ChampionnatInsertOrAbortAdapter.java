/*
 * Room insertion adapter that writes a Championship into Championnat; a key or constraint conflict
 * aborts the statement with an error instead of overwriting the existing row.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.Championship;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChampionnatInsertOrAbortAdapter extends EntityInsertionAdapter<Championship> {
  public ChampionnatInsertOrAbortAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `Championnat`(`id`,`nom`,`pays`,`prix`,`division`) VALUES (?,?,?,?,?)";
  }

  /**
   * Parameter positions follow the column list: id, nom, pays, prix, division. Null strings become
   * SQL NULL, and the price is written as a double.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, Championship value) {
    if (value.championshipId == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.championshipId);
    }
    if (value.name == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.name);
    }
    if (value.country == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.country);
    }
    stmt.bindDouble(4, value.price);
    stmt.bindLong(5, value.division);
  }
}
