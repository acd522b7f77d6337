/*
 * Forwards a click to the host's openShare through the MainMenuFragment listener field that
 * onAttach sets.
 */
package app.belviza.fragments;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public ShareClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.openShare();
    }
}
