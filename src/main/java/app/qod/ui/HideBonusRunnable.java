/*
 * Hides the quiz's short message view. TimeBonusRunnable posts this 1000 ms after it shows the
 * time bonus text.
 */
package app.qod.ui;

import android.view.View;

import com.velmeren.belviza.qod.ui.QODQuizActivity;

public final class HideBonusRunnable implements Runnable {
	public final QODQuizActivity activity;

	public HideBonusRunnable(QODQuizActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void run() {
		activity.miniMessageView.setVisibility(View.GONE);
	}
}
