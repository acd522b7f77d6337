/*
 * Room invalidation observer that watches the Carton table, plus any extra tables passed in, and
 * asks its CartonLiveData to recompute whenever one of them changes.
 */
package app.database.dao;

import java.util.Set;

import androidx.room.InvalidationTracker;

public final class CartonInvalidationObserver extends InvalidationTracker.Observer {

    public final CartonLiveData liveData;

    public CartonInvalidationObserver(CartonLiveData niveauLiveData, String... strings) {
        super("Carton", strings);
        liveData = niveauLiveData;
    }


    @Override
    public void onInvalidated(Set<String> tables) {
        liveData.invalidate();
    }
}
