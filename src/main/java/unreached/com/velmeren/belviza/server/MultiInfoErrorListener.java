package unreached.com.velmeren.belviza.server;

import android.database.Cursor;

import com.firebase.ui.auth.data.remote.ProfileMerger;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Multi-role callback like QodUserResponseListener; owner must be the type expected by the method
 * actually called.
 *
 * Roles of MultiInfoErrorListener that nothing in the app reaches; they need FirebaseUI Auth's and the transport runtime's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * owner is the compiled class's field; its get_multi_info error role stays there.
 */
public final class MultiInfoErrorListener implements Continuation, SQLiteEventStore.Function {

  /**
   * owner must be an s8.d_2 for this method but a SQLiteEventStore for apply, so one instance
   * serves one role only.
   */
  @Override
  public final Object then(Task task) {
      return ProfileMerger.a((s8.d_2) this.owner, task);
  }

  @Override
  public final Object apply(Object obj) {
    SQLiteEventStore eventStore = (SQLiteEventStore) this.owner;
    Cursor cursor = (Cursor) obj;
    // Each cursor row is expected to hold a count in column 0 and a log source in column 1; every
    // row is recorded as dropped for being too old.
    while (cursor.moveToNext()) {
      eventStore.recordLogEventDropped(
          cursor.getInt(0),
          LogEventDropped.Reason.MESSAGE_TOO_OLD,
          cursor.getString(1));
    }
    // Always returns null; an empty cursor records nothing.
    return null;
  }
}
