/*
 * Delivers results to UI objects, with the branch picked by kind. Kind 0 handles the end of a
 * level on a BaseQuizActivity: it logs a pass or fail event, may show a rate dialog after a passed
 * level, and shows an interstitial ad when no dialog appeared. Every other kind treats data as a
 * PalmaresFragment and payload as a list of PalmaresItem, and it adds one CoinView per item to the
 * selection or clubs layout.
 */
package app.belviza.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.velmeren.belviza.MyApplication;
import com.velmeren.belviza.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import quiz.Level;
import game.pieces.PalmaresItem;
import app.dataload.RateNoListener;
import rating.RateYesListener;
import app.dataload.SessionState;
import views.CoinView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public final class ResultTask implements Runnable {
    public final Object data;
    public final Serializable payload;
    public final int kind;

    public ResultTask(Object data, Serializable payload, int kind) {
        this.kind = kind;
        this.data = data;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Set only when the rate dialog is shown; at the end it decides between showing an
        // interstitial and only stamping lastAdTime.
        boolean rateDialogShown = false;

        switch (this.kind) {
            default: {
                PalmaresFragment fragment = (PalmaresFragment) this.data;
                ArrayList<PalmaresItem> items = (ArrayList<PalmaresItem>) this.payload;
                // An empty list shows the empty message instead; both paths hide the progress bar
                // afterwards.
                if (items.size() > 0) {
                    fragment.emptyMessage.setVisibility(View.GONE);
                    // The highest multiplier comes first, so coins are added in that order within
                    // each layout.
                    Collections.sort(items, new ItemOrderComparator());
                    for (PalmaresItem item : items) {
                        LinearLayout layout;
                        // Section 1 goes to the selection layout and any other section to clubs. A
                        // layout is made visible only when it receives a coin.
                        if (item.section == 1) {
                            layout = fragment.selectionLayout;
                        } else {
                            layout = fragment.clubsLayout;
                        }
                        layout.setVisibility(View.VISIBLE);
                        CoinView coinView = new CoinView(fragment.getContext());
                        coinView.setText(item.name);
                        coinView.setImage(item.drawableId);
                        layout.addView(coinView);
                    }
                } else {
                    fragment.emptyMessage.setVisibility(View.VISIBLE);
                }
                fragment.progressBar.setVisibility(View.GONE);
                return;
            }

            case 0: {
                BaseQuizActivity activity = (BaseQuizActivity) this.data;
                Level level = (Level) this.payload;

                // A null level is logged as a failure, the same as a level that was not passed.
                if (level != null) {
                    if (level.isPassed() == true) {
                        FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("level_passed", null);

                        // The rate prompt needs five launches, three days since the last prompt and 100 s into the session
                        if ((activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("dont_show_rate_againe", false)) == false) {
                            // launch_count defaults to 1 when it is not stored, so this check
                            // fails then.
                            if ((activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("launch_count", 1)) >= 5) {

                                // last_time_rate defaults to now, so with no stored time the
                                // elapsed time is 0 and the three-day check fails.
                                long timeRate = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getLong("last_time_rate", System.currentTimeMillis());
                                // This is elapsed whole seconds; three days is 3 * 24 * 3600 =
                                // 259200 seconds.
                                int timeUntilNow = (int) ((System.currentTimeMillis() - timeRate) / 1000);
                                if (timeUntilNow >= (3 * 24 * 3600)) {
                                    // If startTime is still 0, this call only starts the session
                                    // clock and shows nothing. A later call at least 100000 ms
                                    // after that start shows the prompt.
                                    if (SessionState.startTime == 0) {
                                        SessionState.startTime = System.currentTimeMillis();
                                    } else if ((System.currentTimeMillis() - SessionState.startTime) >= (100 * 1000)) {
                                        FirebaseAnalytics.getInstance(activity).logEvent("show_rate", null);

                                        // The timestamp is saved before the dialog shows, so the
                                        // next prompt waits another three days whatever the user
                                        // picks.
                                        activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putLong("last_time_rate", System.currentTimeMillis()).apply();

                                        AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogStyle));
                                        alert.setTitle(R.string.do_you_like_the_app_leave_a_review_on_play_store);

                                        View checkBoxView = View.inflate(activity, R.layout.rate_dialog, null);
                                        CheckBox checkBox = checkBoxView.findViewById(R.id.rate_checkbox);

                                        alert.setView(checkBoxView);
                                        // Both button listeners get the same checkbox from the
                                        // inflated rate_dialog view, along with the activity.
                                        alert.setPositiveButton(android.R.string.ok, new RateYesListener(activity, checkBox));
                                        alert.setNegativeButton(android.R.string.cancel, new RateNoListener(activity, checkBox));
                                        alert.setCancelable(true);
                                        alert.create().show();

                                        rateDialogShown = true;
                                    }
                                }
                            }
                        }
                    } else {
                        FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("level_failed", null);
                    }
                } else {
                    FirebaseAnalytics.getInstance(activity.getApplicationContext()).logEvent("level_failed", null);
                }
                // If the rate dialog appeared, no ad is shown and lastAdTime is set to now
                // instead.
                if (rateDialogShown == false) {
                    activity.app.showInterstitial(activity);
                } else {
                    MyApplication app = activity.app;
                    app.lastAdTime = System.currentTimeMillis();
                }
            }
        }
    }
}
