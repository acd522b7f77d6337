/*
 * Runs the multiplayer match screen for the Match passed in the intent, closing at once if none
 * was passed. onCreate fills the presentation panel and header with both players' names, avatars,
 * flags, points and ranks. Each onResume attaches a Firebase Realtime Database value listener on
 * match_state/<key>, which wraps a MatchCallback and is kept in
 * MatchListenerHolder.currentListener, and onStop detaches it. A chosen answer is marked against
 * the others in the question fragment and posted to the server with the current question number,
 * and updateChrono turns the state into a match clock.
 */
package com.velmeren.belviza.multiplayer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velmeren.belviza.MyApplication;
import com.velmeren.belviza.R;
import com.velmeren.belviza.game.QuestionJoueurDescription;
import com.velmeren.belviza.multiplayer.objects.match.Match;
import com.velmeren.belviza.multiplayer.objects.match.MatchState;
import com.velmeren.belviza.server.IndexedCallback;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.server.ServiceRegistry;
import com.velmeren.belviza.ui.QuestionFragment;
import com.velmeren.belviza.view.JoueurMultiView;
import com.velmeren.belviza.view.ProgressMatchView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import app.dataload.ResourceResolver;
import app.util.ResourceUtils;

import app.auth.ui.AppConfig;

import views.AnswerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import quiz.Answer;
import quiz.AnswerListener;
import quiz.Question;

import match.MatchListenerHolder;

import app.listeners.DismissDialogListener;
import app.listeners.FinishMatchDialogListener;
import app.listeners.AnswerRetryListener;

public class MultiplayerMatchActivity extends AppCompatActivity implements QuestionFragment.CoinsListener, AnswerListener, MatchResultFragment.OnMatchResultListener {

    /**
     * These flags are static, so every instance in the process shares them; onResume sets
     * isResumed and onStop clears both.
     */
    public static boolean isResumed=false;
    public static boolean matchInProgress=false;
    public static long startTime = 0L;

    public Match match;
    public MatchState matchState;

    public TextView scoreView;
    public TextView chronoView;

    public View eventLayout;
    public TextView eventMessage;

    public ImageView eventImage1;
    public ImageView eventImage2;

    public TextView messageText;
    public ProgressMatchView progressView;
    public View presLayout;
    public TextView vsView;

    public QuestionJoueurDescription question;

