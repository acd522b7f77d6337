/*
 * Asks the presentation fragment's listener for the ranking of a TODAY period, which is built
 * without a value.
 */
package app.qod.ui;

import android.view.View;

import com.velmeren.belviza.qod.ui.QodPresentationFragment;

import qodmodel.QodPeriod;

public final class TodayClickListener implements View.OnClickListener {
    public final QodPresentationFragment qodHome;

    public TodayClickListener(QodPresentationFragment qodHome) {
        this.qodHome = qodHome;
    }

    @Override
    public final void onClick(View view) {
        qodHome.listener.onRankingRequested(new QodPeriod(QodPeriod.QodPeriodType.TODAY));
    }
}
