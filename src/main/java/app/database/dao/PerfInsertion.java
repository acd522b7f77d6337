/*
 * Inserts a PlayerPerformance into Perf, storing one count for a player and a performance type,
 * and aborts the statement on a constraint clash.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PlayerPerformance;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PerfInsertion extends EntityInsertionAdapter<PlayerPerformance> {
  public PerfInsertion(AppDataBase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR ABORT INTO `Perf`(`id_joueur`,`id_type_perf`,`nombre`) VALUES (?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, PlayerPerformance entity) {
    stmt.bindLong(1, entity.playerId);
    stmt.bindLong(2, entity.performanceId);
    // value feeds the nombre column; the first two slots identify the player and the performance
    // type.
    stmt.bindLong(3, entity.value);
  }
}
