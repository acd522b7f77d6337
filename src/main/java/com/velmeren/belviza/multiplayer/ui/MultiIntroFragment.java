/*
 * Drives the multiplayer home screen: a player card, up to three recent matches and up to three
 * ranking rows, all drawn from a MultiInfo. Data comes either from the "multiInfo" argument read
 * in onCreate or later through onMultiInfoLoaded. updateViews redraws everything on each resume
 * and on each load, clearing both lists first. Clicks go to shared listener classes built with
 * this fragment. User picks are forwarded to the host, which onAttach requires to implement
 * OnMultiIntroListener.
 */
package com.velmeren.belviza.multiplayer.ui;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;
import com.velmeren.belviza.multiplayer.objects.match.MatchResult;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.users.login.User;
import com.velmeren.belviza.view.JoueurMultiView;
import com.velmeren.belviza.view.MyButton;
import com.velmeren.belviza.view.UserRankView;

import app.auth.ui.AppConfig;
import app.dataload.ResourceResolver;
import enums.OutcomeKinds;
import app.listeners.ActionClickListener;
import app.listeners.TopUserClickListener;
import app.listeners.CloseClickListener;
import app.listeners.FragmentActionListener;
import app.listeners.HintClickListener;
import app.listeners.IdCallback;
import app.listeners.JokerClickListener;
import app.listeners.MatchActionListener;
import app.listeners.MenuClickListener;
import app.listeners.PurchaseClickListener;
import app.listeners.ToggleClickListener;
import model.MultiInfo;
import app.ranking.RankedUser;
import text.TextFormat;
import app.util.ResourceUtils;
import widgets.MatchRowClickListener;
import widgets.MatchRowView;

public class MultiIntroFragment extends Fragment implements IdCallback, ServerRequests.MultiInfoListener {

	public MultiInfo multiInfo;

	public JoueurMultiView playerView;
	public LinearLayout rankingLayout;
	public LinearLayout lastGamesLayout;
	public TextView lastGamesMore;
	public View lastGames;
	public OnMultiIntroListener listener;

