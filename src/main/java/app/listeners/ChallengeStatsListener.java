package app.listeners;

import android.view.View;

import app.database.dao.DatabaseQueries;

import app.ranking.RankedUser;

public final class ChallengeStatsListener implements View.OnClickListener {
	public final RankedUser row;
	public final UserAdapter menu;

	public ChallengeStatsListener(UserAdapter menu, RankedUser row) {
		this.menu = menu;
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		UserAdapter menuFragment = menu;
		menuFragment.getClass();

		int clubId = row.clubId;
		RankingMultiFragment fragment = (RankingMultiFragment) menuFragment.listener;

		fragment.onClubSelected(DatabaseQueries.getClubById(fragment.getActivity(), clubId));
	}
}
