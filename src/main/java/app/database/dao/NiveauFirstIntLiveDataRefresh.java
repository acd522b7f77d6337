/*
 * Computes the first column of the first row of a Room query as a live Integer, reloaded whenever
 * the Niveau table changes. On the first compute it creates a NiveauInvalidationObserverRefresh,
 * stores it and registers it weakly; later computes reuse it.
 */
package app.database.dao;

import android.database.Cursor;

import java.util.concurrent.Executor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

public final class NiveauFirstIntLiveDataRefresh extends ComputableLiveData<Integer> {

    public final BelviZaDaoImpl database;
    public final RoomSQLiteQuery query;
    /**
     * Strong reference that keeps the weakly registered observer alive for as long as this object
     * lives.
     */
    public NiveauInvalidationObserverRefresh observer;

    public NiveauFirstIntLiveDataRefresh(BelviZaDaoImpl daoImpl, Executor executor, RoomSQLiteQuery sqlQuery) {
        super(executor);
        database = daoImpl;
        query = sqlQuery;
    }

    @Override
    public Integer compute() {
        if(observer == null) {
            observer = new NiveauInvalidationObserverRefresh(this);
            // Recompute whenever the Niveau table changes.
            InvalidationTracker tracker = database.__db.getInvalidationTracker();
            tracker.addWeakObserver(observer);
        }

        Cursor cursor = database.__db.query(query);
        try {
            final Integer result;
            // An empty result or a NULL cell gives null rather than 0.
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
