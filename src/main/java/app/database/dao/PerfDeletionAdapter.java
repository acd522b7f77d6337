/*
 * Room deletion adapter that removes the Perf row for one player and one performance type.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PlayerPerformance;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PerfDeletionAdapter extends EntityDeletionOrUpdateAdapter<PlayerPerformance> {
  public PerfDeletionAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `Perf` WHERE `id_joueur` = ? AND `id_type_perf` = ?";
  }

  /**
   * Binds the two key fields only; the stored count is not compared.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, PlayerPerformance value) {
    stmt.bindLong(1, value.playerId);
    stmt.bindLong(2, value.performanceId);
  }
}
