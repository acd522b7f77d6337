package app.qod.ui;

import com.velmeren.belviza.qod.ui.QODQuizActivity;

/**
 * Runs after AnswerRetryListener's 200 ms delay and sends the answer for the given round and
 * answer index.
 */
public final class ResendAnswerRunnable implements Runnable {
	public final QODQuizActivity activity;
	public final int roundIndex, answerIndex;

	public ResendAnswerRunnable(QODQuizActivity activity, int roundIndex, int answerIndex) {
		this.activity = activity;
		this.roundIndex = roundIndex;
		this.answerIndex = answerIndex;
	}

    @Override
    public final void run() {
        final QODQuizActivity this$ = this.activity;
        int defaultState = QODQuizActivity.defaultState;
        this$.sendAnswer(this.roundIndex, this.answerIndex);
    }

}
