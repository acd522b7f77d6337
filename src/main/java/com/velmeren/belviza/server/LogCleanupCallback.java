package com.velmeren.belviza.server;

import android.database.sqlite.SQLiteDatabase;

import com.velmeren.belviza.qod.ui.QodPresentationFragment;
import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.tasks.OnFailureListener;

import org.json.JSONObject;

/**
 * One shared callback serving three unrelated interfaces; which cast on owner succeeds depends on
 * which interface method is invoked, so owner must match the role the instance was built for.
 */
public final class LogCleanupCallback implements OnFailureListener, o2.q_2.b_2, SQLiteEventStore.Function {

  public final Object owner;

  public LogCleanupCallback(Object obj) {
    this.owner = obj;
  }

  @Override
  public final void onFailure(Exception exc) {
    EmailLinkSignInHandler.d((EmailLinkSignInHandler) this.owner, exc);
  }

  @Override
  public final void c(Object obj) {
    ((QodPresentationFragment) ((ServerRequests.QodView) this.owner)).progressBar.setVisibility(8);
    ServerRequests.handleProfileResponse((JSONObject) obj, (ServerRequests.QodView) this.owner, true);
  }

  @Override
  public final Object apply(Object obj) {
    SQLiteEventStore eventStore = (SQLiteEventStore) this.owner;
    SQLiteDatabase database = (SQLiteDatabase) obj;
    // Dropped-event counts are cleared before the upload timestamp is stamped, both on the same
    // database handle.
    database.compileStatement("DELETE FROM log_event_dropped").execute();
    // The timestamp comes from eventStore.c.a() and is concatenated into the SQL text.
    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.c.a()).execute();
    return null;
  }
}
