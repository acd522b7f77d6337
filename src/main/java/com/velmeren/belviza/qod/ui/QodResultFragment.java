/*
 * Shows the outcome of one daily quiz from a QODJoueurResult supplied in the fragment arguments
 * under "qodJoueurResult". onCreate reads it, so the arguments must be set before the fragment is
 * created. onCreateView fills five stat rows from it and wires three buttons. The menu and share
 * buttons call the host's ResultListener, which onAttach requires.
 */
package com.velmeren.belviza.qod.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.object.QODJoueurResult;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.view.StatView;

import app.qod.ui.RankingClickListener;
import app.util.MiscUtils;

public class QodResultFragment extends Fragment {

    /**
     * Compared with result.rankPct() to choose between the full ranking and the "new ranking"
     * display.
     */
    public static final int DEFAULT_VALUE = 0;

    public interface ResultListener {
        void onRankingClicked();
        void onMenuClicked();
        void onShareClicked(QODJoueurResult statsJoueur);
    }

    public ResultListener listener;

    public QODJoueurResult result;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ResultListener) {
            listener = (ResultListener) context;
        } else {
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement ResultatFragmentListener"));
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and hold the result, or every stat below fails.
        result = (QODJoueurResult) getArguments().getSerializable("qodJoueurResult");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.qod_resultat_layout, container, false);

        TextView titre = v.findViewById(R.id.qod_resultat_titre);

        Button buttonShare = v.findViewById(R.id.qod_resultat_share);
        Button buttonMenu = v.findViewById(R.id.qod_resultat_menu);
        Button buttonRanking = v.findViewById(R.id.qod_resultat_ranking);

        StatView nbGoodAnswer = v.findViewById(R.id.qod_resultat_nb_bonne_rep);
        StatView nbBadAnswer = v.findViewById(R.id.qod_resultat_nb_bad_rep);
        StatView avgTime = v.findViewById(R.id.qod_resultat_avg_time);
        StatView points = v.findViewById(R.id.qod_resultat_points);
        StatView ranking = v.findViewById(R.id.qod_resultat_cur_rk);

        // Makes both the label and the value bold for the points and ranking rows only.
        points.name.setTypeface(null, Typeface.BOLD);
        points.value.setTypeface(null, Typeface.BOLD);
        ranking.name.setTypeface(null, Typeface.BOLD);
        ranking.value.setTypeface(null, Typeface.BOLD);

        buttonRanking.setOnClickListener(new RankingClickListener(this, 0));
        // The lambdas read listener and result at click time, not when they are created.
        buttonMenu.setOnClickListener(view -> listener.onMenuClicked());
        buttonShare.setOnClickListener(view -> listener.onShareClicked(result));

        String title = String.format(getString(R.string.qod_s), MiscUtils.formatDate(MiscUtils.qodDay, true));
        titre.setText(title);

        String goodAnswers = "" + result.nbr;
        nbGoodAnswer.setStat(getString(R.string.good_answers), goodAnswers);
        // The difference of the nr and nbr fields; for example 10 and 7 give "3".
        String badAnswers = "" + (result.nr - result.nbr);
        nbBadAnswer.setStat(getString(R.string.bad_answers), badAnswers);
        // t divided by 1000 with two decimals and an "s" suffix; for example 12340 gives "12.34s".
        String averageTime = String.format("%.2fs", (float) (result.t / 1000d));
        avgTime.setStat(getString(R.string.average_time), averageTime);
        String pointsString = "" + result.pts;
        points.setStat(getString(R.string.points), pointsString);

        // A non-zero rankPct shows "rk / rktot" under the ranking label (for example 4 and 120
        // give "4 / 120"); zero shows only rk under the new_ranking label.
        if (result.rankPct() != DEFAULT_VALUE) {
            String rankingString = String.format("%d / %d", result.rk, result.rktot);
            ranking.setStat(getString(R.string.ranking), rankingString);
        } else {
            String rankingString = String.format("%d", result.rk);
            ranking.setStat(getString(R.string.new_ranking), rankingString);
        }

        return v;
    }
}
