/*
 * Shows the question-of-the-day ranking for a period and an optional country or club filter.
 * loadRanking builds the request from the current description and filter. Its callback refills the
 * shared rankings list, switches between the list, the empty text and the retry button, and fills
 * the user's own rank row. selectClub and selectCountry replace the filter, update its label and
 * reload. Click listeners in this package call them from ranking rows, the user row and the
 * picker.
 */
package app.qod.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.object.QODJoueurResult;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.server.TaskResultForwarder;
import com.velmeren.belviza.server.TopResultHandler;
import com.velmeren.belviza.users.login.User;
import com.velmeren.belviza.view.UserRankView;

import app.auth.ui.AppConfig;
import app.database.dao.DatabaseQueries;
import app.dataload.ResourceResolver;
import app.listeners.FilterClickListener;
import app.listeners.IdCallback;
import app.model.Club;
import app.qod.DateTabBuilder;
import app.qod.DateTabBuilder.Choice;
import qodmodel.QodPeriod;
import app.ranking.QodPlayerItem;
import app.ranking.RankingFilter;
import decoration.SpaceItemDecoration;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the question-of-the-day ranking, with a period and a country/club filter.
 */
public class RankingFragment extends Fragment implements IdCallback, RankingAdapter.RankingListener {

	/**
	 * Index in filterOptions of the label shown at start, which is the "world" choice with no
	 * filter.
	 */
	public static final int DEFAULT_INDEX = 0;

    /**
     * Created once in onCreate and only cleared and refilled afterwards, because the adapter holds
     * this same list.
     */
    public ArrayList<QodPlayerItem> rankings;
    public RecyclerView recyclerView;
    public RankingAdapter adapter;
    public QodPeriod description;
    public RankingFilter filter;

    // Empty state, period and filter views
    public View emptyLayout;
    public TextView emptyText, timeView, filterView;
    public ProgressBar progressBar;
    public ArrayList<Choice> timeOptions, filterOptions;

    // User ranking view
    public UserRankView userRankView;
    public Button retryButton;
    public Club userClub;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		rankings = new ArrayList<>();

		// Both the period and the filter may come in the arguments. A missing period becomes
		// TODAY, while a missing filter stays null and means no filter parameter is sent.
		if (getArguments() != null) {
			description = (QodPeriod) getArguments().getSerializable("rankingDescription");
			filter = (RankingFilter) getArguments().getSerializable("rankingFiltre");
		}
		if (description == null) {
			description = new QodPeriod(QodPeriod.QodPeriodType.TODAY);
		}
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        final View rootView = layoutInflater.inflate(R.layout.ranking_layout, parent, false);
        if (getContext() == null) {
            // Not attached to a context, nothing to set up
            return rootView;
		}

        recyclerView = rootView.findViewById(R.id.ranking_recycler_view);
        TextView titreView = rootView.findViewById(R.id.ranking_titre);
        timeView = rootView.findViewById(R.id.ranking_time);
        filterView = rootView.findViewById(R.id.ranking_filter);
        userRankView = rootView.findViewById(R.id.ranking_user_view);
        progressBar = rootView.findViewById(R.id.ranking_progress);
        emptyLayout = rootView.findViewById(R.id.ranking_empty_layout);
        emptyText = rootView.findViewById(R.id.ranking_text_empty);
        retryButton = rootView.findViewById(R.id.ranking_retry);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
		int padding = getResources().getDimensionPixelSize(R.dimen.marge_petite);
		recyclerView.addItemDecoration(new SpaceItemDecoration(padding));
        // The current user's id lets the adapter emphasise that user's row.
        adapter = new RankingAdapter(getContext(), rankings, this, AppConfig.getUserId());
		recyclerView.setAdapter(adapter);

        // Current user's own ranking row
        userRankView.reset();
        // Kept so the club click on the user row can filter by the user's own club without another
        // lookup.
        userClub = DatabaseQueries.getClubById(getContext(), AppConfig.currentUser.c);
        userRankView.setOnImageClickListener(new ClubClickListener(this, 0));
		userRankView.setOnFlagClickListener(new FlagClickListener(this, 0));

		// time picker
		timeOptions = DateTabBuilder.buildDateTabs(getActivity(), true);
		timeView.setOnClickListener(new FilterClickListener(this, 1));
		// The period label is set from whichever option equals the current description. If none
		// matches, the view keeps its layout text.
		for (Choice option : timeOptions) {
			Object value = option.value;
			if (value instanceof QodPeriod && ((QodPeriod) value).equals(description)) {
				timeView.setText(option.label);
			}
		}

        // filters
		filterOptions = new ArrayList<Choice>();
		// The "world" choice carries a null value, which matches the null filter that adds no
		// country or club parameter.
		filterOptions.add(new Choice(getString(R.string.world), null));
		filterOptions.add(new Choice(getString(R.string.choose_country), RankingFilter.FilterType.PAYS));
		filterOptions.add(new Choice(getString(R.string.choose_club), RankingFilter.FilterType.CLUB));

		filterView.setText(filterOptions.get(DEFAULT_INDEX).label);
		filterView.setOnClickListener(new app.listeners.RetryClickListener(this, 1));

