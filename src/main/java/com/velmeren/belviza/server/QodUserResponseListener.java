package com.velmeren.belviza.server;

import android.view.View;

import com.android.volley.Response;
import com.velmeren.belviza.qod.ui.QodPresentationFragment;

import org.json.JSONObject;

/**
 * The listener of get_qod_user: hides the progress bar and shows the reply on the QOD screen.
 */
public final class QodUserResponseListener implements Response.Listener {

  public final Object owner;

  public QodUserResponseListener(Object obj) {
    this.owner = obj;
  }

  @Override
  public final void onResponse(Object obj) {
    ((QodPresentationFragment) this.owner).progressBar.setVisibility(View.GONE);
    // The bar is hidden before the reply is handled, so it is gone even if handling throws. owner
    // must be both fragment and QodView.
    ServerRequests.handleProfileResponse((JSONObject) obj, (ServerRequests.QodView) this.owner, true);
  }
}
