package app.listeners;

import android.view.View;

import app.ranking.RankingRow;

public final class ChallengeRemoveListener implements View.OnClickListener {
	public final RankingRow row;
	public final MenuFragment menu;

	public ChallengeRemoveListener(MenuFragment menu, RankingRow row) {
		this.menu = menu;
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		MenuFragment fragment = menu;
		fragment.getClass();

		String country = row.country;
		((RankingMultiFragment) fragment.listener).onCountrySelected(country);
	}
}
