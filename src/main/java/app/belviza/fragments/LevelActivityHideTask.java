package app.belviza.fragments;

import android.view.View;

import com.velmeren.belviza.ui.LevelActivity;

public final class LevelActivityHideTask implements Runnable {
    public final int action;
    public final LevelActivity activity;

    public LevelActivityHideTask(LevelActivity levelActivity, int i) {
        this.activity = levelActivity;
        this.action = i;
    }

    @Override
    public final void run() {
        LevelActivity levelActivity = this.activity;
        levelActivity.hideResolution();
        // Action 2 advances without hiding the warning layout; any other value also hides it.
        if (action != 2) {
            levelActivity.warningLayout.setVisibility(View.GONE);
        }
    }
}
