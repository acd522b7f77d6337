package com.velmeren.belviza.server;

import android.view.View;

import com.velmeren.belviza.multiplayer.ui.MyGamesFragment;
import com.velmeren.belviza.multiplayer.ui.MyGamesFragment$ResultListener;

/**
 * Hides the loading bar when the games request fails.
 */
public final class ActivityVisibilityCallback implements o2.q_2.a_2 {
    public final ServerRequests.GamesView listener0;

    public ActivityVisibilityCallback(MyGamesFragment$ResultListener listener) {
        listener0 = listener;
    }

    @Override
    public final void b() {
        MyGamesFragment fragment = ((MyGamesFragment$ResultListener) listener0).this$0;
        // A detached fragment has no activity, so no view change is attempted.
        if (fragment.getActivity() != null) {
            fragment.loadingBar.setVisibility(View.GONE);
        }
    }
}
