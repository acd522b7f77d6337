package app.listeners;

import android.view.View;

import app.ranking.RankedUser;

public final class CountryFilterListener implements View.OnClickListener {
	public final RankedUser row;
	public final UserAdapter menu;

	public CountryFilterListener(UserAdapter menu, RankedUser row) {
		this.menu = menu;
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		UserAdapter fragment = menu;
		fragment.getClass();

		String country = row.country;
		((RankingMultiFragment) fragment.listener).onCountrySelected(country);
	}
}
