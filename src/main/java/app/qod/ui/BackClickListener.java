/*
 * Back-style click listener where `kind` picks the action and the cast applied to `fragment`. Kind
 * 0 requests stats through the presentation fragment's listener; any other kind leaves the
 * palmares screen.
 */
package app.qod.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.qod.ui.QodPresentationFragment;

import app.belviza.fragments.PalmaresFragment;

public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public BackClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((QodPresentationFragment) fragment).listener.onStatsRequested();
                return;
            default:
                PalmaresFragment palmaresFragment = (PalmaresFragment) fragment;
                // popBackStackImmediate runs the pop synchronously, before onClick returns.
                palmaresFragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                return;
        }
    }
}
