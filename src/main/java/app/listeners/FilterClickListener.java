/*
 * Click handler shared by three fragment types and chosen by kind: kind 0 opens a
 * RankingMultiFragment's filter picker, kind 1 opens a RankingFragment's time picker, and any
 * other kind starts a LevelStartFragment's level.
 */
package app.listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;

import app.dataload.PickerCallback;
import app.belviza.fragments.LevelStartFragment;
import app.helpers.UiHelpers;
import app.qod.ui.RankingFragment;

public final class FilterClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public FilterClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 :
                // The fragment given to the constructor must match the kind, or this cast throws
                // ClassCastException.
                RankingMultiFragment multiFragment = (RankingMultiFragment) this.fragment;
                UiHelpers.showChoiceDialog(multiFragment.getContext(), multiFragment.getString(R.string.choose_ranking),
                        multiFragment.filterOptions, new PickerCallback(multiFragment));
                return;
            case 1 :
                RankingFragment rankingFragment = (RankingFragment) this.fragment;
                UiHelpers.showChoiceDialog(rankingFragment.getContext(), rankingFragment.getString(R.string.choose_ranking),
                        rankingFragment.timeOptions, new MultiCallback(1, rankingFragment));
                return;
            default:
                LevelStartFragment levelStartFragment = (LevelStartFragment) this.fragment;
                // Only the first click starts the level; hasStarted is set afterwards on every
                // click, so repeated taps never call startLevel again.
                if (!levelStartFragment.hasStarted) {
                    levelStartFragment.listener.startLevel(levelStartFragment.level);
                }
                levelStartFragment.hasStarted = true;
                return;
        }
    }
}
