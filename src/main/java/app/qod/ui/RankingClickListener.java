package app.qod.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.qod.ui.QodResultFragment;

import app.belviza.account.EditUserFragment;

/**
 * Kind 0 opens the ranking from the result screen. Any other kind pops the back stack of the
 * edit screen's activity.
 */
public final class RankingClickListener implements View.OnClickListener {
	public final int kind;
	public final Fragment fragment;

	public RankingClickListener(Fragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

    @Override
    public final void onClick(final View view) {
		// kind decides the fragment type: 0 needs a QodResultFragment, and any other value needs
		// an EditUserFragment.
		switch (kind) {
			case 0:
				{
					final QodResultFragment resultFragment = (QodResultFragment) fragment;
					resultFragment.listener.onRankingClicked();
				}
				break;
			default:
				{
					// popBackStackImmediate pops at once, so the edit screen is gone before
					// onClick returns.
					final EditUserFragment editFragment = (EditUserFragment) fragment;
					// Assumes the fragment is still attached, because getActivity() is used
					// without a null check.
					editFragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
				}
		}
	}

}
