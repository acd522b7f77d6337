/*
 * Observer on the Niveau table, plus any extra tables given, that invalidates its NiveauLiveData
 * so the menu entry is queried again.
 */
package app.database.dao;

import java.util.Set;

import androidx.room.InvalidationTracker;

public final class NiveauInvalidationObserver extends InvalidationTracker.Observer {

  public final NiveauLiveData liveData;

  public NiveauInvalidationObserver(NiveauLiveData niveauLiveData, String... strings) {
    super("Niveau", strings);
    liveData = niveauLiveData;
  }


  @Override
  public void onInvalidated(Set<String> tables) {
    liveData.invalidate();
  }
}
