/*
 * Room deletion adapter that removes the TypePerf row whose id equals the PerformanceType's
 * typeId.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PerformanceType;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TypePerfDeletionAdapter extends EntityDeletionOrUpdateAdapter<PerformanceType> {
  public TypePerfDeletionAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `TypePerf` WHERE `id` = ?";
  }

  /**
   * Only typeId is bound; the other fields of the value are ignored.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, PerformanceType value) {
    stmt.bindLong(1, value.typeId);
  }
}
