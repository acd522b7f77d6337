/*
 * Inserts a PlayerPerformanceYear into PerfAnnee, tying a player id and a performance type id to a
 * year; OR ABORT fails the statement if a constraint such as a key is violated.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PlayerPerformanceYear;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PerfAnneeInsertion extends EntityInsertionAdapter<PlayerPerformanceYear> {
  public PerfAnneeInsertion(AppDataBase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR ABORT INTO `PerfAnnee`(`id_joueur`,`id_type_perf`,`annee`) VALUES (?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, PlayerPerformanceYear entity) {
    stmt.bindLong(1, entity.playerId);
    // performanceId goes to id_type_perf, the column naming the performance type.
    stmt.bindLong(2, entity.performanceId);
    stmt.bindLong(3, entity.year);
  }
}
