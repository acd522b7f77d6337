/*
 * Shows the signed-in user's question-of-the-day statistics and cup counts for a chosen period.
 * onCreateView builds the period choices, selects the first as the default, creates six StatViews
 * showing " - ", and titles the world, country and club cup lists from the current user's country
 * and club. onViewCreated then starts two server requests: stats for `period`, filled in by
 * loadStats, and award counts, written into the matching cup list. Choosing another period goes
 * through StatsPeriodListener, which updates `period` and the label and then calls loadStats
 * again.
 */
package app.qod.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.object.QODJoueurResult;
import com.velmeren.belviza.server.AwardsCallback;
import com.velmeren.belviza.server.ErrorToastCallback;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.server.QodStatsResponseListener;
import com.velmeren.belviza.view.JoueurView;
import com.velmeren.belviza.view.ListeCoupeView;
import com.velmeren.belviza.view.StatView;

import app.auth.ui.AppConfig;
import app.database.dao.DatabaseQueries;
import app.model.Club;
import app.helpers.UiHelpers;
import app.qod.DateTabBuilder;
import app.qod.DateTabBuilder.Choice;
import qodmodel.QodAward;
import qodmodel.QodPeriod;
import app.dataload.ResourceResolver;

import java.util.ArrayList;
import java.util.HashMap;

public class QodStatsFragment extends Fragment {
    public ListeCoupeView worldCupView, countryCupView, clubCupView;

    public StatView playedView, badAnswersView,
            goodAnswersView, averageTimeView, rankingView, pointsView;

