package com.velmeren.belviza.server;

import android.widget.Toast;

import com.velmeren.belviza.R;

import ui.AwardsFragment$AwardsListener;

/**
 * Shows a short generic error toast when the awards request fails.
 */
public final class ErrorToastCallback implements o2.q_2.a_2 {
    public final ServerRequests.GameView listener0;

    public ErrorToastCallback(AwardsFragment$AwardsListener listener) {
        listener0 = listener;
    }

    @Override
    public final void b() {
        // Uses the enclosing fragment's context, so this assumes the fragment is still attached.
        Toast.makeText(((AwardsFragment$AwardsListener) listener0).this$0.getContext(), R.string.an_error_occured, Toast.LENGTH_SHORT)
                .show();
    }
}
