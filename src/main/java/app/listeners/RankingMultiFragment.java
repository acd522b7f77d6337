/*
 * Shows a ranked user list loaded from the server, filtered worldwide, by country or by club.
 * onCreateView builds the views and the adapter. onViewCreated hides the list and calls
 * loadRanking, which shows the progress bar and sends a request whose results go to a
 * RankingCallback bound to this fragment. Picking a country or club replaces the filter, updates
 * the label and reloads. User taps are forwarded to the host activity, which must implement
 * IdCallback.
 */
package app.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.server.TopListCallback;
import com.velmeren.belviza.server.TopResultHandler;

import app.qod.DateTabBuilder.Choice;
import app.auth.ui.AppConfig;
import app.dataload.ResourceResolver;
import decoration.SpaceItemDecoration;
import app.ranking.RankingFilter;
import app.model.Club;
import app.ranking.RankedUser;

import java.util.ArrayList;
import java.util.HashMap;

public class RankingMultiFragment extends Fragment implements IdCallback, UserAdapter.OnUserClickListener {
    public static final int KIND_COUNTRY = 0;
    public UserAdapter adapter;
    public View emptyLayout;
    public TextView emptyText;
    public RankingFilter filter;
    public TextView filterLabel;
    /**
     * Index 0 (world) carries a null value; the other two carry the PAYS or CLUB filter type.
     */
    public ArrayList<Choice> filterOptions;
    public IdCallback listener;
    public Button retryButton;
    public RecyclerView recyclerView;
    public ArrayList<RankedUser> rankings;
    public ProgressBar progressBar;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement IdCallback throws RuntimeException.
        if (context instanceof IdCallback) {
            this.listener = (IdCallback) context;
        } else {
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement OnUserClickListener"));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView passes it to the adapter, so the fragment and the adapter
        // share one list instance.
        this.rankings = new ArrayList<>();
        if (getArguments() != null) {
            // Without arguments the filter stays null, and loadRanking then sends no club or
            // country.
            this.filter = (RankingFilter) getArguments().getSerializable("rankingFiltre");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ranking_multi_layout, container, false);
        this.recyclerView = view.findViewById(R.id.ranking_multi_recycler_view);
        TextView title = view.findViewById(R.id.ranking_multi_titre);
        this.filterLabel = view.findViewById(R.id.ranking_multi_filter);
        this.progressBar = view.findViewById(R.id.ranking_multi_progress);
        this.emptyLayout = view.findViewById(R.id.ranking_multi_empty_layout);
        this.emptyText = view.findViewById(R.id.ranking_multi_text_empty);
        this.retryButton = view.findViewById(R.id.ranking_multi_retry);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.marge_petite)));
        this.adapter = new UserAdapter(getContext(), this.rankings, this, AppConfig.getUserId());
        this.recyclerView.setAdapter(this.adapter);
        // Kind 0 makes a label click open the picker over filterOptions, answered by a
        // PickerCallback for this fragment.
        FilterClickListener listener = new FilterClickListener(this, 0);
        this.filterOptions = new ArrayList<>();
        this.filterOptions.add(new Choice(getString(R.string.world), null));
        this.filterOptions.add(new Choice(getString(R.string.choose_country), RankingFilter.FilterType.PAYS));
        this.filterOptions.add(new Choice(getString(R.string.choose_club), RankingFilter.FilterType.CLUB));
        // The label always starts on the first option, whatever filter the arguments supplied.
        String choice = this.filterOptions.get(0).label;
        this.filterLabel.setText(choice);
        this.filterLabel.setOnClickListener(listener);
        title.setText(R.string.world_league);
        // Kind 0 makes the retry button rerun loadRanking with the current filter.
        RetryClickListener retryListener = new RetryClickListener(this,0);
        this.retryButton.setOnClickListener(retryListener);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden before the first load; loadRanking itself never makes the list visible again.
        this.recyclerView.setVisibility(View.GONE);
        loadRanking();
    }

    /**
     * Called again on retry and on each new filter, and every call sends a fresh request. It posts
     * the token plus at most one of "club" or "pays", chosen by filter.type; for example, a CLUB
     * filter with value "12" posts token and club=12, while a null filter posts only the token.
     */
    public final void loadRanking() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.emptyLayout.setVisibility(View.GONE);
        Context context = getContext();
        String token = AppConfig.token;
        RankingFilter filter = this.filter;
        RankingCallback callback = new RankingCallback(this);
        HashMap<String, String> postParameters = new HashMap<>();
        postParameters.put("token", token);
        if (filter != null) {
            String value = filter.value;
            RankingFilter.FilterType filterKind = filter.type;
            if (filterKind == RankingFilter.FilterType.CLUB) {
                postParameters.put("club", value);
            }
            if (filterKind == RankingFilter.FilterType.PAYS) {
                postParameters.put("pays", value);
            }
        }
        // Both wrappers share the same RankingCallback, so every outcome of this request reports
        // back to one object bound to this fragment.
        ServerRequests.fetchWithDefaults(context, "https://203.0.113.10/belviza/multi/get_classement.php",
                postParameters, new TopListCallback(callback), new TopResultHandler(callback), "multi_classement");
    }

    public final void onClubSelected(Club club) {
        // The club id is stored as a string and the club name becomes the label.
        this.filter = new RankingFilter(RankingFilter.FilterType.CLUB, "" + club.clubId);
        this.filterLabel.setText(club.name);
        loadRanking();
    }

    public final void onCountrySelected(String countryCode) {
        FragmentActivity context = getActivity();
        // The lookup uses the upper-cased code, while the filter keeps the code as passed in; a
        // null result leaves the filter, label and list unchanged.
        String language = ResourceResolver.resolveString(context, countryCode.toUpperCase());
        if (language == null) {
            return;
        }
        this.filter = new RankingFilter(RankingFilter.FilterType.PAYS, countryCode);
        this.filterLabel.setText(language);
        loadRanking();
    }

    @Override
    public final void onUserSelected(String userId) {
        // Forwards to the host activity stored in onAttach.
        this.listener.onUserSelected(userId);
    }
}
