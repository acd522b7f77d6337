/*
 * Room insertion adapter that writes a PerformanceType into TypePerf, replacing any existing row
 * that conflicts on a key, so saving a known type overwrites all seven columns.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PerformanceType;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TypePerfInsertAdapter extends EntityInsertionAdapter<PerformanceType> {
  public TypePerfInsertAdapter(AppDataBase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `TypePerf`(`id`,`icon_id`,`importance`,`type`,`conf`,`type_compet`,`info`) VALUES (?,?,?,?,?,?,?)";
  }

  /**
   * Seven parameters in column-list order: typeId and importance bind as longs, while icon, type,
   * conference, competition type and info bind as strings, or as NULL when unset.
   */
  @Override
  public void bind(SupportSQLiteStatement stmt, PerformanceType value) {
    stmt.bindLong(1, value.typeId);
    if (value.icon == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.icon);
    }
    stmt.bindLong(3, value.importance);
    if (value.type == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.type);
    }
    if (value.conference == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.conference);
    }
    if (value.competitionType == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.competitionType);
    }
    if (value.info == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.info);
    }
  }
}
