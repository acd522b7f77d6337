package app.qod.ui;

import android.os.Handler;

import com.velmeren.belviza.qod.ui.QODQuizActivity;
import com.velmeren.belviza.server.ServerRequests;

/**
 * Sends the answer again shortly after its request failed, as long as the quiz is
 * still running ("R") on the question it answered.
 */
public final class AnswerRetryListener implements ServerRequests.ProgressListener {
	public final QODQuizActivity activity;
	public final int answerIndex;

	/**
	 * answerIndex is kept so the retry sends exactly the answer first chosen.
	 */
	public AnswerRetryListener(QODQuizActivity activity, int answerIndex) {
		this.activity = activity;
		this.answerIndex = answerIndex;
	}

    @Override
    public final void onProgress(int questionNumber) {
        // Drops a stale failure: the answer is only sent while the state is still "R" and on the
        // same question number.
        final boolean running = "R".equals(activity.state.s);
        final boolean sameQuestion = (activity.state.n == questionNumber);
        if (running && sameQuestion) {
			// The no-argument Handler uses the calling thread's looper, so this must run on a
			// looper thread; the resend follows 200 ms later.
			new Handler().postDelayed(new ResendAnswerRunnable(activity, questionNumber, answerIndex), 200);
        }
	}

}
