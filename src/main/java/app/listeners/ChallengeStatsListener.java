package app.listeners;

import android.view.View;

import app.database.dao.DatabaseQueries;

import app.ranking.RankingRow;

public final class ChallengeStatsListener implements View.OnClickListener {
	public final RankingRow row;
	public final MenuFragment menu;

	public ChallengeStatsListener(MenuFragment menu, RankingRow row) {
		this.menu = menu;
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		MenuFragment menuFragment = menu;
		menuFragment.getClass();

		int clubId = row.clubId;
		RankingMultiFragment fragment = (RankingMultiFragment) menuFragment.listener;

		fragment.onClubSelected(DatabaseQueries.getClubById(fragment.getActivity(), clubId));
	}
}
