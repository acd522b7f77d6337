package app.qod.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.belviza.fragments.LevelResultFragment;
import quiz.Level;

/**
 * Kind 0 filters the ranking by the current user's club. Any other kind replays the shown level as
 * a new Level built from the same entry and number.
 */
public final class FragmentClickListener implements View.OnClickListener {
	public final int kind;
	public final Fragment fragment;

	public FragmentClickListener(Fragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

    @Override
    public final void onClick(final View view) {
		int kind = this.kind;
		Fragment fragment = this.fragment;
		switch (kind) {
			case 0:
				{
					final RankingFragment this$ = (RankingFragment) fragment;
					// currentUser is only set in onCreateView; a null club would fail in
					// selectClub.
					this$.selectClub(this$.currentUser);
				}
				break;
			default:
				{
					final LevelResultFragment this$ = (LevelResultFragment) fragment;
					this$.listener.onLevelComplete(new Level(this$.level.entry, this$.level.index), false);
				}
		}
	}

}
