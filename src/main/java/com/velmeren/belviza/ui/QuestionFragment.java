/*
 * Base for the question screens: subclasses supply the question, its progress bar and its
 * propositions layout. This class runs the timer, takes the chosen answer and passes it to the
 * host's AnswerListener. When the view is created, it starts a QuestionTimerTask thread, sets
 * bonusActive at half the time limit, fills the propositions layout and calls question.start.
 * submitAnswer accepts one answer, plays feedback and hands it to notifyAnswer, which calls the
 * host at once or after a delay. Pausing before an answer, or resuming with full progress, sends
 * Answer.NO_ANSWER.
 */
package com.velmeren.belviza.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import views.AnswerView;

import game.pieces.CoinStore;

import com.velmeren.belviza.R;
import com.velmeren.belviza.server.AppUtilityHandler;
import com.velmeren.belviza.view.PropositionsLayout;
import com.velmeren.belviza.view.TextReponseView;

import app.belviza.fragments.QuestionTimerTask;
import app.belviza.fragments.ShowAnswersTask;

import quiz.Answer;
import quiz.AnswerListener;
import quiz.Question;

import app.dataload.SwitchRunnable;

import app.helpers.UiHelpers;

import java.util.HashMap;

public abstract class QuestionFragment extends Fragment implements PropositionsLayout.PropositionsListener
{
    public boolean instantAnswer = false;
    public long answerDelayMs = 0;
    public CoinsListener coinsListener;
    public int progress = 0;
    public boolean answerLocked;
    public boolean answered;
    public boolean paused;
    public long startTimeMs;
    public long pausedMs;
    public long lastTickMs;
    public boolean bonusActive;
    public boolean pauseRecorded;
    public boolean finished;
    public AnswerListener answerListener;
    public boolean timerStopped;

    public final Handler handler = new Handler();

    public abstract Question getQuestion();
    public abstract ProgressBar getProgressBar();
    public abstract PropositionsLayout getPropositionsLayout();


