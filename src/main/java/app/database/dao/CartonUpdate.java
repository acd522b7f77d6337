/*
 * Writes an AttemptLimiter back to its Carton row with Room's update-or-abort statement, matching
 * the row by the label column `toto`.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.AttemptLimiter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CartonUpdate extends EntityDeletionOrUpdateAdapter<AttemptLimiter> {
  public CartonUpdate(AppDataBase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    // `toto` is both set (slot 1) and matched (slot 6) from the same label, so the key is
    // rewritten to itself; a label that differs from the stored one matches no row.
    return "UPDATE OR ABORT `Carton` SET `toto` = ?,`nb_jaune` = ?,`nb_rouge` = ?,`is_suspendu` = ?,`time_suspension_finish` = ? WHERE `toto` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, AttemptLimiter entity) {
    if (entity.label == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, entity.label);
    }
    stmt.bindLong(2, entity.attempts);
    stmt.bindLong(3, entity.failures);
    // SQLite has no boolean type, so blocked is stored as 1 or 0.
    final int _tmp = entity.blocked ? 1 : 0;
    stmt.bindLong(4, _tmp);
    stmt.bindLong(5, entity.blockedUntil);
    // A null label binds NULL in the WHERE clause, and `toto = NULL` is never true, so no row is
    // updated.
    if (entity.label == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, entity.label);
    }
  }
}
