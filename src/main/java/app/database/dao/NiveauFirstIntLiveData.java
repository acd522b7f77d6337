/*
 * Publishes the first column of the first row of a Room query as a live Integer, refreshed when
 * the Niveau table changes. The first compute registers a NiveauInvalidationObserverAlt weakly
 * with the tracker, and that observer calls invalidate to rerun compute.
 */
package app.database.dao;

import android.database.Cursor;

import java.util.concurrent.Executor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

public final class NiveauFirstIntLiveData extends ComputableLiveData<Integer> {

  public final BelviZaDaoImpl database;
  public final RoomSQLiteQuery query;
  public NiveauInvalidationObserverAlt observer;

  public NiveauFirstIntLiveData(BelviZaDaoImpl daoImpl, Executor executor, RoomSQLiteQuery sqlQuery) {
    super(executor);
    database = daoImpl;
    query = sqlQuery;
  }

  @Override
  public Integer compute() {
    if(observer == null) {
      observer = new NiveauInvalidationObserverAlt(this);
      // Recompute whenever the Niveau table changes.
      InvalidationTracker tracker = database.__db.getInvalidationTracker();
      tracker.addWeakObserver(observer);
    }

    Cursor cursor = database.__db.query(query);
    try {
      final Integer result;
      // Yields null both for an empty result and for a NULL value; a first row holding 3 yields 3.
      if (cursor.moveToFirst() && !cursor.isNull(0)) {
        result = cursor.getInt(0);
      } else {
        result = null;
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  @Override
  public void finalize() {
    query.release();
  }
}
