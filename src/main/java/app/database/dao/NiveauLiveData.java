/*
 * Maps the first row of a Room query onto a live MenuEntry that is recomputed whenever the Niveau
 * table changes. Compute registers a NiveauInvalidationObserver on its first run and keeps it in a
 * field, because the tracker holds it only weakly. It then runs the stored query, reads nine named
 * columns and closes the cursor in every case. The query is released in finalize.
 */
package app.database.dao;

import android.database.Cursor;

import java.util.concurrent.Executor;

import androidx.lifecycle.ComputableLiveData;
import app.model.MenuEntry;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

public final class NiveauLiveData extends ComputableLiveData<MenuEntry> {

  public final BelviZaDaoImpl database;
  public final RoomSQLiteQuery query;
  /**
   * Null until the first compute, which checks it so that registration happens only once.
   */
  public NiveauInvalidationObserver observer;

  public NiveauLiveData(BelviZaDaoImpl daoImpl, Executor executor, RoomSQLiteQuery sqlQuery) {
    super(executor);
    database = daoImpl;
    query = sqlQuery;
  }

  @Override
  public MenuEntry compute() {
    if(observer == null) {
      observer = new NiveauInvalidationObserver(this);
      // Recompute whenever the Niveau table changes.
      InvalidationTracker tracker = database.__db.getInvalidationTracker();
      tracker.addWeakObserver(observer);
    }

    Cursor cursor = database.__db.query(query);
    try {
      // Column indexes are resolved by name before any row is read, so a missing column throws
      // even when the result is empty.
      final int cursorIndexOfNiveauTypeColumnIndex = cursor.getColumnIndexOrThrow("niveauType");
      final int cursorIndexOfNiveauInfoColumnIndex = cursor.getColumnIndexOrThrow("niveau_info");
      final int cursorIndexOfNiveauParentTypeColumnIndex = cursor.getColumnIndexOrThrow("niveau_parent_type");
      final int cursorIndexOfNiveauParentInfoColumnIndex = cursor.getColumnIndexOrThrow("niveau_parent_info");
      final int cursorIndexOfNbLevelColumnIndex = cursor.getColumnIndexOrThrow("nb_level");
      final int cursorIndexOfTopLevelColumnIndex = cursor.getColumnIndexOrThrow("nb_level_passed");
      final int cursorIndexOfNomColumnIndex = cursor.getColumnIndexOrThrow("nom");
      final int cursorIndexOfDrawableColumnIndex = cursor.getColumnIndexOrThrow("drawableId");
      final int cursorIndexOfRightDrawableColumnIndex = cursor.getColumnIndexOrThrow("rightDrawableId");
      final MenuEntry result;
      // Only the first row is used; if there are no rows, the result is null.
      if (cursor.moveToFirst()) {
        final String tmpNiveauType = cursor.getString(cursorIndexOfNiveauTypeColumnIndex);
        final String tmpNiveauInfo = cursor.getString(cursorIndexOfNiveauInfoColumnIndex);
        final String tmpNiveauParentType = cursor.getString(cursorIndexOfNiveauParentTypeColumnIndex);
        final String tmpNiveauParentInfo = cursor.getString(cursorIndexOfNiveauParentInfoColumnIndex);
        final int tmpNbLevel = cursor.getInt(cursorIndexOfNbLevelColumnIndex);
        final int tmpTopLevel = cursor.getInt(cursorIndexOfTopLevelColumnIndex);
        final String tmpNom = cursor.getString(cursorIndexOfNomColumnIndex);
        final int tmpDrawable = cursor.getInt(cursorIndexOfDrawableColumnIndex);
        final int tmpRightDrawable = cursor.getInt(cursorIndexOfRightDrawableColumnIndex);
        // Argument order matters: nb_level_passed goes in as the sixth argument, after nb_level,
        // followed by nom and the two drawable ids.
        result = new MenuEntry(tmpNiveauType,tmpNiveauInfo,tmpNiveauParentType,tmpNiveauParentInfo,tmpNbLevel,tmpTopLevel,tmpNom,tmpDrawable,tmpRightDrawable);
      } else {
        result = null;
      }
      return result;
    } finally {
      // Closed in finally, so a throw from getColumnIndexOrThrow still frees the cursor.
      cursor.close();
    }
  }

  @Override
  public void finalize() {
    query.release();
  }
}
