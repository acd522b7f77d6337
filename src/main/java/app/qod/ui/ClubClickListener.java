/*
 * Handles a click on one of two screens, chosen by kind. Kind 0 is set by RankingFragment on the
 * image of the user's rank row and filters the ranking by the user's own club. Any other kind
 * reopens the level that a LevelResultFragment shows.
 */
package app.qod.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.belviza.fragments.LevelResultFragment;
import quiz.Level;

public final class ClubClickListener implements View.OnClickListener {
	public final int kind;
	public final Fragment fragment;

	public ClubClickListener(Fragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

    @Override
    public final void onClick(final View view) {
		switch (kind) {
			case 0:
				{
					final RankingFragment rankingFragment = (RankingFragment) fragment;
					// userClub is only set in onCreateView; a null club would fail in
					// selectClub.
					rankingFragment.selectClub(rankingFragment.userClub);
				}
				break;
			default:
				{
					final LevelResultFragment levelResult = (LevelResultFragment) fragment;
					// A new Level is built from the shown level's entry and index instead of
					// passing the existing level object, and false is passed as openLevel's second
					// argument.
					levelResult.listener.openLevel(new Level(levelResult.level.entry, levelResult.level.index), false);
				}
		}
	}

}
