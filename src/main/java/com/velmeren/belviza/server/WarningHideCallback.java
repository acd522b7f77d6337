package com.velmeren.belviza.server;

import com.velmeren.belviza.qod.ui.QodPresentationFragment;

/**
 * Hides the question-of-the-day progress bar when invoked; host must be a QodPresentationFragment.
 */
public final class WarningHideCallback implements o2.q_2.a_2 {

  public final ServerRequests.QodView host;

  public WarningHideCallback(ServerRequests.QodView qodView) {
    this.host = qodView;
  }

  @Override
  public final void b() {
    ((QodPresentationFragment) this.host).progressBar.setVisibility(8);
  }
}
