/*
 * Posted as a Runnable to call the match activity's sendAnswer again with the question number and
 * answer captured at construction, so each instance replays one fixed answer.
 */
package app.listeners;

import com.velmeren.belviza.multiplayer.ui.MultiplayerMatchActivity;

public final class AnswerResendRunnable implements Runnable {
	public final MultiplayerMatchActivity activity;
	public final int questionNumber;
	public final int answer;

	public AnswerResendRunnable(MultiplayerMatchActivity activity, int questionNumber, int answer) {
		this.activity = activity;
		this.questionNumber = questionNumber;
		this.answer = answer;
	}

	@Override
	public final void run() {
		activity.sendAnswer(questionNumber, answer);
	}
}
