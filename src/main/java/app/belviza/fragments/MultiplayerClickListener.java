/*
 * Forwards a click to the host's requestLogin through the MainMenuFragment listener field that
 * onAttach sets.
 */
package app.belviza.fragments;

import android.view.View;

public final class MultiplayerClickListener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public MultiplayerClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.requestLogin();
    }
}
