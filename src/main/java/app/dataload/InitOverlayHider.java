package app.dataload;

import android.view.View;

import app.belviza.fragments.BaseQuizActivity;

/**
 * Hides the start-up overlay (main_init_layout with its progress bar and text) once the data is
 * ready and the main menu is shown.
 */
public final class InitOverlayHider implements Runnable {
    public final BaseQuizActivity quiz;

    public InitOverlayHider(BaseQuizActivity quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        // Must run on the UI thread. GONE frees the layout space that INVISIBLE would keep.
        quiz.initLayout.setVisibility(View.GONE);
        quiz.initProgress.setVisibility(View.GONE);
        quiz.initText.setVisibility(View.GONE);
    }
}
