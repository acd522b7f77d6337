package app.qod.ui;

import android.view.View;

import app.ranking.QodPlayerItem;

public final class CountryClickListener implements View.OnClickListener {
    public final RankingAdapter resultsView;
    public final QodPlayerItem player;

    public CountryClickListener(RankingAdapter resultsView, QodPlayerItem player) {
        this.resultsView = resultsView;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        RankingAdapter rankingAdapter = this.resultsView;
        rankingAdapter.getClass();
        ((RankingFragment) rankingAdapter.listener).selectCountry(this.player.countryCode);
    }
}
