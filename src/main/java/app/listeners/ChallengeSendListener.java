package app.listeners;

import android.view.View;

import app.ranking.RankingRow;

public final class ChallengeSendListener implements View.OnClickListener {
	public final RankingRow row;
	public final MenuFragment menu;

	public ChallengeSendListener(MenuFragment menu, RankingRow row) {
		this.menu = menu;
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		MenuFragment fragment = menu;
		fragment.getClass();

		String userId = row.userId;
		((RankingMultiFragment) fragment.listener).onUserSelected(userId);
	}
}
