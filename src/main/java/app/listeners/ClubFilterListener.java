/*
 * When a ranking row is clicked, looks up that row's club by id in the local database and hands
 * the result to the ranking fragment as the selected club.
 */
package app.listeners;

import android.view.View;

import app.database.dao.DatabaseQueries;

import app.ranking.RankedUser;

public final class ClubFilterListener implements View.OnClickListener {
	public final RankedUser row;
	public final UserAdapter adapter;

	public ClubFilterListener(UserAdapter adapter, RankedUser row) {
		this.adapter = adapter;
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		int clubId = row.clubId;
		// The adapter's listener must be a RankingMultiFragment, or the cast throws.
		RankingMultiFragment fragment = (RankingMultiFragment) adapter.listener;

		fragment.onClubSelected(DatabaseQueries.getClubById(fragment.getActivity(), clubId));
	}
}
