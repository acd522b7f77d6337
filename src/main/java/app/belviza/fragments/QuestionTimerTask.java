package app.belviza.fragments;

import android.os.Handler;

import quiz.Question;
import com.velmeren.belviza.ui.QuestionFragment;

/**
 * Polls the fragment every 100 ms on a worker thread, converts elapsed time into a 0..100 progress
 * value, and hands all view work to the fragment's handler.
 */
public final class QuestionTimerTask implements Runnable {
    public final QuestionFragment fragment;

    public QuestionTimerTask(QuestionFragment questionFragment) {
        this.fragment = questionFragment;
    }

    @Override
    public final void run() {
        QuestionFragment fragment;
        Handler handler;
        while (true) {
            fragment = this.fragment;
            int progress = fragment.progress;
            handler = fragment.handler;
            // The loop ends once progress reaches 100, an answer is locked, the timer flag is set
            // or the fragment is gone (left or destroyed).
            if (progress >= 100 || fragment.answerLocked || fragment.timerStopped || !fragment.isAdded()) {
                break;
            }
            if (fragment.paused) {
                // Only the first tick of a pause records its start, so a long pause is measured
                // from when it began, not from the latest tick.
                if (!fragment.pauseRecorded) {
                    fragment.pauseRecorded = true;
                    fragment.lastTickMs = System.currentTimeMillis();
                }
            } else {
                if (fragment.lastTickMs > 0) {
                    // Time spent paused is added to pausedMs, which is subtracted from elapsed
                    // time below; e.g. a 3000 ms pause shifts the bar back by 3000 ms.
                    fragment.pausedMs = ((System.currentTimeMillis() - fragment.lastTickMs) + fragment.pausedMs);
                    fragment.lastTickMs = 0L;
                    fragment.pauseRecorded = false;
                }
                long elapsedMs = System.currentTimeMillis() - fragment.startTimeMs - fragment.pausedMs;
                Question question = fragment.getQuestion();
                int timeLimitMs = question.timeLimitMs;
                if (timeLimitMs <= 0) {
                    // A missing or non-positive limit falls back to 20 s, which also avoids
                    // dividing by zero on the next line.
                    timeLimitMs = 20000;
                }
                // Example: 5000 ms elapsed with a 20000 ms limit gives progress 25; values can
                // exceed 100 before the loop notices.
                fragment.progress = (int) ((elapsedMs * 100) / timeLimitMs);
                handler.post(new TimerProgressTask(fragment));
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The timer is over: submit without an answer, unless the fragment is finished (a match
        // question, which the server closes).
        if (!fragment.finished) handler.post(new ViewActionTask(0, fragment));
    }
}
