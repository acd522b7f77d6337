package app.belviza.fragments;

import android.view.View;

/**
 * Forwards share button clicks to the host activity of the menu.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final MenuFragment2 fragment;

    public ShareClickListener(MenuFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.openShare();
    }
}
