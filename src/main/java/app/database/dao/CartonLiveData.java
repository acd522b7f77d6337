/*
 * Exposes the first row of a Room query as a live AttemptLimiter that refreshes when the Carton
 * table changes. The first compute call creates a CartonInvalidationObserver and registers it
 * weakly with the database's tracker. That observer invalidates this object, which reruns compute
 * on the executor. The query object is held for this object's lifetime and released in finalize.
 */
package app.database.dao;

import android.database.Cursor;

import java.util.concurrent.Executor;

import androidx.lifecycle.ComputableLiveData;
import app.model.AttemptLimiter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

public final class CartonLiveData extends ComputableLiveData<AttemptLimiter> {

    public final BelviZaDaoImpl database;
    public final RoomSQLiteQuery query;
    /**
     * Kept in a field because the tracker holds it only weakly; once it is set, compute skips
     * registration.
     */
    public CartonInvalidationObserver observer;

    public CartonLiveData(BelviZaDaoImpl belviZaDao, Executor executor, RoomSQLiteQuery sqlQuery) {
        super(executor);
        database = belviZaDao;
        query = sqlQuery;
    }

    @Override
    public AttemptLimiter compute() {
        if(observer == null) {
            observer = new CartonInvalidationObserver(this);
            // Recompute whenever the Carton table changes.
            InvalidationTracker tracker = database.__db.getInvalidationTracker();
            tracker.addWeakObserver(observer);
        }

        Cursor cursor = database.__db.query(query);
        try {
            final int idxLabel = cursor.getColumnIndexOrThrow("toto");
            final int idxNbYellow = cursor.getColumnIndexOrThrow("nb_jaune");
            final int idxNbRed = cursor.getColumnIndexOrThrow("nb_rouge");
            final int idxIsSuspended = cursor.getColumnIndexOrThrow("is_suspendu");
            final int idxSuspensionEnd = cursor.getColumnIndexOrThrow("time_suspension_finish");


            AttemptLimiter result;

            // Only the first row is read, and an empty result yields null; is_suspendu maps 1 to
            // true and 0 to false.
            if(cursor.moveToFirst()) {
                int yellow = cursor.getInt(idxNbYellow);
                int red = cursor.getInt(idxNbRed);
                boolean isSuspended = cursor.getInt(idxIsSuspended) != 0;
                long time = cursor.getLong(idxSuspensionEnd);
                result = new AttemptLimiter(yellow, red, time, isSuspended);
                result.label = cursor.getString(idxLabel);
            }
            else
                result = null;
            return result;
        }finally {
            cursor.close();
        }

    }

    @Override
    public void finalize() {
        query.release();
    }
}
