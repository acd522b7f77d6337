/*
 * Handles a click on one of two screens, chosen by kind. Kind 0, on the ranking's retry button,
 * reloads the ranking. Any other kind opens the "MONDE" menu through a MenuFragment's listener.
 */
package app.qod.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.belviza.fragments.MenuFragment;

public final class RetryClickListener implements View.OnClickListener {
	public final int kind;
	public final Fragment fragment;

	public RetryClickListener(Fragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

    @Override
    public final void onClick(View view) {
		switch (kind) {
			case 0:
				{
					final RankingFragment rankingFragment = (RankingFragment) fragment;
					rankingFragment.loadRanking();
				}
				break;
			default:
				{
					final MenuFragment menuFragment = (MenuFragment) fragment;
					menuFragment.listener.openMenu("MONDE", "");
				}
		}
    }
}
