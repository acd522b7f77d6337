/*
 * Reacts to a progress report by resending the stored answer 200 ms later, only while the match
 * state string is not "R" and the state's question number equals the reported one.
 */
package app.listeners;

import android.os.Handler;

import com.velmeren.belviza.multiplayer.ui.MultiplayerMatchActivity;
import com.velmeren.belviza.server.ServerRequests;

public final class AnswerRetryListener implements ServerRequests.ProgressListener {
    public final MultiplayerMatchActivity activity;
    public final int answer;

    public AnswerRetryListener(MultiplayerMatchActivity activity, int answer) {
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public final void onProgress(int questionNumber) {
        boolean started = !"R".equals(activity.matchState.s);
        boolean isTurn = activity.matchState.n == questionNumber;
        if (started && isTurn) {
            // Built without a Looper argument, so it posts to the calling thread's looper, and
            // that thread must have one.
            Handler handler = new Handler();
            handler.postDelayed(new AnswerResendRunnable(this.activity, questionNumber, this.answer),
                    200L);
        }
    }
}
