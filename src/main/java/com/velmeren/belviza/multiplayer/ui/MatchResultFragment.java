/*
 * Shows a match result screen built from a MatchResult in the fragment arguments. onCreate reads
 * the match and the hidePlay flag. onCreateView fills the names, club icons, title and play button
 * and assigns scoreView and statsLayout. onViewCreated then uses those two fields for the score
 * and the stat rows, so it depends on onCreateView having run first. Play clicks reach the host
 * only when it implements OnMatchResultListener.
 */
package com.velmeren.belviza.multiplayer.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;
import com.velmeren.belviza.multiplayer.objects.match.MatchResult;
import com.velmeren.belviza.multiplayer.objects.match.MatchState;

import text.TextEffects;
import text.TextFormat;
import app.util.ResourceUtils;
import widgets.StatRowView;

public class MatchResultFragment extends Fragment {

	public MatchResult match;
	public TextView scoreView;
	public LinearLayout statsLayout;
	public OnMatchResultListener listener;
	public boolean hidePlay;

	public MatchResultFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// A host without the interface leaves listener null, and the play click handler then does
		// nothing.
		if (context instanceof OnMatchResultListener)
			this.listener = (OnMatchResultListener) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments must be set before this runs, and the match read here feeds both later
		// view callbacks.
		this.match = (MatchResult) getArguments().getSerializable("matchResultat");
		// Bundle.getBoolean gives false for an absent key, so the play button then shows unless
		// the match is at half time.
		this.hidePlay = getArguments().getBoolean("hidePlay");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.resultat_match_layout, container, false);

		TextView homeNameView = v.findViewById(R.id.resultat_nom_home);
		TextView awayNameView = v.findViewById(R.id.resultat_nom_away);
		scoreView = v.findViewById(R.id.resultat_score);
		ImageView homeIconView = v.findViewById(R.id.resultat_icon_home);
		ImageView awayIconView = v.findViewById(R.id.resultat_icon_away);

		homeNameView.setText(match.userHome.n.toUpperCase());
		awayNameView.setText(match.userAway.n.toUpperCase());

		// Each user's c field is looked up as a resource name to get the icon drawable.
		homeIconView.setImageResource(ResourceUtils.resolveResourceByName(getContext(), match.userHome.c));
		awayIconView.setImageResource(ResourceUtils.resolveResourceByName(getContext(), match.userAway.c));

		statsLayout = v.findViewById(R.id.resultat_match_stat_layout);

		TextView titleView = v.findViewById(R.id.resultat_match_titre);
		TextView play = v.findViewById(R.id.resultat_match_play);

		// A match at half time or hidePlay removes the play button; only a match at half time also gets
		// the flashing title.
		if (hidePlay || match.halfTime) {
			if (match.halfTime) {
				titleView.setText(getString(R.string.half_time));
				// The title text is given a trailing space, then blinks 14 times, from the start,
				// over 14000 ms.
				TextEffects.flashText(titleView, getString(R.string.half_time) + " ", 14, 0, 14000L);
			}

			play.setVisibility(View.GONE);
		} else {
			// Reached only when hidePlay is false and the match is not at half time.
			titleView.setText(getString(R.string.full_time));
			play.setVisibility(View.VISIBLE);
			play.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (listener != null)
						listener.onPlayClicked();
				}
			});
		}

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The scores are joined with a spaced dash, so 2 and 1 show as "2 - 1".
		this.scoreView.setText(match.homeScore + " - " + match.awayScore);

		// Without stats the stat layout keeps whatever the inflated layout holds.
		if (match.stats != null) {
			// Removes any children already in the layout before the rows are added.
			statsLayout.removeAllViews();

			for (int i = 0; i < match.stats.ls.size(); i++) {
				MatchState.Stat stat = match.stats.ls.get(i);
				Context context = getContext();
				// Stat labels are string resources named "stat_key_<name>"
				int identifier = context.getResources()
						.getIdentifier("stat_key_" + stat.n, "string", context.getPackageName());
				// getIdentifier returns 0 when no such string exists, and an empty string is
				// formatted instead, so an n of "corners" with no stat_key_corners resource gets
				// an empty label.
				String statName = TextFormat.format(identifier == 0 ? "" : context.getString(identifier));
				StatRowView statRowView = new StatRowView(getContext());
				statRowView.nameText.setText(statName);
				statRowView.homeValueText.setText(stat.h);
				statRowView.awayValueText.setText(stat.a);
				statsLayout.addView(statRowView);
			}
		}

		// Asks for a new layout pass so the rows just added get measured.
		view.requestLayout();
	}

	public interface OnMatchResultListener {
		void onPlayClicked();
	}

	public static final int DEFAULT_FLAG = 0;
}
