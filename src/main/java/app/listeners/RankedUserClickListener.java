package app.listeners;

import android.view.View;

import app.ranking.RankedUser;

/**
 * Passes the clicked ranking row's userId to onUserSelected on the ranking fragment. The adapter's
 * listener must be a RankingMultiFragment.
 */
public final class RankedUserClickListener implements View.OnClickListener {
	public final RankedUser row;
	public final UserAdapter adapter;

	public RankedUserClickListener(UserAdapter adapter, RankedUser row) {
		this.adapter = adapter;
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		String userId = row.userId;
		((RankingMultiFragment) adapter.listener).onUserSelected(userId);
	}
}
