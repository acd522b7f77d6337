/*
 * Opens SELECTIONS_MENU through the MenuFragment's host listener, which onAttach sets, so clicks
 * must come after attachment.
 */
package app.belviza.fragments;

import android.view.View;

public final class SelectionsClickListener implements View.OnClickListener {
    public SelectionsClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    public final MenuFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.listener.openMenu("SELECTIONS_MENU", "");
    }
}
