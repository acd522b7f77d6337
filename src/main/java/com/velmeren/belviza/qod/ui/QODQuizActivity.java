/*
 * Runs the day's quiz screen. onCreate binds and resets the views and reports the quiz start to
 * the server. onResume subscribes to the user's quiz state in the Realtime Database through a
 * QodStateObserver, and onStop unsubscribes. Answers arrive through onAnswer, which highlights the
 * choice and posts it with sendAnswer. Result-screen callbacks finish with RESULT_OK, and the
 * extra they add or omit is what the welcome activity reads.
 */
package com.velmeren.belviza.qod.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velmeren.belviza.MyApplication;
import com.velmeren.belviza.R;
import com.velmeren.belviza.game.QuestionJoueurDescription;
import com.velmeren.belviza.qod.object.QODJoueurResult;
import com.velmeren.belviza.qod.object.QODState;
import com.velmeren.belviza.server.IgnoredResponseListener;
import com.velmeren.belviza.server.PositionedCallback;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.ui.QuestionFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.qod.ui.AnswerRetryListener;
import app.qod.ui.DismissActivityListener;
import app.qod.ui.DismissDialogListener;

import app.util.MiscUtils;

import app.auth.ui.AppConfig;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.dataload.RewardCallback;

import app.qod.QodStateObserver;
import app.qod.QodStateStore;

import quiz.Answer;
import quiz.AnswerListener;

import java.util.HashMap;
import java.util.Locale;

public class QODQuizActivity extends AppCompatActivity implements QodStateStore.StateListener, QodResultFragment.ResultListener, AnswerListener,
QuestionFragment.CoinsListener {

    public TextView scoreView, questionNumberView, miniMessageView, questionTextView;
    public MyApplication app;
    public View topLayout;

    /**
     * Must be set before any answer arrives, because onAnswer reads state.n without a null check;
     * onBackPressed treats null as nothing started yet.
     */
    public QODState state;
    /** Read by the merged listener classes; it holds no state of its own. */
    public static int defaultState;
    public QuestionJoueurDescription question;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qod_quiz);

        topLayout = findViewById(R.id.activity_qod_q_top_layout);
        questionNumberView = findViewById(R.id.activity_qod_q_num_question);
        scoreView = findViewById(R.id.activity_qod_q_score);
        miniMessageView = findViewById(R.id.activity_qod_q_mini_message);
        questionTextView = findViewById(R.id.activity_qod_q_text);

        miniMessageView.setVisibility(View.GONE);
        questionTextView.setVisibility(View.VISIBLE);
        questionTextView.setText("");

        scoreView.setText("0");

        app = (MyApplication) getApplication();

        FirebaseAnalytics.getInstance(this).logEvent("qod_start", null);

        String userToken = AppConfig.token;
        String dateToday = MiscUtils.qodDay;
        // Resets the static lastResponse and checkedNames that ServerRequests keeps across
        // requests before issuing this one; the welcome activity does the same before its own
        // request.
        ServerRequests.lastResponse = null;
        ServerRequests.checkedNames = null;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", userToken);
        params.put("jour", dateToday);
        // Posts token and day under the "qod_start" tag; IgnoredResponseListener discards the
        // response body and a RewardCallback is passed as the second callback.
        ServerRequests.fetchFromServer(this, "https://203.0.113.10/belviza/users/start_qod.php", params, new IgnoredResponseListener(),
                new RewardCallback(1, null), "qod_start", 5000, 0);
    }

    /**
     * Removes the fragment tagged "question", the same tag onAnswer looks up, if one is attached.
     * It returns early while the activity is finishing.
     */
    public void removeQuestionFragment(String tag) {
        if (isFinishing()) return;
        Fragment questionFragment = getSupportFragmentManager().findFragmentByTag("question");
        if (questionFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(questionFragment);
            transaction.commit();
        }
    }

    /**
     * Marks the chosen answer's background on the question fragment, then submits that index for
     * the current question n.
     */
    @Override
    public void onAnswer(Answer answer) {
        QuestionFragment questionFragment = (QuestionFragment) getSupportFragmentManager().findFragmentByTag("question");
        if (questionFragment != null) {
            questionFragment.setAnswerBackground(answer.index, R.drawable.back_image_reponse);
        }
        sendAnswer(state.n, answer.index);
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when no state has arrived or s is "F". Otherwise a dialog asks for
        // confirmation: its positive button goes through DismissActivityListener and cancel
        // through DismissDialogListener.
        if (state == null || "F".equals(state.s)) {
            super.onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.confirm_leave));
            builder.setPositiveButton(android.R.string.yes, new DismissActivityListener(this));
            builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
            builder.show();
        }

    }

    @Override
    public void onCoinsChanged() {

    }

    /**
     * Always adds into the game container with no back stack entry, then rebuilds the options
     * menu.
     */
    public void replaceFragment(Fragment fragment, @IdRes int containerId, String tag, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.activity_qod_q_game_container, fragment, tag);

        transaction.commit();
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onMenuClicked() {
        // RESULT_OK with no data makes the welcome activity only clear its back stack and reload
        // the intro.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onRankingClicked() {
        Intent intent = new Intent();
        // The "ranking" extra makes the welcome activity's result callback open today's ranking
        // before it reloads.
        intent.putExtra("ranking", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onShareClicked(QODJoueurResult result) {
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("share_qod_result", null);
        // The format receives the result's dt, nbr and pts, then the store link, in that order, so
        // the string resource's placeholders must follow the same order.
        String text = String.format(Locale.getDefault(), getString(R.string.qod_nbr_pts_link), result.dt, result.nbr, result.pts,
                "https://play.google.com/store/apps/details?id=com.velmeren.belviza");
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.football_quiz_qod_result));
        share.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    @Override
    public void onResume() {
        super.onResume();

        String uid = AppConfig.getUserId();

        // Subscribes to users/<uid>/qod/state. Detaching first keeps repeated resumes from
        // stacking listeners, and storing the new observer in QodStateStore.listener lets detach
        // find it later.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("users").child(uid).child("qod").child("state");

        QodStateStore.detach(uid);
        ref.addValueEventListener(QodStateStore.listener = new QodStateObserver(this, ref));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the database listener whenever the activity stops, so state updates flow only
        // between onResume and onStop.
        QodStateStore.detach(AppConfig.getUserId());
    }

    public void sendAnswer(int questionNumber, int answer) {
        // Index 0 is treated as no answer and sends nothing.
        if (answer == 0) return;
        String userToken = AppConfig.token;
        String todayDate = MiscUtils.qodDay;
        // The retry listener keeps the chosen answer, and PositionedCallback pairs it with the
        // question number, so a failure is tied back to this exact question and choice.
        AnswerRetryListener retryListener = new AnswerRetryListener(this, answer);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", userToken);
        params.put("nbq", "" + questionNumber);
        params.put("reponse", "" + answer);
        params.put("jour", todayDate);
        ServerRequests.fetchFromServer(this, "https://203.0.113.10/belviza/users/reponse_qod.php", params, new IgnoredResponseListener(),
                new PositionedCallback(retryListener, questionNumber), "updates", 2500, 1);
    }
}
