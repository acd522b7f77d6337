/*
 * Second step of the correct-answer feedback, posted by ResultFeedbackRunnable. It shows the time
 * bonus and animates the score the rest of the way, or hides the message when there is no bonus.
 */
package app.qod.ui;

import android.os.Handler;
import android.view.View;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.object.QODState;
import com.velmeren.belviza.qod.ui.QODQuizActivity;

import app.helpers.ScoreAnimator;

public final class TimeBonusRunnable implements Runnable {
	public final QODQuizActivity activity;
	public final QODState.ResultatQuestion result;

	public TimeBonusRunnable(QODQuizActivity activity, QODState.ResultatQuestion result) {
		this.activity = activity;
		this.result = result;
	}

    @Override
    public final void run() {
		int bonus;
        // With pt 120 and bt 10, the values passed are 110 and 120. The 110 matches the last value
        // ResultFeedbackRunnable used.
        if (result.bt > 0) {
            activity.miniMessageView.setVisibility(View.VISIBLE);
            activity.miniMessageView.setText(String.format(activity.getString(R.string.time_bonus_n_pts), new Object[]{
                    result.bt
            }));
			bonus = result.pt - result.bt;
			ScoreAnimator.animate(activity.scoreView, "", bonus, result.pt, 500);
			new Handler().postDelayed(new HideBonusRunnable(activity), 1000);
		} else {
			// Without a bonus, this hides the correct-answer message that ResultFeedbackRunnable
			// left visible.
			activity.miniMessageView.setVisibility(View.GONE);
		}
    }

}
