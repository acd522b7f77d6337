/*
 * Click listener for one ranking row, holding the adapter and the player item it was created for.
 */
package app.qod.ui;

import android.view.View;

import app.ranking.QodPlayerItem;

public final class ResultClickListener implements View.OnClickListener {
    public final RankingAdapter adapter;
    public final QodPlayerItem player;

    public ResultClickListener(RankingAdapter adapter, QodPlayerItem player) {
        this.adapter = adapter;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        RankingAdapter rankingAdapter = this.adapter;
        rankingAdapter.getClass();
        String name = this.player.name;
        rankingAdapter.listener.getClass();
    }
}
