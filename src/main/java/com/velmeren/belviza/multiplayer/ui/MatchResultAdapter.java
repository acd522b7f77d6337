/*
 * A RecyclerView adapter that shows each MatchResult as a row with both players' names, team icons
 * and scores. The scores are colored by the outcome for the viewing user. onCreateViewHolder
 * inflates a ResultViewHolder, and onBindViewHolder fills it from the list and attaches click
 * listeners built from this adapter and the row's match. The item count reads the list passed in,
 * so a caller that changes that list must notify the adapter itself; MyGamesFragment does this
 * after refilling it.
 */
package com.velmeren.belviza.multiplayer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.AwayUserClickListener;
import app.listeners.HomeUserClickListener;
import app.listeners.MatchSelectListener;

import com.velmeren.belviza.R;
import com.velmeren.belviza.multiplayer.objects.match.MatchResult;
import com.velmeren.belviza.users.login.User;

import enums.OutcomeKinds;
import text.TextFormat;
import app.util.ResourceUtils;

import java.util.ArrayList;

public final class MatchResultAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The caller's list is kept by reference, not copied. MyGamesFragment clears and refills this
     * same instance and then calls notifyDataSetChanged.
     */
    public final ArrayList<MatchResult> matches;
    public final ResultListener listener;
    /**
     * The player from whose side outcomes are judged, passed to MatchResult.outcomeFor on every
     * bind.
     */
    public final String userId;

    public MatchResultAdapter(Context context, String userId, ArrayList<MatchResult> matches, ResultListener listener) {
        this.context = context;
        this.matches = matches;
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ResultViewHolder rowHolder = (ResultViewHolder) holder;
        MatchResult match = matches.get(i);
        TextView homeGoalsText = rowHolder.homeGoals;
        TextView awayGoalsText = rowHolder.awayGoals;
        int outcome = match.outcomeFor(userId);

        // 0 means there is no outcome for this user
        if (outcome != 0) {
            // The outcome is reduced by OutcomeKinds.kindOf to a kind. Kind 0 colors both scores
            // with the accent color, kind 1 with the error color, and any other kind with the
            // normal text color. When the outcome is 0, this block is skipped and the score colors
            // stay as the view already had them.
            int result = OutcomeKinds.kindOf(outcome);

            switch (result) {
                case 0: {
                    homeGoalsText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    awayGoalsText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    break;
                }
                case 1: {
                    homeGoalsText.setTextColor(ContextCompat.getColor(context, R.color.colorError));
                    awayGoalsText.setTextColor(ContextCompat.getColor(context, R.color.colorError));
                    break;
                }
                default: {
                    homeGoalsText.setTextColor(ContextCompat.getColor(context, R.color.textColor));
                    awayGoalsText.setTextColor(ContextCompat.getColor(context, R.color.textColor));
                    break;
                }
            }
        }

        rowHolder.dateText.setText(match.date);
        User userHome = match.userHome;
        String homeName = userHome.id.equals(userId) ? TextFormat.format(userHome.n) : TextFormat.format(userHome.n);
        rowHolder.homeText.setText(homeName);
        User userAway = match.userAway;
        String awayName = userAway.id.equals(userId) ? TextFormat.format(userAway.n) : TextFormat.format(userAway.n);
        rowHolder.awayText.setText(awayName);
        int homeGoals = match.homeScore;
        // Concatenating with "" passes a String to setText; TextView.setText(int) would instead
        // treat the score as a string resource id.
        homeGoalsText.setText(homeGoals + "");
        int awayGoals = match.awayScore;
        awayGoalsText.setText(awayGoals + "");

        // Team icons are looked up by resource name from each user's c field through
        // ResourceUtils.
        int resIdHome = ResourceUtils.resolveResourceByName(context, userHome.c);
        int resIdAway = ResourceUtils.resolveResourceByName(context, userAway.c);
        rowHolder.awayIcon.setImageResource(resIdAway);
        rowHolder.homeIcon.setImageResource(resIdHome);

        // New listeners are created on every bind, so a reused row always reports the match it
        // currently shows. Name taps go to the per-side user listeners, and taps on either score
        // go to MatchSelectListener.
        rowHolder.homeText.setOnClickListener(new HomeUserClickListener(this, match));
        rowHolder.awayText.setOnClickListener(new AwayUserClickListener(this, match));
        rowHolder.homeGoals.setOnClickListener(new MatchSelectListener(this, match));
        rowHolder.awayGoals.setOnClickListener(new MatchSelectListener(this, match));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_result_layout, viewGroup, false);
        return new ResultViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding only sets values.
     */
    public static final class ResultViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView dateText;
        public final TextView homeText;
        public final TextView awayText;
        public final TextView homeGoals;
        public final TextView awayGoals;
        public final ImageView homeIcon;
        public final ImageView awayIcon;

        public ResultViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            dateText = itemView.findViewById(R.id.match_result_date);
            homeText = itemView.findViewById(R.id.match_result_home);
            awayText = itemView.findViewById(R.id.match_result_away);
            homeGoals = itemView.findViewById(R.id.match_result_but_home);
            awayGoals = itemView.findViewById(R.id.match_result_but_away);
            homeIcon = itemView.findViewById(R.id.match_result_icon_home);
            awayIcon = itemView.findViewById(R.id.match_result_icon_away);
            // The date is hidden when the row is created, although onBindViewHolder still fills
            // its text.
            dateText.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by MyGamesFragment, which filters user taps and forwards both callbacks to its
     * host activity, and by MultiplayerWelcomeActivity, which opens the matching screens.
     */
    public interface ResultListener {
        void onMatchSelected(MatchResult match);

        void onUserSelected(String userId);
    }
}