	@Override
	public void onAttach(Context context) {

		super.onAttach(context);
		// A host without the interface fails at once with a RuntimeException whose message is
		// built from the context.
		if (!(context instanceof OnMultiIntroListener))
			throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement OnMultiIntroListener"));

		this.listener = (OnMultiIntroListener) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Bundle args = getArguments();

		// With no arguments multiInfo stays null and updateViews draws nothing until onMultiInfoLoaded
		// supplies data.
		if (args != null)
			this.multiInfo = (MultiInfo) args.getSerializable("multiInfo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View introView = inflater.inflate(R.layout.multi_introfrag_layout, container, false);

		// Views that updateViews rewrites are kept in fields; the others are only wired up here.
		MyButton playButton = introView.findViewById(R.id.multi_intro_bouton_play);
		playerView = introView.findViewById(R.id.multi_intro_joueur);
		View editProfile = introView.findViewById(R.id.multi_intro_edit);
		View logout = introView.findViewById(R.id.multi_intro_logout);
		View reload = introView.findViewById(R.id.multi_intro_refresh);
		View settings = introView.findViewById(R.id.multi_intro_settings);
		lastGames = introView.findViewById(R.id.multi_intro_last_games);
		lastGamesMore = introView.findViewById(R.id.multi_intro_last_games_more);
		lastGamesLayout = introView.findViewById(R.id.multi_intro_last_games_layout);
		TextView rankingMore = introView.findViewById(R.id.multi_intro_ranking_more);
		rankingLayout = introView.findViewById(R.id.multi_intro_ranking_layout);

		// Both "more" links are underlined by adding the flag to the paint flags they already
		// have.
		rankingMore.setPaintFlags(rankingMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		lastGamesMore.setPaintFlags(lastGamesMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		// Each click listener is built with this fragment and LISTENER_KIND, the kind that picks the
		// intro screen's role in those shared listener classes.
		settings.setOnClickListener(new PurchaseClickListener(this, LISTENER_KIND));
		reload.setOnClickListener(new ToggleClickListener(this, LISTENER_KIND));
		rankingMore.setOnClickListener(new JokerClickListener(LISTENER_KIND, this));
		editProfile.setOnClickListener(new HintClickListener(LISTENER_KIND, this));
		playerView.setOnClickListener(new ActionClickListener(this, LISTENER_KIND));
		logout.setOnClickListener(new MenuClickListener(this, LISTENER_KIND));
		playButton.setOnClickListener(new CloseClickListener(this, LISTENER_KIND));
		// The play button gets its icon and label here rather than from the layout.
		playButton.setContent(R.drawable.ic_play, getString(R.string.play));

		return introView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Redrawing on each resume shows data that arrived while the fragment was not in front.
		this.updateViews();
	}

	@Override
	public void onMultiInfoLoaded(MultiInfo result) {
		multiInfo = result;
		updateViews();
	}

	@Override
	public void onMultiInfoFailed() {
		// Once detached there is no context for the toast, so the failure is dropped.
		if (getActivity() == null)
			return;

		Toast.makeText(getContext(), R.string.an_error_occured, Toast.LENGTH_LONG).show();
	}

	public void updateViews() {

		// Nothing is drawn until an activity, a signed-in user and data are all present.
		if (getActivity() == null || AppConfig.currentUser == null || multiInfo == null)
			return;

		// Without user data the player card keeps what it showed before.
		if (multiInfo.user != null) {
			if (multiInfo.stats != null) {
				// The club id becomes a string by concatenation, so 12 turns into "12", before the
				// drawable lookup.
				String clubId = multiInfo.user.c + "";
				playerView.bindPlayer(
						ResourceResolver.clubDrawableId(getActivity(), clubId),
						ResourceResolver.flagDrawableId(getContext(), multiInfo.user.p),
						multiInfo.user.n,
						String.format(getString(R.string.n_pointsf_n_th), multiInfo.stats.points, multiInfo.stats.position)
				);
			} else {
				// Without stats the card shows only the name and flag, the detail line is hidden,
				// and the club icon is set only when the lookup gives a non-zero id.
				int club = ResourceResolver.clubDrawableId(getActivity(), multiInfo.user.c + "");
				int flag = ResourceResolver.flagDrawableId(getActivity(), multiInfo.user.p);
				playerView.text.setText(TextFormat.format(multiInfo.user.n));
				playerView.detail.setVisibility(View.GONE);
				playerView.image_flag.setImageResource(flag);
				if (club != 0)
					playerView.icon.setImageResource(club);
			}
		}

		// Clearing first keeps repeated calls from stacking rows.
		lastGamesLayout.removeAllViews();

		if (multiInfo.lastGames != null && multiInfo.lastGames.size() > 0) {
			// At most three rows are shown, so five recent games give three rows and two give two.
			int maxGames = Math.min(3, multiInfo.lastGames.size());
			lastGames.setVisibility(View.VISIBLE);
			// The link's listener, text and underline are set again on each pass because the empty
			// branch below strips the listener and the text.
			lastGamesMore.setOnClickListener(new FragmentActionListener(this, LISTENER_KIND));
			lastGamesMore.setText(R.string.show_more);
			lastGamesMore.setPaintFlags(lastGamesMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			for (int i = 0; i < maxGames; i++) {
				final MatchResult matchResult = multiInfo.lastGames.get(i);

				MatchRowView matchRowView = new MatchRowView(getActivity());
				matchRowView.setOnUserClickListener(this);
				matchRowView.setOnScoreClickListener(new MatchActionListener(this, matchResult, LISTENER_KIND));

				// The outcome is taken from the signed-in user's side of the match.
				int outcome = matchResult.outcomeFor(AppConfig.getUserId());

				// 0 means no outcome to highlight
				if (outcome != 0) {
					// Kind 0 colors the score with the accent color and kind 1 with the error
					// color; any other kind keeps the default text color.
					int which = OutcomeKinds.kindOf(outcome);

					if (which == 0)
						matchRowView.scoreText.setTextColor(ContextCompat.getColor(matchRowView.getContext(), R.color.colorAccent));
					else if (which == 1)
						matchRowView.scoreText.setTextColor(ContextCompat.getColor(matchRowView.getContext(), R.color.colorError));
				}

				// The home and away names get different listener classes, and the away one is
				// built with the row and 1 instead of this fragment and LISTENER_KIND.
				matchRowView.homeName.setOnClickListener(new MatchRowClickListener(matchRowView, matchResult));
				matchRowView.awayName.setOnClickListener(new MatchActionListener(matchRowView, matchResult, 1));

				User homeUser = matchResult.userHome;
				matchRowView.homeName.setText(TextFormat.format(homeUser.n));
				User awayUser = matchResult.userAway;
				matchRowView.awayName.setText(TextFormat.format(awayUser.n));
				matchRowView.scoreText.setText(matchResult.homeScore + " - " + matchResult.awayScore);
				// Each club icon is found by building the club icon name and then looking up that
				// drawable.
				matchRowView.homeIcon.setImageResource(ResourceUtils.resolveDrawableId(0, matchRowView.getContext(), ResourceResolver.clubIconName(homeUser.c)));
				matchRowView.awayIcon.setImageResource(ResourceUtils.resolveDrawableId(0, matchRowView.getContext(), ResourceResolver.clubIconName(awayUser.c)));

				lastGamesLayout.addView(matchRowView);
			}
		} else {
			// A null or empty list hides the whole section and detaches the link's listener.
			lastGames.setVisibility(View.GONE);
			lastGamesMore.setOnClickListener(null);
			lastGamesMore.setText("");
		}

		rankingLayout.removeAllViews();
		// A null ranking leaves this list empty after the clear above; otherwise at most its first
		// three entries are shown.
		if (multiInfo.ranking != null) {
			int maxRanking = Math.min(3, multiInfo.ranking.size());
			for (int i = 0; i < maxRanking; i++) {
				final RankedUser rankingEntry = multiInfo.ranking.get(i);
				// First place is detected from the entry's own rank, not from its index in the
				// list.
				boolean isFirst = rankingEntry.rank == 1;

				UserRankView rankView = new UserRankView(getContext());
				rankView.setOnTextClickListener(new TopUserClickListener(this, rankingEntry));

				int clubIcon = ResourceUtils.resolveResourceByName(getContext(), rankingEntry.clubId);
				int flag = ResourceResolver.flagDrawableId(getContext(), rankingEntry.country);

				rankView.setUserRank(rankingEntry.name, clubIcon, flag, rankingEntry.rank, (float) rankingEntry.points);

				if (isFirst) {
					rankView.firstPlaceIcon.setImageResource(R.drawable.pixel_green_under);
					rankView.firstPlaceIcon.setVisibility(View.VISIBLE);
					// INVISIBLE rather than GONE keeps the space the rank text takes in the row.
					rankView.rankText.setVisibility(View.INVISIBLE);
					rankView.highlight();
				}

				// The signed-in user's row is highlighted too, so a signed-in user in first place
				// gets highlight called twice.
				if (rankingEntry.userId.equals(AppConfig.getUserId()))
					rankView.highlight();

				rankingLayout.addView(rankView);
			}
		}
	}

	@Override
	public void onUserSelected(String userId) {
		// Forwards to the host stored in onAttach.
		listener.onUserSelected(userId);
	}

	// Container Activity must implement this interface
	public interface OnMultiIntroListener {
		void showSettings();

		void logOut();

		void onUserSelected(String userId);

		void onMatchSelected(MatchResult matchResultat);

		void showEditProfile();

		void refreshInfo();

		void startMatchmaking();

		void showRanking();

		void showLastGames();
	}

	/**
	 * Passed with this fragment to most of the click listeners built here.
	 */
	public static final int LISTENER_KIND = 0;
}
