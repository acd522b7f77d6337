package app.qod.ui;

import com.velmeren.belviza.qod.ui.QODQuizActivity;

/**
 * Runs after AnswerRetryListener's 200 ms delay and sends the answer for the given question
 * number and answer index.
 */
public final class ResendAnswerRunnable implements Runnable {
	public final QODQuizActivity activity;
	public final int questionNumber, answerIndex;

	public ResendAnswerRunnable(QODQuizActivity activity, int questionNumber, int answerIndex) {
		this.activity = activity;
		this.questionNumber = questionNumber;
		this.answerIndex = answerIndex;
	}

    @Override
    public final void run() {
        // Sends the captured values, not the activity's current state; AnswerRetryListener checked
        // the state before posting.
        activity.sendAnswer(this.questionNumber, this.answerIndex);
    }

}
