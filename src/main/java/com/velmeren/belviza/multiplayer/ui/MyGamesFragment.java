/*
 * Shows one player's game history and won/draw/lost counts. The player comes from the "userId"
 * argument, and onViewCreated starts loadLastMatches. That method posts the token and id to the
 * server and receives the matches and stats through an anonymous LoadCallback. Matches are copied
 * into the same list instance the MatchResultAdapter holds before it is notified. Row taps come
 * back through this fragment and go on to the host activity captured in onAttach, except taps on
 * the player already shown.
 */
package com.velmeren.belviza.multiplayer.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.FragmentClickListener;
import app.listeners.IdCallback;
import app.listeners.MultiplayerResponseHandler;

import com.velmeren.belviza.R;
import com.velmeren.belviza.multiplayer.objects.JoueurMultiStats;
import com.velmeren.belviza.multiplayer.objects.match.MatchResult;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.server.MyGamesErrorListener;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.view.JoueurMultiView;

import app.auth.ui.AppConfig;
import decoration.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class MyGamesFragment extends Fragment implements MatchResultAdapter.ResultListener {
    /**
     * Read from the arguments in onCreate. It is both the adapter's point of view and the "idj"
     * request parameter.
     */
    public String userId;
    /**
     * Created once in onCreate and never replaced. The adapter holds this instance, so updates
     * must change it in place.
     */
    public ArrayList<MatchResult> matches;
    public MatchResultAdapter adapter;
    public ProgressBar loadingBar;
    public View emptyView;
    public TextView drawText;
    public TextView lostText;
    public TextView wonText;
    public JoueurMultiView playerView;

    public MyGamesFragment() {
        // Required empty public constructor
    }

    /**
     * The host activity, set in onAttach. It receives the taps that this fragment forwards.
     */
    public MatchResultAdapter.ResultListener listener;

    @Override
    public void onUserSelected(String userId) {
        // Null ids and the player already shown are dropped, so tapping that player's own name
        // does not stack another copy of this screen.
        if (userId == null)
            return;

        if (!userId.equals(this.userId)) {
            listener.onUserSelected(userId);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host that is not an IdCallback makes attaching fail with a RuntimeException.
        if (context instanceof IdCallback) {
            listener = (MatchResultAdapter.ResultListener) context;
        } else {
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement MatchClickListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments Bundle; if "userId" is missing, the value
        // is null.
        userId = bundle.getString("userId");
        matches = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_games_layout, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.my_games_recycler_view);
        playerView = v.findViewById(R.id.my_games_joueur_view);
        wonText = v.findViewById(R.id.my_games_joueur_stats_1);
        drawText = v.findViewById(R.id.my_games_joueur_stats_N);
        lostText = v.findViewById(R.id.my_games_joueur_stats_2);
        loadingBar = v.findViewById(R.id.my_games_progress);
        emptyView = v.findViewById(R.id.my_games_empty_layout);
        Button retryButton = v.findViewById(R.id.my_games_retry);

        Context context = getContext();
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);

        // Rows are spaced by the marge_petite dimension through SpaceItemDecoration.
        int margin = getResources().getDimensionPixelSize(R.dimen.marge_petite);
        SpaceItemDecoration decoration = new SpaceItemDecoration(margin);
        recyclerView.addItemDecoration(decoration);

        // The adapter reports to this fragment rather than to the activity, so user taps go
        // through the filter in onUserSelected.
        adapter = new MatchResultAdapter(context, userId, matches, this);
        recyclerView.setAdapter(adapter);

        retryButton.setOnClickListener(new FragmentClickListener(this, 0));
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only here, after onCreateView has set the views that the callbacks
        // update.
        loadLastMatches();
    }

    public void loadLastMatches() {
        loadingBar.setVisibility(View.VISIBLE);
        Context context = getContext();
        String token = AppConfig.token;
        LoadCallback listener = new LoadCallback() {
            @Override
            public void onMatchesLoaded(ArrayList<MatchResult> matches) {
                // The reply can arrive after the fragment has left its activity; in that case it
                // is ignored and no view is touched.
                if (getActivity() == null) {
                    return;
                }

                loadingBar.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
                // The list is cleared, then filled, and a null reply counts as empty. For example,
                // a reply of 3 matches leaves size 3 and hides the empty view, while null or an
                // empty list shows the empty view.
                MyGamesFragment.this.matches.clear();
                if (matches != null) {
                    MyGamesFragment.this.matches.addAll(matches);
                }

                if (MyGamesFragment.this.matches.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStatsLoaded(JoueurMultiStats stats) {
                if (getActivity() == null) {
                    return;
                }

                // Null stats hide all three counters. Otherwise nv fills the won text, nn the draw
                // text and nd the lost text through their format strings.
                if (stats != null) {
                    wonText.setVisibility(View.VISIBLE);
                    drawText.setVisibility(View.VISIBLE);
                    lostText.setVisibility(View.VISIBLE);
                    wonText.setText(String.format(getString(R.string.n_won), stats.nv));
                    drawText.setText(String.format(getString(R.string.n_draw), stats.nn));
                    lostText.setText(String.format(getString(R.string.n_lost), stats.nd));
                } else {
                    wonText.setVisibility(View.GONE);
                    drawText.setVisibility(View.GONE);
                    lostText.setVisibility(View.GONE);
                }
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // The requested player is this fragment's userId, which is a different player when the
        // screen was opened from onUserSelected.
        params.put("idj", userId);
        ServerRequests.fetchWithDefaults(context, "https://203.0.113.10/app/multi/get_last_match.php", params,
                new MultiplayerResponseHandler(listener), new MyGamesErrorListener(this), "multi_resultats");
    }

    @Override
    public void onMatchSelected(MatchResult match) {
        // Match taps are forwarded without filtering.
        listener.onMatchSelected(match);
    }

    /** Receives the games request's reply (parsed by MultiplayerResponseHandler). */
    public abstract class LoadCallback implements ServerRequests.MultiResultsListener {
        /**
         * An inner class, so each instance is tied to the fragment that created it; this field
         * exposes that fragment.
         */
        public final MyGamesFragment fragment = MyGamesFragment.this;
    }
}
