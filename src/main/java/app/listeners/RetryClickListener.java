/*
 * Click handler chosen by kind: kind 0 reloads a RankingMultiFragment's ranking, and any other
 * kind opens a RankingFragment's filter picker, answered by a RankingPickerCallback of kind 2.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;

import app.dataload.RankingPickerCallback;
import app.helpers.UiHelpers;
import app.qod.ui.RankingFragment;

public final class RetryClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public RetryClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 :
                ((RankingMultiFragment) this.fragment).loadRanking();
                return;
            default:
                // The fragment must match the kind, or this cast throws ClassCastException.
                RankingFragment rankingFragment = (RankingFragment) this.fragment;
                UiHelpers.showChoiceDialog(rankingFragment.getContext(), rankingFragment.getString(R.string.choose_ranking),
                        rankingFragment.filterOptions, new RankingPickerCallback(2, rankingFragment));
                return;
        }
    }
}
