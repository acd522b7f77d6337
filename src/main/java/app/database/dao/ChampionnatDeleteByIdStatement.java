/*
 * Shared, reusable Room statement that deletes the championnat row whose id is bound as its single
 * parameter; if no row matches, nothing is deleted.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import androidx.room.SharedSQLiteStatement;

public final class ChampionnatDeleteByIdStatement extends SharedSQLiteStatement {
  public ChampionnatDeleteByIdStatement(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "delete from championnat where id = ?";
  }
}
