/*
 * Forwards a click to the host's openTwitter through the MainMenuFragment listener field that
 * onAttach sets.
 */
package app.belviza.fragments;

import android.view.View;

public final class TwitterClickListener implements View.OnClickListener {
    public final MainMenuFragment fragment;

    public TwitterClickListener(MainMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.openTwitter();
    }
}
