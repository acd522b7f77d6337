/*
 * Room insertion adapter that stores a player's count for a performance type, replacing the
 * existing Perf row on a key conflict.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PlayerPerformance;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PerfInsertAdapter extends EntityInsertionAdapter<PlayerPerformance> {
  public PerfInsertAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `Perf`(`id_joueur`,`id_type_perf`,`nombre`) VALUES (?,?,?)";
  }

  /**
   * The count from value.value goes to nombre at parameter 3, after the two ids.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, PlayerPerformance value) {
    stmt.bindLong(1, value.playerId);
    stmt.bindLong(2, value.performanceId);
    stmt.bindLong(3, value.value);
  }
}