		titreView.setText(R.string.qod_ranking);
		// The retry button uses kind 0 of this package's RetryClickListener, which calls
		// loadRanking again.
		retryButton.setOnClickListener(new RetryClickListener(this, 0));

        return rootView;
    }

    @Override
    public final void onViewCreated(View rootView, Bundle bundle) {
		super.onViewCreated(rootView, bundle);
		recyclerView.setVisibility(View.GONE);

		loadRanking();
	}

    /**
     * Called on view creation, on retry and after any filter change. Each call sends a new request
     * with the description and filter current at that moment, and the answer replaces the whole
     * list.
     */
    public final void loadRanking() {
        progressBar.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

		Context context = getContext();
		String sessionToken = AppConfig.token;
		QodPeriod period = description;

        ServerRequests.TopView topView = new ServerRequests.TopView() {
			@Override
            public final void onRankings(ArrayList<QodPlayerItem> rankings) {
				final RankingFragment self = RankingFragment.this;

                self.progressBar.setVisibility(View.GONE);
				self.rankings.clear();

				// A null list is treated as a failed load, so the error text and the retry button
				// are shown. An empty list instead means there is no data for this period and
				// filter.
				if (rankings == null) {
					self.emptyLayout.setVisibility(View.VISIBLE);
					self.emptyText.setText(R.string.could_not_load_retry);
					self.retryButton.setVisibility(View.VISIBLE);
				} else {
					self.rankings.addAll(rankings);
					if (rankings.size() == 0) {
						self.recyclerView.setVisibility(View.GONE);
						self.emptyLayout.setVisibility(View.VISIBLE);
						self.emptyText.setText(R.string.no_data);
						self.retryButton.setVisibility(View.GONE);
					} else {
						self.recyclerView.setVisibility(View.VISIBLE);
						self.emptyLayout.setVisibility(View.GONE);
					}
				}
				// This is needed in every branch because the list was cleared above, even when the
				// load failed.
				self.adapter.notifyDataSetChanged();
            }

			@Override
            public final void onUserResult(QODJoueurResult userResult) {
				final RankingFragment self = RankingFragment.this;
				// A null result means the user has no rank yet. In that case AppConfig.currentUser is
				// dereferenced without a null check, unlike the ranked branch.
				if (userResult == null) {
					self.userRankView.setUser(AppConfig.currentUser.n,
							ResourceUtils.resolveResourceByName(self.getContext(), AppConfig.currentUser.c),
							ResourceResolver.flagDrawableId(self.getContext(), AppConfig.currentUser.p));
				} else {
					User user = AppConfig.currentUser;
					if (user != null) {
						self.userRankView.setUserRank(user.n,
								ResourceUtils.resolveResourceByName(self.getContext(), AppConfig.currentUser.c),
								ResourceResolver.flagDrawableId(self.getContext(), AppConfig.currentUser.p),
								userResult.rk, userResult.pts);
					}
				}
            }
        };

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("token", sessionToken);
		// The switch depends on the declaration order of the period enum, so reordering it changes
		// which key is sent. Ordinal 0 and any ordinal above 5 add no period key. For the year
		// case, only the last two digits are sent, so a value of 123 gives "23".
		if (period != null) {
			// The period is sent according to its position in QODPeriodType
			switch (period.type.ordinal()) {
				case 1:
					params.put("hier", "oui");
					break;
				case 2:
					params.put("jour", "" + period.value);
					break;
				case 3:
					params.put("annee", "" + period.value % 100);
					break;
				case 4:
					params.put("mois", "" + period.value);
					break;
				case 5:
					params.put("n_jours", "" + period.value);
					break;
			}
		}

		// Only CLUB and PAYS filters add a key. Any other filter type leaves the request
		// unfiltered, like the "world" choice.
		if (filter != null) {
			if (filter.type == RankingFilter.FilterType.CLUB) {
				params.put("club", filter.value);
			}
			if (filter.type == RankingFilter.FilterType.PAYS) {
			   params.put("pays", filter.value);
			}
		}

        String url = "https://203.0.113.10/belviza/users/get_qod_classement.php";
        // Both result handlers wrap the same TopView, so the list and the user row are filled
        // through the callbacks above.
        ServerRequests.fetchWithDefaults(context, url, params, new TopResultHandler(topView), new TaskResultForwarder(topView), "qod_classement");
    }

    public final void selectClub(Club club) {
        // The club id is sent as text, and the club name becomes the filter label.
        filter = new RankingFilter(RankingFilter.FilterType.CLUB, "" + club.clubId);
        filterView.setText(club.name);
        loadRanking();
    }

    public final void selectCountry(String country) {
		String label = ResourceResolver.resolveString(getActivity(), country.toUpperCase());
		// A country code that resolves to no label is ignored. The filter, the label and the list
		// then stay as they were, and nothing is reloaded.
		if (label == null) {
			return;
		}
        filter = new RankingFilter(RankingFilter.FilterType.PAYS, country);
        filterView.setText(label);
        loadRanking();
    }

	/**
	 * Selecting a user has no effect on this screen.
	 */
	@Override
	public final void onUserSelected(String userId) {
	}

}
