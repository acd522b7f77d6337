/*
 * Runnable with two actions: 0 submits Answer.NO_ANSWER on a QuestionFragment, as
 * QuestionTimerTask posts when time runs out, and any other value resets a ProgressMatchView to 0.
 * The target must match the action, or the cast throws.
 */
package app.belviza.fragments;

import quiz.Answer;
import com.velmeren.belviza.ui.QuestionFragment;
import com.velmeren.belviza.view.ProgressMatchView;

public final class ViewActionTask implements Runnable {
    public final int action;
    public final Object target;

    public ViewActionTask(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((QuestionFragment) target).submitAnswer(Answer.NO_ANSWER);
                return;

            default:
                ProgressMatchView progressMatchView = (ProgressMatchView) target;
                progressMatchView.setProgress(0);
                return;
        }
    }
}
