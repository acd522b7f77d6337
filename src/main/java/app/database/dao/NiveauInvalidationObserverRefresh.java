/*
 * Watches the Niveau table, and any extra table names given, through Room's invalidation tracker;
 * on each reported change it invalidates the linked NiveauFirstIntLiveDataRefresh so its Integer
 * is recomputed.
 */
package app.database.dao;

import java.util.Set;

import androidx.room.InvalidationTracker;

public final class NiveauInvalidationObserverRefresh extends InvalidationTracker.Observer {

    public final NiveauFirstIntLiveDataRefresh liveData;

    public NiveauInvalidationObserverRefresh(NiveauFirstIntLiveDataRefresh niveauLiveData, String... strings) {
        super("Niveau", strings);
        liveData = niveauLiveData;
    }


    @Override
    public void onInvalidated(Set<String> tables) {
        liveData.invalidate();
    }
}
