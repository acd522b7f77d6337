package app.qod.ui;

import android.view.View;

import app.ranking.QodPlayerItem;

public final class ResultClickListener implements View.OnClickListener {
    public final RankingAdapter resultsView;
    public final QodPlayerItem player;

    public ResultClickListener(RankingAdapter resultsView, QodPlayerItem player) {
        this.resultsView = resultsView;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        RankingAdapter rankingAdapter = this.resultsView;
        rankingAdapter.getClass();
        String name = this.player.name;
        rankingAdapter.listener.getClass();
    }
}
