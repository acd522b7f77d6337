/*
 * Reacts to each snapshot of the live quiz state by updating the quiz screen. It stores the
 * decoded QODState on the activity, swaps in a fragment when a new question arrives, marks answers
 * and their percentages when a question result arrives, shows the final results screen, and sets
 * the status line. The listener passed in must be a QODQuizActivity, since every update casts it
 * to that type and writes its fields directly. activity.state is overwritten by each snapshot,
 * while activity.question is compared to detect a new question. Once the state code is "F", the
 * observer unregisters itself from the query it holds.
 */
package app.qod;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import billing.AppConfig;

import app.qod.ui.ResultFeedbackRunnable;

import app.belviza.fragments.ImageQuestionFragment;
import app.belviza.fragments.NameQuestionFragment;
import app.belviza.fragments.QuestionDoubleImageFragment;
import app.belviza.fragments.QuestionDoubleTextFragment;
import app.belviza.fragments.QuestionImageFragment;

import com.velmeren.belviza.MyApplication;
import com.velmeren.belviza.R;
import com.velmeren.belviza.game.QuestionState;
import com.velmeren.belviza.qod.object.QODState;
import com.velmeren.belviza.qod.ui.QODQuizActivity;
import com.velmeren.belviza.qod.ui.QodResultFragment;
import com.velmeren.belviza.ui.QuestionFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.Locale;

import quiz.Question;

import app.util.MiscUtils;

public final class QodStateObserver implements ValueEventListener {
    /**
     * Kept so the observer can detach itself when the quiz finishes.
     */
    public final Query stateQuery;
    public final QodStateStore.StateListener listener;

    public QodStateObserver(QodStateStore.StateListener listener, Query stateQuery) {
        this.listener = listener;
        this.stateQuery = stateQuery;
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        // Missing data, or a snapshot that decodes to null, changes nothing on screen.
        if (!dataSnapshot.exists()) return;
        QODState res = dataSnapshot.getValue(QODState.class);
        if (res != null) {
            QODQuizActivity activity = (QODQuizActivity) this.listener;
            activity.state = res;
            // A question is built only when it differs from the one on screen, so that a repeated
            // snapshot of the same question does not restart its timer.
            if (res.q != null && !res.q.equals(activity.question)) {
                activity.question = res.q;
                activity.topLayout.setVisibility(View.VISIBLE);
                activity.miniMessageView.setVisibility(View.GONE);
                activity.removeQuestionFragment("question");
                // n counts from zero, so n = 0 with 10 questions shows "1 / 10".
                activity.questionNumberView.setText(String.format("%d / %d", activity.state.n+1, MiscUtils.qodQuestionCount));
                Question question = QuestionState.fromDescription(activity, res.q).createItem(activity, true);
                question.skipDisabled = true;
                // t is given in seconds: t = 15 becomes a 15000 ms limit.
                question.timeLimitMs = (res.q.t) * 1000;

                QuestionFragment questionFragment = null;
                // Ordinals 0 to 4 pick a fragment type; any other ordinal leaves questionFragment
                // null, and that null is still passed to replaceFragment below.
                switch (question.getType().ordinal()) {
                    case 0:
                        questionFragment = NameQuestionFragment.newInstance(question);
                        break;

                    case 1:
                        questionFragment = ImageQuestionFragment.newInstance(question);
                        break;

                    case 2:
                        questionFragment = QuestionImageFragment.newInstance(question);
                        break;

                    case 3:
                        questionFragment = QuestionDoubleImageFragment.newInstance(question);
                        break;

                    case 4:
                        questionFragment = QuestionDoubleTextFragment.newInstance(question);
                        break;
                }

                if(questionFragment != null) {
                    // Set before replaceFragment, so the fragment already carries these values
                    // when it is attached.
                    questionFragment.instantAnswer = true;
                    questionFragment.answerDelayMs = 0;
                }

                activity.replaceFragment(questionFragment, R.id.activity_qod_q_game_container, "question", false);
                activity.questionTextView.setVisibility(View.GONE);
            }
            if (res.rq != null) {
                // The fragment is looked up by the "question" tag it was added under. If that
                // fragment is gone, a question result only schedules the feedback.
                QuestionFragment fragment = (QuestionFragment) activity.getSupportFragmentManager().findFragmentByTag("question");
                if (fragment != null) {
                    fragment.setAnswerBackground(res.rq.br, R.drawable.back_image_reponse_ok);
                    if (res.rq.pct != null) {
                        for (QODState.PropPourcent p : res.rq.pct) {
                            // Percentages are truncated to whole numbers, so 42.7 is shown as
                            // "42%".
                            fragment.setTextAnswer(p.prop, 0, String.format(Locale.getDefault(), "%d%%", (int) p.pct));
                        }
                    }
                }
                Handler handler = new Handler();
                // The feedback runs 500 ms after the answers are marked, on the thread that
                // created the Handler.
                handler.postDelayed(new ResultFeedbackRunnable(activity, res.rq), 500);
            }
            // state was set to res above, so this reads the current snapshot's result.
            if (activity.state.res != null) {
                FirebaseAnalytics.getInstance(activity).logEvent("qod_result", null);
                activity.miniMessageView.setVisibility(View.GONE);
                Bundle arguments = new Bundle();
                arguments.putSerializable("qodJoueurResult", activity.state.res);
                Fragment resultFragment = new QodResultFragment();
                resultFragment.setArguments(arguments);
                activity.replaceFragment(resultFragment, R.id.activity_qod_q_game_container, "resultats_qod", false);
                activity.removeQuestionFragment("question");
                activity.topLayout.setVisibility(View.GONE);
                MyApplication app = activity.app;
                boolean canShow = false;
                // An interstitial is shown only without the ad-removal purchase and only once one
                // is loaded; the show time is recorded in lastAdTime.
                if(!AppConfig.isRemovedAdsPurchased){
                    if (app.interstitialAd != null) {
                        app.lastAdTime = System.currentTimeMillis();
                        app.interstitialAd.show(activity);

                        // increment interval
                        canShow = true;
                    }
                }
                // Each ad shown raises adIntervalSeconds by 80, for example from 60 to 140.
                if(canShow) app.adIntervalSeconds += 80;
            }
            String code = activity.state.s;
            // Codes other than "P" and "5" clear the text but keep its current visibility.
            if (code != null) switch(code){
                case "P":
                    activity.questionTextView.setVisibility(View.VISIBLE);
                    activity.questionTextView.setText(R.string.preparing_quiz);
                    break;
                    
                case "5":
                    activity.questionTextView.setVisibility(View.VISIBLE);
                    activity.questionTextView.setText(R.string.quiz_starting_be_ready);
                    break;
                    
                default:
                    activity.questionTextView.setText("");    
            }

            // the quiz is finished: stop listening for state changes
            if ("F".equals(res.s)) {
                // Detaches from the stored query, so later changes under it are no longer
                // delivered here.
                this.stateQuery.removeEventListener(this);
            }
        }
    }

    @Override
    public final void onCancelled(DatabaseError error) {

    }
}
