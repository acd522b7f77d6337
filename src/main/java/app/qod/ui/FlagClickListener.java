/*
 * Handles a click on one of two screens, chosen by kind. Kind 0 is set by RankingFragment on the
 * flag of the user's rank row and filters the ranking by the current user's country code. Any
 * other kind opens the next level of a LevelResultFragment.
 */
package app.qod.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.auth.ui.AppConfig;
import app.belviza.fragments.LevelResultFragment;

public final class FlagClickListener implements View.OnClickListener {
	public final int kind;
	public final Fragment fragment;

	public FlagClickListener(Fragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

    @Override
    public final void onClick(final View view) {
		switch (kind) {
			case 0:
				{
					final RankingFragment rankingFragment = (RankingFragment) fragment;
					rankingFragment.selectCountry(AppConfig.currentUser.p);
				}
				break;
			default:
				{
					final LevelResultFragment levelResult = (LevelResultFragment) fragment;
					levelResult.listener.openLevel(levelResult.nextLevel, false);
				}
		}
    }
}
