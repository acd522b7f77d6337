/*
 * On a failed request, hides the loading bar of the stored MyGamesFragment, but only while the
 * fragment is still attached to an activity.
 */
package com.velmeren.belviza.server;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velmeren.belviza.multiplayer.ui.MyGamesFragment;

public final class MyGamesErrorListener implements Response.ErrorListener {
    public final MyGamesFragment fragment;

    public MyGamesErrorListener(MyGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        MyGamesFragment fragment = this.fragment;
        // getActivity returns null once the fragment is detached, so an error arriving after that
        // skips the view update.
        if (fragment.getActivity() != null) {
            fragment.loadingBar.setVisibility(View.GONE);
        }
    }
}
