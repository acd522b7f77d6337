/*
 * Asks the presentation fragment's listener for a YEAR ranking. The year comes from
 * MiscUtils.parseQodYear() and is read again on each click, not fixed when the listener is built.
 */
package app.qod.ui;

import android.view.View;

import com.velmeren.belviza.qod.ui.QodPresentationFragment;

import qodmodel.QodPeriod;
import app.util.MiscUtils;

public final class YearClickListener implements View.OnClickListener {
    public final QodPresentationFragment qodHome;

    public YearClickListener(QodPresentationFragment qodHome) {
        this.qodHome = qodHome;
    }

    @Override
    public final void onClick(View view) {
        qodHome.listener.onRankingRequested(new QodPeriod(QodPeriod.QodPeriodType.YEAR,
                MiscUtils.parseQodYear()));
    }
}
