/*
 * Fills the multiplayer ranking screen from the server reply. It hides the spinner, empties the
 * fragment's rankings list, shows one of three states (failed, empty or rows), and then tells the
 * adapter that the data changed.
 */
package app.listeners;

import android.view.View;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.ServerRequests;

import app.ranking.RankedUser;

import java.util.ArrayList;

/** Shows the world ranking's reply (get_classement.php): null means it failed, an empty list that there is no one. */
public final class RankingCallback implements ServerRequests.MultiRankingListener {
    public final RankingMultiFragment fragment;

    public RankingCallback(RankingMultiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRankingLoaded(ArrayList list) {
        // A fragment no longer attached to an activity is left untouched, so a late reply does not
        // touch the views of a closed screen.
        if (fragment.getActivity() == null) return;
        fragment.progressBar.setVisibility(View.GONE);
        // Clearing first means a failed or empty reply also drops the rows of an earlier load
        // before notifyDataSetChanged runs.
        fragment.rankings.clear();
        if (list == null) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.emptyText.setText(R.string.could_not_load_retry);
            // Only the failure state offers a retry; the empty state hides the button.
            fragment.retryButton.setVisibility(View.VISIBLE);
        } else if (list.isEmpty()) {
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
            fragment.emptyText.setText(R.string.no_data);
            fragment.retryButton.setVisibility(View.GONE);
        } else {
            fragment.rankings.addAll((ArrayList<RankedUser>) list);
            fragment.emptyLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
