/*
 * Room insertion adapter that writes a Championship into Championnat, deleting any existing row
 * that conflicts on a key so the new values take its place.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.Championship;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChampionnatInsertOrReplaceAdapter extends EntityInsertionAdapter<Championship> {
  public ChampionnatInsertOrReplaceAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `Championnat`(`id`,`nom`,`pays`,`prix`,`division`) VALUES (?,?,?,?,?)";
  }

  /**
   * Binds in column-list order (id, nom, pays, prix, division); the three strings go in as NULL
   * when unset, the price as a double and the division as a long.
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
