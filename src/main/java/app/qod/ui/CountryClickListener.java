/*
 * Click handler for a ranking row's country: passes the row player's country code to selectCountry
 * on the adapter's listener, which must be a RankingFragment.
 */
package app.qod.ui;

import android.view.View;

import app.ranking.QodPlayerItem;

public final class CountryClickListener implements View.OnClickListener {
    public final RankingAdapter adapter;
    public final QodPlayerItem player;

    public CountryClickListener(RankingAdapter adapter, QodPlayerItem player) {
        this.adapter = adapter;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        ((RankingFragment) adapter.listener).selectCountry(this.player.countryCode);
    }
}
