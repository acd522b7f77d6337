/*
 * Runnable with two jobs chosen by action: 0 updates a CommissionFragment's suspension countdown,
 * and any other value hides the joker text on a QuestionFragment. The target must be of the
 * matching type, or the cast throws.
 */
package app.belviza.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.database.dao.DatabaseQueries;
import app.model.AttemptLimiter;
import com.velmeren.belviza.ui.CommissionFragment;
import com.velmeren.belviza.ui.QuestionFragment;

public final class UiUpdateTask implements Runnable {
    public final int action;
    public final Fragment target;

    public UiUpdateTask(Fragment fragment, int action) {
        this.action = action;
        this.target = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                CommissionFragment commissionFragment = (CommissionFragment) target;
                AttemptLimiter attemptLimiter = commissionFragment.userState;
                // Remaining block time in whole seconds. For example, blockedUntil 125500 ms ahead
                // gives 125 s, shown as 02 : 05; blockedUntil 0 shows 00 : 00.
                long totalSeconds = attemptLimiter.blockedUntil == 0 ? 0L : (attemptLimiter.blockedUntil - System.currentTimeMillis()) / 1000;
                long minutes = totalSeconds / 60;
                long seconds = attemptLimiter.blockedUntil != 0 ? (attemptLimiter.blockedUntil - System.currentTimeMillis()) / 1000 : 0L;

                commissionFragment.timerText.setText(String.format("%02d : %02d", minutes, seconds % 60));

                // Once unblockIfExpired reports that the block has ended, the limiter is saved and
                // the fragment refreshed instead of rescheduled. Otherwise the countdown schedules
                // its next run unless the fragment is paused, which ends the chain.
                if (commissionFragment.userState.unblockIfExpired()) {
                    DatabaseQueries.saveCartons(commissionFragment.getContext(), new AttemptLimiter[]{commissionFragment.userState});
                    commissionFragment.refreshStatus();

                } else {
                    if (commissionFragment.paused) {
                        return;
                    }

                    commissionFragment.scheduleRefresh();
                }

                return;

            default:
                QuestionFragment questionFragment = (QuestionFragment) target;
                questionFragment.getPropositionsLayout().jokerText.setVisibility(View.GONE);
        }
    }
}
