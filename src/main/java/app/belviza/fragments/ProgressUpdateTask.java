/*
 * Runnable that shows a percentage on the host activity's init bar and text, so 42 sets the bar to
 * 42 and the text to "42%". It does nothing while initProgress is null.
 */
package app.belviza.fragments;

import android.widget.ProgressBar;

public final class ProgressUpdateTask implements Runnable {
    public final BaseQuizActivity holder;
    public final int progress;

    public ProgressUpdateTask(BaseQuizActivity holder, int progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    public void run() {
        ProgressBar progressBar = holder.initProgress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
            holder.initText.setText(progress + "%");
        }
    }
}