    public MyApplication app;
    /**
     * Read by updateChrono as the moment the current question began.
     */
    public long matchStartMillis;
    public boolean isStarted;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multi_match);

        app = (MyApplication)getApplication();

        match = (Match) getIntent().getSerializableExtra("match");
        // Without a match none of the views can be filled, so the screen closes and returns before
        // any of them is touched.
        if(match == null){
            finish();
            return;
        }

        TextView nomHome = findViewById(R.id.activity_multi_match_nom_home);
        TextView nomAway = findViewById(R.id.activity_multi_match_nom_away);

        scoreView = findViewById(R.id.activity_multi_match_score);
        chronoView = findViewById(R.id.activity_multi_match_chrono);


        eventLayout = findViewById(R.id.activity_multi_match_event_layout);
        eventMessage = findViewById(R.id.activity_multi_match_event_message);

        eventImage1 = findViewById(R.id.activity_multi_match_event_img1);
        eventImage2 = findViewById(R.id.activity_multi_match_event_img2);

        messageText = findViewById(R.id.activity_multi_match_text);
        progressView = findViewById(R.id.activity_multi_match_progress);

        ImageView imgStart = findViewById(R.id.activity_multi_match_icon_start);
        ImageView imgEnd = findViewById(R.id.activity_multi_match_icon_end);

        presLayout = findViewById(R.id.activity_multi_match_layout_pres);
        // The presentation panel starts shown, while the event panel and message text are hidden
        // at the end of onCreate.
        presLayout.setVisibility(View.VISIBLE);

        JoueurMultiView joueurHome = findViewById(R.id.activity_multi_match_pres_joueur_home);
        JoueurMultiView joueurAway = findViewById(R.id.activity_multi_match_pres_joueur_away);
        vsView = findViewById(R.id.activity_multi_match_pres_vs);
        // The n_pointsf_n_th format receives points as a float and rank as an int, so it needs a
        // float and then an integer placeholder, or String.format throws.
        joueurHome.bindPlayer(ResourceUtils.getHomeAvatarRes(this,match),ResourceResolver.flagDrawableId(this,match.userHome.p),match.userHome.n,String.format(getString(R.string.n_pointsf_n_th),match.ptsH,match.rkH));
        joueurAway.bindPlayer(ResourceUtils.getAwayAvatarRes(this,match),ResourceResolver.flagDrawableId(this,match.userAway.p),match.userAway.n, (String.format(getString(R.string.n_pointsf_n_th),match.ptsA,match.rkA)));


        imgStart.setImageResource(ResourceUtils.getHomeAvatarRes(this,match));
        imgEnd.setImageResource(ResourceUtils.getAwayAvatarRes(this,match));

        nomHome.setText(match.userHome.n);
        nomAway.setText(match.userAway.n);

        eventLayout.setVisibility(View.GONE);

        messageText.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        // A listener on this match's state node is attached on each resume and stored globally so
        // onStop can find and detach it; one still attached (resumed without a stop) is detached first.
        String key = match.key;
        MatchCallback listener = new MatchCallback(this);
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("match_state").child(key);
        MatchListenerHolder.MatchStateListener previous = MatchListenerHolder.currentListener;
        if (previous != null) {
            previous.disposed = true;
            ref.removeEventListener(previous);
        }
        // currentListener is assigned before addValueEventListener runs, so the stored listener is
        // always the one being registered.
        ref.addValueEventListener(MatchListenerHolder.currentListener = new MatchListenerHolder.MatchStateListener(ref, listener));
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed =false;
        // The listener is removed but currentListener is left set, so the next onResume finds it
        // as previous and marks and removes it once more.
        matchInProgress = false;
        String key = match.key;
        MatchListenerHolder.MatchStateListener current = MatchListenerHolder.currentListener;
        if (current != null) {
            current.disposed = true;
            FirebaseDatabase.getInstance().getReference("match_state").child(key).removeEventListener(MatchListenerHolder.currentListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Only state "R" leaves at once; any other state, or no state yet, opens a confirmation
        // and leaves the outcome to FinishMatchDialogListener.
        if(matchState != null && "R".equals(matchState.s))
            finish();
        else {
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setMessage(getString(R.string.do_you_really_quit_game));
            build.setPositiveButton("Yes", new FinishMatchDialogListener(this));
            build.setNegativeButton("NO", new DismissDialogListener());
            build.create().show();
        }
    }

    public void showFragment(Fragment frg, int container_id, String fragment_tag, boolean addToBackStack ){

        FragmentManager mgr = getSupportFragmentManager();
        FragmentTransaction ft = mgr.beginTransaction();

        // A container id of 0 adds the fragment without a container view, so it can be found only
        // by tag; any other id replaces what that container holds.
        if(container_id == 0)
            ft.add(container_id, frg, fragment_tag);
        else
            ft.replace(container_id, frg, fragment_tag);

        // commitAllowingStateLoss does not throw after onSaveInstanceState, but the change can be
        // lost if the activity is then restored.
        ft.commitAllowingStateLoss();

        // Asks for the options menu to be rebuilt so it matches the new fragment.
        supportInvalidateOptionsMenu();
    }

    public void removeFragment(String tag) {
        // Skipped while finishing; an unknown tag is a no-op.
        if (isFinishing()) return;
        Fragment frg = getSupportFragmentManager().findFragmentByTag(tag);
        if (frg != null) {
            FragmentManager mgr = getSupportFragmentManager();
            FragmentTransaction ft = mgr.beginTransaction();

            ft.remove(frg);
            ft.commitAllowingStateLoss();
        }
    }


    public void updateChrono(final MatchState ms){
        double coeff;
        // The last question of each half shows stoppage time: s "1" with n 9 gives "45+", and s
        // "2" with n 19 gives "90+".
        if("1".equals(ms.s) && ms.n == 9) {
            chronoView.setText("45+");
            return;
        }
        else if("2".equals(ms.s) && ms.n == 19){
            chronoView.setText("90+");
            return;
        }

        // Each question is worth 5 on the clock: s "1" with n 3 gives 15, while the second half
        // starts one question back, so s "2" with n 12 gives (12-1)*5 = 55.
        coeff = ms.n;
        coeff *=5;
        if ("2".equals(ms.s))
            coeff = (ms.n-1) * 5;

        // add the share of time elapsed during the current question
        if(ms.q != null)
            coeff += ((System.currentTimeMillis() - matchStartMillis)*5L/1000L)/ms.q.t;

        // The cast drops any fraction, so 17.8 shows as 17.
        chronoView.setText(""+(int)coeff);
    }



    public void sendAnswer(int numQuestion, final int answer){
        // An answer of 0 sends nothing.
        if(answer == 0)return;
        String idm = match.key;
        String token = AppConfig.token;
        AnswerRetryListener listener = new AnswerRetryListener(this, answer);
        // The server receives the auth token, the question number as nbq, the chosen index as
        // reponse and the match key as idm, all as strings.
        HashMap<String,String> params = new HashMap<>();
        params.put("token", token);
        params.put("nbq", numQuestion+"");
        params.put("reponse", answer+"");
        params.put("idm", idm);
        // IndexedCallback is given the listener and numQuestion, and AnswerRetryListener is given
        // this activity and the chosen answer.
        ServerRequests.fetchFromServer(this,"https://203.0.113.10/quiz/multi/reponse.php", params,new ServiceRegistry(), new IndexedCallback(listener,numQuestion)
                ,"updates",2500,1);
    }

    @Override
    public void onAnswer(Answer answer) {

        // The fragment is found by its "question" tag; when it is absent the answer is still sent,
        // but nothing is redrawn.
        QuestionFragment frg = (QuestionFragment) getSupportFragmentManager().findFragmentByTag("question");
        if(frg !=null) {
            frg.setAnswerBackground(answer.index, R.drawable.back_image_reponse);
            Question q = frg.getQuestion();
            for (Answer a : q.propositions) {
                // Every other proposition gets the disabled background; answers with no view in
                // answerViews are skipped.
                if (a.index != answer.index) {
                    HashMap<Answer, AnswerView> answerViews = frg.getPropositionsLayout().answerViews;
                    AnswerView av = answerViews != null ? answerViews.get(a) : null;
                    if (av != null) {
                        av.setAnswerBackGround(R.drawable.back_image_reponse_disabled);
                    }
                }
            }
        }
        // matchState.n supplies the question number, so matchState must be set before any answer
        // arrives.
        sendAnswer(matchState.n,answer.index);
    }

    @Override
    public void onCoinsChanged() {

    }

    @Override
    public void onPlayClicked() {

        // Reports RESULT_OK with a "play" extra to the activity that started this one for a
        // result, then closes.
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("multi_play_again", null);
        Intent it = new Intent();
        it.putExtra("play","");
        setResult(Activity.RESULT_OK, it);
        finish();
    }

    /** Hands this screen to the listener of its match_state node. */
    public static final class MatchCallback implements MatchListenerHolder.MatchStateCallback {
        public final MultiplayerMatchActivity activity;

        public MatchCallback(MultiplayerMatchActivity activity) {
            this.activity = activity;
        }
    }
}
