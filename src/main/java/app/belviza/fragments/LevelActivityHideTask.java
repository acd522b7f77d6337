/*
 * Runnable that moves the level activity to its next question or finish, then hides the warning
 * layout unless it was built with action 2, which leaves that layout's visibility as it was.
 */
package app.belviza.fragments;

import android.view.View;

import com.velmeren.belviza.ui.LevelActivity;

public final class LevelActivityHideTask implements Runnable {
    public final int action;
    public final LevelActivity activity;

    public LevelActivityHideTask(LevelActivity levelActivity, int action) {
        this.activity = levelActivity;
        this.action = action;
    }

    @Override
    public final void run() {
        activity.nextQuestionOrFinish();
        if (action != 2) {
            activity.warningLayout.setVisibility(View.GONE);
        }
    }
}
