/*
 * Room deletion adapter that removes one PerfAnnee row, matched on player id, performance type id
 * and year together.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PlayerPerformanceYear;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PerfAnneeDeletionAdapter extends EntityDeletionOrUpdateAdapter<PlayerPerformanceYear> {
  public PerfAnneeDeletionAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `PerfAnnee` WHERE `id_joueur` = ? AND `id_type_perf` = ? AND `annee` = ?";
  }

  /**
   * All three key values are bound as longs in the order of the WHERE clause; a row that differs
   * in any one of them is kept.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, PlayerPerformanceYear value) {
    stmt.bindLong(1, value.playerId);
    stmt.bindLong(2, value.performanceId);
    stmt.bindLong(3, value.year);
  }
}
