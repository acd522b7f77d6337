package app.belviza.fragments;

import quiz.Answer;
import com.velmeren.belviza.ui.QuestionFragment;
import com.velmeren.belviza.view.ProgressMatchView;

/**
 * Runs a deferred action by code: 0 submits NO_ANSWER on a QuestionFragment, any other value
 * resets a ProgressMatchView to 0; target must match that type.
 */
public final class ViewActionTask implements Runnable {
    public final int action;
    public final Object target;

    public ViewActionTask(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((QuestionFragment) obj).submitAnswer(Answer.NO_ANSWER);
                return;

            default:
                ProgressMatchView progressMatchView = (ProgressMatchView) obj;
                progressMatchView.setProgress(0);
                return;
        }
    }
}
