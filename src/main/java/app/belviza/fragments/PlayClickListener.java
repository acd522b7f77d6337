package app.belviza.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

// Click handler of the menu play button
public final class PlayClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    /**
     * kind 0 expects a MainMenuFragment; a mismatch
     * throws ClassCastException on click.
     */
    public PlayClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        // Stored as the base Fragment type and cast to the needed subclass only when clicked.
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any kind other than 0 does nothing on click.
        switch (kind) {
            // Forwards to the host activity captured in onAttach.
            case 0: ((MainMenuFragment) fragment).listener.showHome(); break;
        }
    }
}