    public TextView dateText;
    /**
     * Null when no period choices exist; loadStats then sends nothing and the stats stay " - ".
     */
    public QodPeriod period;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qod_stats_fragment, container, false);

        JoueurView joueurView = view.findViewById(R.id.qod_stats_joueur);
        worldCupView = view.findViewById(R.id.qod_stats_liste_coupe_monde);
        countryCupView = view.findViewById(R.id.qod_stats_liste_coupe_pays);
        clubCupView = view.findViewById(R.id.qod_stats_liste_coupe_club);
        dateText = view.findViewById(R.id.qod_stats_time);

        LinearLayout statsLayout = view.findViewById(R.id.qod_stats_stats_layout);


        // The first choice becomes the default period, and the whole list is offered in the picker
        // dialog.
        ArrayList<Choice> periodList = DateTabBuilder.buildDateTabs(getActivity(), false);

        if(periodList.size() > 0) {
            dateText.setText(periodList.get(0).label);
            period = (QodPeriod)periodList.get(0).value;
            dateText.setOnClickListener(v -> UiHelpers.showChoiceDialog(getContext(), getString(R.string.choose_ranking), periodList, new StatsPeriodListener(this)));
        }

        // The StatViews are created in code, so statsLayout's own children are removed below and
        // replaced in this fixed order.
        playedView = new StatView(getContext());
        badAnswersView = new StatView(getContext());
        goodAnswersView = new StatView(getContext());
        averageTimeView = new StatView(getContext());
        rankingView = new StatView(getContext());
        pointsView = new StatView(getContext());

        // Placeholders are set before the request starts, so the screen shows " - " until stats
        // arrive or when they fail.
        showDefaultStats();
        statsLayout.removeAllViews();
        statsLayout.addView(playedView);
        statsLayout.addView(goodAnswersView);
        statsLayout.addView(badAnswersView);
        statsLayout.addView(averageTimeView);
        statsLayout.addView(rankingView);
        statsLayout.addView(pointsView);

        joueurView.setUser(AppConfig.currentUser);
        // The player header is reused here with its cup row hidden, since the cups are shown in
        // the three lists below.
        joueurView.coupes.setVisibility(View.GONE);

        Club club = DatabaseQueries.getClubById(getContext(), AppConfig.currentUser.c);

        worldCupView.setTitle(R.drawable.ic_trophy_gold, getString(R.string.world_cup));
        // The country cup uses the user's `p` code for its flag and name, and the club cup uses
        // the `c` id for its crest and database name.
        countryCupView.setTitle(ResourceResolver.flagDrawableId(getContext(), AppConfig.currentUser.p),
                String.format(getString(R.string.s_cup), ResourceResolver.countryName(getContext(), AppConfig.currentUser.p)));
        clubCupView.setTitle(ResourceResolver.clubDrawableId(getContext(),
                AppConfig.currentUser.c + ""), String.format(getString(R.string.s_cup), club.name));
        return view;

    }

    public final void showDefaultStats(){
        playedView.setStat(getString(R.string.qod_played), " - ");
        goodAnswersView.setStat(getString(R.string.good_answers), " - ");
        badAnswersView.setStat(getString(R.string.bad_answers), " - ");
        averageTimeView.setStat(getString(R.string.average_time), " - ");
        rankingView.setStat(getString(R.string.ranking), " - ");
        pointsView.setStat(getString(R.string.points), " - ");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stats and awards are requested one after the other and may complete in either order;
        // each writes only its own views.
        loadStats();

        ServerRequests.AwardsListener gameView = new ServerRequests.AwardsListener() {
            @Override
            public void onAwardsLoaded(ArrayList<QodAward> awards) {
                // A null list shows a short "no data" toast and leaves the cup counts untouched.
                if(awards == null){
                    Toast.makeText(getContext(), R.string.no_data, Toast.LENGTH_SHORT).show();
                } else {
                    // `place` is passed through as the key of the count, so each award updates
                    // only the row for its place in the matching cup list.
                    for (QodAward award : awards) {
                        int kind = award.type().ordinal();
                        String value = award.place;

                        // Award kind: 0 world cup, 1 club cup, 2 country cup
                        switch (kind) {
                            case 0:
                                worldCupView.setCount(value, award.count + "");
                                break;
                            case 1:
                                clubCupView.setCount(value, award.count + "");
                                break;
                            case 2:
                                countryCupView.setCount(value, award.count + "");
                                break;
                        }
                    }
                }
            }
        };

        String url = "https://203.0.113.10/belviza/users/get_qod_awards.php";
        HashMap<String, String> params = new HashMap<>();
        String token = AppConfig.token;
        String tag = "qod_awards";
        Context context = getContext();
        // Only the token is sent; the award counts are not tied to the selected period.
        params.put("token", token);

        // Success is parsed by AwardsCallback and errors go to ErrorToastCallback; both report to
        // the listener above. Requests carry the "qod_awards" tag.
        ServerRequests.fetchWithDefaults(context,
                url, params, new AwardsCallback(gameView),
                new ErrorToastCallback(gameView, context), tag);
    }

    /**
     * Requests stats for the current `period` and fills the six StatViews, or resets them to " - "
     * on a null result or a network error.
     */
    public final void loadStats(){
        ServerRequests.QodStatsListener profileView = new ServerRequests.QodStatsListener() {
            @Override
            public void onStatsLoaded(QODJoueurResult result) {
                if (result == null) {
                    showDefaultStats();
                } else {
                    playedView.setStat(getString(R.string.qod_played), result.nbj + "");
                    goodAnswersView.setStat(getString(R.string.good_answers), result.nbr + "");
                    // The bad-answer count is derived as nr minus nbr: for nr 20 and nbr 14 it
                    // shows 6.
                    badAnswersView.setStat(getString(R.string.bad_answers),
                            (result.nr - result.nbr) + "");

                    // `t` is divided by 1000 and shown with two decimals: t 4567 shows "4.57s".
                    // The default-locale format may use a comma as the separator.
                    float averageTime = (float) (result.t / 1000.0);
                    averageTimeView.setStat(getString(R.string.average_time), String.format("%.2fs", averageTime));

                    rankingView.setStat(getString(R.string.ranking), result.rk + "");
                    pointsView.setStat(getString(R.string.points), result.pts + "");
                }
            }
        };


        Context context = getContext();
        String url = "https://203.0.113.10/belviza/users/get_qod_stats.php";
        String token = AppConfig.token;
        // Read once here, so a period picked while this request is in flight applies only to the
        // next call.
        QodPeriod period = this.period;

        if(period != null){
            HashMap<String, String> params = new HashMap<>();
            params.put("token", token);
            // The period type's ordinal selects the request parameter
            switch (period.type.ordinal()){
                // Ordinal 0, and any ordinal above 5, adds no period parameter, so only the token
                // is sent.
                case 1:
                    params.put("hier", "oui"); break;
                case 2:
                    params.put("jour", period.value + ""); break;
                case 3:
                    params.put("annee", period.value + ""); break;
                case 4:
                    params.put("mois", period.value + ""); break;
                case 5:
                    params.put("n_jours", period.value + ""); break;
            }
            // A network error is passed on as a null result, which resets the stats to
            // placeholders.
            ServerRequests.fetchWithDefaults(context,
                    url, params, new QodStatsResponseListener(profileView, context),
                    error -> profileView.onStatsLoaded(null), "qod_stats");
        }
    }

}
