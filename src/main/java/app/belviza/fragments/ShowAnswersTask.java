/*
 * Reveals a question's correct propositions and then reports the given answer to the fragment.
 * Each correct proposition's view is highlighted when the layout's map holds one, and notifyAnswer
 * runs once after the loop. A paused fragment gets neither the highlight nor the notification.
 */
package app.belviza.fragments;

import java.util.HashMap;
import java.util.Iterator;

import quiz.Answer;
import quiz.Question;
import views.AnswerView;
import com.velmeren.belviza.ui.QuestionFragment;

public final class ShowAnswersTask implements Runnable {
    public final QuestionFragment fragment;
    public final Question question;
    public final Answer answer;

    public ShowAnswersTask(QuestionFragment questionFragment, Question question, Answer answer) {
        this.fragment = questionFragment;
        this.question = question;
        this.answer = answer;
    }

    @Override
    public final void run() {
        QuestionFragment fragment = this.fragment;
        // Returning here does not reschedule the task, so nothing here repeats the reveal after a
        // pause.
        if (fragment.paused) {
            return;
        }

        Iterator<Answer> iterator = question.propositions.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // notifyAnswer runs only after every correct proposition has been handled, so the
                // highlight is in place first.
                fragment.notifyAnswer(answer);
                return;
            }
            Answer next = iterator.next();
            if (next.correct) {
                HashMap<Answer, AnswerView> hashMap = fragment.getPropositionsLayout().answerViews;
                // A missing map, or a proposition without a view, is skipped rather than failing.
                if (hashMap != null) {
                    AnswerView answerView = hashMap.get(next);
                    if (answerView != null) {
                        answerView.setAnswerBackGround(true);
                    }
                }
            }
        }
    }
}
