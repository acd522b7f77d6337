/*
 * Shows the screen before the daily quiz starts: a title built from MiscUtils.qodDay, the question
 * count and the current best score, all read from static MiscUtils fields when the view is
 * created. saveQodInfo in the presentation fragment sets qodDay and qodQuestionCount, so it must
 * have run first for these to be current. The host must implement ReadyListener.
 */
package com.velmeren.belviza.qod.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;

import app.qod.ui.LeagueClickListener;
import app.util.MiscUtils;

public class QodReadyFragment extends Fragment {


    public ReadyListener listener;

    public interface ReadyListener {
        void onPlayClicked();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Rejects a host without ReadyListener at attach time.
        if (context instanceof ReadyListener) {
            listener = (ReadyListener) context;
        } else {
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement QODReadyListener"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.qod_ready_fragment, container, false);

        TextView titre = v.findViewById(R.id.qod_ready_titre);
        TextView nbQuestions = v.findViewById(R.id.qod_ready_nbq);

        TextView best = v.findViewById(R.id.qod_ready_goat);
        Button buttonPlay = v.findViewById(R.id.qod_ready_play);

        // false is passed to formatDate here, whereas the result screen passes true for its title.
        String titreText = String.format(getString(R.string.qod_s), MiscUtils.formatDate(MiscUtils.qodDay, false));
        titre.setText(titreText);
        String nbQuestionsText = String.format(getString(R.string.n_questions), MiscUtils.qodQuestionCount);
        nbQuestions.setText(nbQuestionsText);
        String bestText = String.format(getString(R.string.current_best_n_points), MiscUtils.qodBestScore);
        best.setText(bestText);

        // Wired with this fragment and code 0; the fragment itself does not call
        // listener.onPlayClicked directly.
        buttonPlay.setOnClickListener(new LeagueClickListener(this, 0));

        return v;
    }
}
