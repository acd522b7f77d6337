/*
 * Shows the feedback after a question is answered. A correct answer displays its base points,
 * animates the score and then chains to TimeBonusRunnable. A wrong or timed-out answer shows a
 * message that HideViewRunnable hides after a second.
 */
package app.qod.ui;

import android.os.Handler;
import android.view.View;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.object.QODState;
import com.velmeren.belviza.qod.ui.QODQuizActivity;

import app.helpers.ScoreAnimator;

public final class ResultFeedbackRunnable implements Runnable {
	public final QODQuizActivity activity;
	public final QODState.ResultatQuestion result;

	public ResultFeedbackRunnable(QODQuizActivity activity, QODState.ResultatQuestion result) {
		this.activity = activity;
		this.result = result;
	}

    @Override
    public final void run() {
		int totalPoints, bonus;
        if (result.ok) {
			// Here p includes the time bonus bt, so the base points are p minus bt. For example,
			// with pt 120, p 30 and bt 10, the message shows 20.
			int points = result.p - result.bt;
			activity.miniMessageView.setVisibility(View.VISIBLE);
			activity.miniMessageView.setText(String.format(activity.getString(R.string.good_answer_n_points), new Object[]{ points }));
			// With the same numbers, the values passed are 90 (pt minus p) and 110 (pt minus bt).
			// The second value equals the first one TimeBonusRunnable passes, so the two
			// animations join up.
			totalPoints = result.pt - result.p;
			bonus = result.pt - result.bt;
			ScoreAnimator.animate(activity.scoreView, "", totalPoints, bonus, 500);
			// An 800 ms delay, which is the 500 passed to the animation plus 300, so the bonus
			// step comes after this one.
			new Handler().postDelayed(new TimeBonusRunnable(activity, result), (500 + 300));
		} else {
			// A positive r gives the wrong-answer text. Otherwise the question is treated as timed
			// out.
			if (result.r > 0) {
				activity.miniMessageView.setVisibility(View.VISIBLE);
				activity.miniMessageView.setText(R.string.bad_answer);
			} else {
				activity.miniMessageView.setVisibility(View.VISIBLE);
				activity.miniMessageView.setText(R.string.time_out);
			}
			new Handler().postDelayed(new HideViewRunnable(activity, 0), 1000);
		}
    }
}
