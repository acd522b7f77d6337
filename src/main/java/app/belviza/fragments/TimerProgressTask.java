/*
 * Copies the fragment's current timer progress onto its progress bar and, above 70, tints the bar
 * red; QuestionTimerTask posts it to the fragment's handler.
 */
package app.belviza.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ProgressBar;

import com.velmeren.belviza.ui.QuestionFragment;

public final class TimerProgressTask implements Runnable {
    public final QuestionFragment fragment;

    public TimerProgressTask(QuestionFragment questionFragment) {
        this.fragment = questionFragment;
    }

    @Override
    public final void run() {
        ProgressBar progressBar = fragment.getProgressBar();
        int progress = fragment.progress;
        progressBar.setProgress(progress);
        // The threshold is strict, so 70 keeps the default tint; nothing here resets the red tint
        // once it is set.
        if (progress > 70) {
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
        }
    }
}
