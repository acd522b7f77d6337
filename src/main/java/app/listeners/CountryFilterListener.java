/*
 * Passes the clicked ranking row's country to onCountrySelected on the ranking fragment. The
 * adapter's listener is cast to RankingMultiFragment, so it must be one.
 */
package app.listeners;

import android.view.View;

import app.ranking.RankedUser;

public final class CountryFilterListener implements View.OnClickListener {
	public final RankedUser row;
	public final UserAdapter adapter;

	public CountryFilterListener(UserAdapter adapter, RankedUser row) {
		this.adapter = adapter;
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		String country = row.country;
		((RankingMultiFragment) adapter.listener).onCountrySelected(country);
	}
}
