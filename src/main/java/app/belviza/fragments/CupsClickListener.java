/*
 * Sends a tap on the MenuFragment's cups text to the host listener's openPalmares, which onAttach
 * has already set.
 */
package app.belviza.fragments;

import android.view.View;

public final class CupsClickListener implements View.OnClickListener {
    public CupsClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    public final MenuFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.listener.openPalmares();
    }
}
