/*
 * Invalidation observer for the Niveau table and any extra tables passed to it; each change
 * invalidates the linked NiveauFirstIntLiveData, which reruns its query.
 */
package app.database.dao;

import java.util.Set;

import androidx.room.InvalidationTracker;

public final class NiveauInvalidationObserverAlt extends InvalidationTracker.Observer {

  public final NiveauFirstIntLiveData liveData;

  public NiveauInvalidationObserverAlt(NiveauFirstIntLiveData niveauLiveData, String... strings) {
    super("Niveau", strings);
    liveData = niveauLiveData;
  }


  @Override
  public void onInvalidated(Set<String> tables) {
    liveData.invalidate();
  }
}
