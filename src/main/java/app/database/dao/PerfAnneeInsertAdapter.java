/*
 * Room insertion adapter that records a player, performance type and year in PerfAnnee, replacing
 * any existing row that conflicts on a key.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PlayerPerformanceYear;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PerfAnneeInsertAdapter extends EntityInsertionAdapter<PlayerPerformanceYear> {
  public PerfAnneeInsertAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `PerfAnnee`(`id_joueur`,`id_type_perf`,`annee`) VALUES (?,?,?)";
  }

  /**
   * The row holds only these three values, bound as longs in column-list order.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, PlayerPerformanceYear value) {
    stmt.bindLong(1, value.playerId);
    stmt.bindLong(2, value.performanceId);
    stmt.bindLong(3, value.year);
  }
}
