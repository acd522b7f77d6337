/*
 * Hides the QOD screen's progress bar when get_qod_user fails; the host is cast to
 * QodPresentationFragment, so it must be one, and nothing else is shown to the user.
 */
package com.velmeren.belviza.server;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velmeren.belviza.qod.ui.QodPresentationFragment;

public final class QodUserErrorListener implements Response.ErrorListener {

  public final ServerRequests.QodView host;

  public QodUserErrorListener(ServerRequests.QodView qodView) {
    this.host = qodView;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    ((QodPresentationFragment) this.host).progressBar.setVisibility(View.GONE);
  }
}
