package unreached.com.velmeren.belviza.server;

import android.database.sqlite.SQLiteDatabase;

import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * One shared callback serving three unrelated interfaces; which cast on owner succeeds depends on
 * which interface method is invoked, so owner must match the role the instance was built for.
 *
 * Roles of QodUserResponseListener that nothing in the app reaches; they need FirebaseUI Auth's and the transport runtime's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * owner is the compiled class's field; its get_qod_user role stays there.
 */
public final class QodUserResponseListener implements OnFailureListener, SQLiteEventStore.Function {

  @Override
  public final void onFailure(Exception exc) {
    // For this role owner must be an EmailLinkSignInHandler.
    EmailLinkSignInHandler.d((EmailLinkSignInHandler) this.owner, exc);
  }

  @Override
  public final Object apply(Object obj) {
    // owner must be a SQLiteEventStore here; only its c is read.
    SQLiteEventStore eventStore = (SQLiteEventStore) this.owner;
    SQLiteDatabase database = (SQLiteDatabase) obj;
    // Dropped-event counts are cleared before the upload timestamp is stamped, both on the same
    // database handle.
    database.compileStatement("DELETE FROM log_event_dropped").execute();
    // The timestamp comes from eventStore.c.a() and is concatenated into the SQL text.
    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.c.a()).execute();
    // The delete above removes every row of log_event_dropped, whatever its source; null is
    // returned either way.
    return null;
  }
}
