/*
 * Inserts a PerformanceType into TypePerf: a numeric id and importance plus five nullable text
 * columns, with OR ABORT failing the statement on a constraint clash.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.PerformanceType;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TypePerfInsertion extends EntityInsertionAdapter<PerformanceType> {
  public TypePerfInsertion(AppDataBase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR ABORT INTO `TypePerf`(`id`,`icon_id`,`importance`,`type`,`conf`,`type_compet`,`info`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, PerformanceType entity) {
    stmt.bindLong(1, entity.typeId);
    // icon is bound as text into icon_id; each nullable string binds SQL NULL instead of failing.
    if (entity.icon == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.icon);
    }
    stmt.bindLong(3, entity.importance);
    if (entity.type == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.type);
    }
    // conference maps to conf and competitionType to type_compet, so renaming a field must keep
    // these slot numbers aligned with the column list.
    if (entity.conference == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.conference);
    }
    if (entity.competitionType == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, entity.competitionType);
    }
    if (entity.info == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, entity.info);
    }
  }
}
