/*
 * Updates a MenuEntry's Niveau row, located by the composite key niveauType plus niveau_info.
 * Eleven slots are bound: the nine SET columns in order, then the two key columns again for the
 * WHERE clause.
 */
package app.database.dao;

import com.velmeren.belviza.database.AppDataBase;

import app.model.MenuEntry;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NiveauUpdate extends EntityDeletionOrUpdateAdapter<MenuEntry> {
  public NiveauUpdate(AppDataBase __db) {
    super(__db);
  }

  @Override
  public final String createQuery() {
    // Both key columns are also in the SET list and take the same entity values, so the key stays
    // as it is; changing type or argument on the entity targets a different row rather than
    // renaming this one.
    return "UPDATE OR ABORT `Niveau` SET `niveauType` = ?,`niveau_info` = ?,`niveau_parent_type` = ?,`niveau_parent_info` = ?,`nb_level` = ?,`nb_level_passed` = ?,`nom` = ?,`drawableId` = ?,`rightDrawableId` = ? WHERE `niveauType` = ? AND `niveau_info` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, MenuEntry entity) {
    if (entity.type == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, entity.type);
    }
    if (entity.argument == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.argument);
    }
    if (entity.parentType == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.parentType);
    }
    if (entity.parentArgument == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.parentArgument);
    }
    // order fills nb_level and position fills nb_level_passed, matching slots 5 and 6 of the
    // query.
    stmt.bindLong(5, entity.order);
    stmt.bindLong(6, entity.position);
    if (entity.title == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, entity.title);
    }
    stmt.bindLong(8, entity.drawableId);
    stmt.bindLong(9, entity.rightDrawableId);
    // Slots 10 and 11 repeat type and argument for the WHERE clause; a null in either makes the
    // comparison fail, so nothing is updated.
    if (entity.type == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, entity.type);
    }
    if (entity.argument == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, entity.argument);
    }
  }
}
