package app.listeners;

import android.view.View;

import app.ranking.RankedUser;

public final class RankedUserClickListener implements View.OnClickListener {
	public final RankedUser row;
	public final UserAdapter menu;

	public RankedUserClickListener(UserAdapter menu, RankedUser row) {
		this.menu = menu;
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		UserAdapter fragment = menu;
		fragment.getClass();

		String userId = row.userId;
		((RankingMultiFragment) fragment.listener).onUserSelected(userId);
	}
}