    /**
     * The host must implement AnswerListener and CoinsListener, or attaching throws.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof AnswerListener)
            answerListener = (AnswerListener) context;
        else
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement AnswerListener"));

        if (context instanceof CoinsListener)
            coinsListener = (CoinsListener) context;
        else
            throw new RuntimeException(AppUtilityHandler.concatWithContext(context, "must implement OnCashierRequest"));
    }

    @Override
    public final void onPause() {
        super.onPause();

        paused = true;
        // paused is set first, so an instant notification with no delay is dropped; otherwise a
        // delayed one is posted.
        if(!answerLocked)
            notifyAnswer(Answer.NO_ANSWER);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        paused = false;
        Question question = getQuestion();
        // A question with skipping disabled hides the skip button, when present, and sets
        // skipHidden on the layout.
        if(question.skipDisabled) {
            PropositionsLayout layout = getPropositionsLayout();
            layout.skipHidden = true;
            View skipButton = layout.skipButton;
            if(skipButton != null)
                skipButton.setVisibility(View.GONE);
        }
        if(bonusActive)
        {
            getPropositionsLayout().topLayout.setVisibility(View.GONE);
        }
        for(AnswerView answerItem: getPropositionsLayout().getListeView())
            answerItem.refresh();
        // Progress at 100 or more sends a no-answer on resume.
        if(progress >= 100)
            notifyAnswer(Answer.NO_ANSWER);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if(getProgressBar() != null) {
            // a non-positive limit falls back to 20 seconds
            int timeLimitMs = getQuestion().timeLimitMs;
            // With the fallback, the tested value is always positive, so the timer starts for any
            // limit whenever there is a progress bar.
            if((timeLimitMs <= 0 ? 20 * 1000 : timeLimitMs) > 0)
            {
                startTimeMs = System.currentTimeMillis();
                new Thread(new QuestionTimerTask(this)).start();
                // bonusActive turns on at half the limit, e.g. after 10000 ms for the 20 s
                // fallback.
                int currentLimitMs = getQuestion().timeLimitMs;
                (new Handler()).postDelayed(() -> bonusActive = true, (currentLimitMs > 0 ? currentLimitMs : 20 * 1000) / 2);
            }
        }
        Question question = getQuestion();
        getPropositionsLayout().setListener(this);
        getPropositionsLayout().setHasJoker(question.hasJoker);
        // The joker is enabled only when the coins cover its cost.
        getPropositionsLayout().setJokerEnabled(CoinStore.pieces >= getQuestion().jokerCost);
        getPropositionsLayout().setListePropositions(question.propositions);
        question.start(System.currentTimeMillis());
    }


    public final void submitAnswer(Answer answer)
    {
        // Only the first answer counts; answerLocked also stops onPause from sending a no-answer
        // afterwards.
        if (answerLocked)
            return;
        answerLocked = true;
        Question question = getQuestion();
        question.stop(System.currentTimeMillis());
        question.selectedAnswer = answer;
        boolean noCorrectAnswer = true;
        for(Answer proposition : question.propositions)
        {
            if(proposition.correct)
            {
                noCorrectAnswer = false;
                break;
            }
        }
        // With no correct proposition, the answer is passed on at once with no delay.
        if(noCorrectAnswer)
        {
            instantAnswer = true;
            answerDelayMs = 0;
            notifyAnswer(answer);
        }
        else if (question.isCorrect())
        {
            // A correct answer gets the success sound and background, then the default 600 ms
            // delayed notification unless instantAnswer was set before.
            UiHelpers.play(getContext(), R.raw.bien);
            HashMap<Answer, AnswerView> views = getPropositionsLayout().answerViews;
            if(views != null)
            {
                AnswerView view = views.get(answer);
                if (view != null)
                    view.setAnswerBackGround(true);
            }
            notifyAnswer(answer);
        }
        else
        {
            if(!paused)
            UiHelpers.play(getContext(), R.raw.sifflet_court);
            HashMap<Answer, AnswerView> views = getPropositionsLayout().answerViews;
            if(views != null)
            {
                AnswerView view = views.get(answer);
                if(view != null)
                    view.setAnswerBackGround(false);
            }
            // A wrong answer is marked, then after 1 s ShowAnswersTask runs with the question and
            // the chosen answer.
            new Handler().postDelayed(new ShowAnswersTask(this, question, answer), 1000);
        }
    }

    public final void notifyAnswer(Answer answer)
    {
        // Immediate delivery needs instantAnswer with zero delay and no pause; otherwise
        // SwitchRunnable is posted after answerDelayMs when instantAnswer is set, else after 600
        // ms.
        if(instantAnswer && answerDelayMs == 0)
        {
            if(paused)
                return;

            answerListener.onAnswer(answer);
        }
        else
            (new Handler()).postDelayed(new SwitchRunnable(this, answer, 1), instantAnswer ? answerDelayMs : 600);
    }

    /**
     * Finds the first proposition with this index and sets its view background; nothing happens
     * when there is no match, map or view.
     */
    public final void setAnswerBackground(int answerIndex, int res)
    {
        Question question = getQuestion();
        for(Answer answer : question.propositions)
            if(answer.index == answerIndex)
            {
                HashMap<Answer,AnswerView> map = getPropositionsLayout().answerViews;
                if(map != null)
                {
                    AnswerView view = map.get(answer);
                    if(view != null)
                        view.setAnswerBackGround(res);
                }
                break;
            }
    }

    public final void setTextAnswer(int answerIndex, int imageRes, String title)
    {
        Question question = getQuestion();
        for(Answer answer : question.propositions)
        if(answer.index == answerIndex)
        {
            HashMap<Answer,AnswerView> map = getPropositionsLayout().answerViews;
            if(map != null)
            {
                AnswerView view = map.get(answer);
                if(view != null) {
                    // The view for this answer must be a TextReponseView, or the cast throws.
                    TextReponseView textReponseView = (TextReponseView) view;
                    textReponseView.end_value.setText(title);
                    textReponseView.end_image.setImageResource(imageRes);
                }
            }
            break;
        }
    }

    /**
     * Implemented by hosts such as LevelActivity to hear of coin changes.
     */
    public interface CoinsListener {
        void onCoinsChanged();
    }
}
