/*
 * Receives the period picked in the stats screen's choice dialog and applies it to the
 * QodStatsFragment. The period must be stored before loadStats runs, because loadStats reads
 * `period` from the fragment.
 */
package app.qod.ui;

import androidx.fragment.app.Fragment;

import app.helpers.UiHelpers;
import app.qod.DateTabBuilder.Choice;
import qodmodel.QodPeriod;

public final class StatsPeriodListener implements UiHelpers.PickerListener {
    public final Fragment fragment;

    public StatsPeriodListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOptionPicked(Choice periodOption) {
        QodStatsFragment qodStatsFragment = (QodStatsFragment) this.fragment;
        qodStatsFragment.period = (QodPeriod) periodOption.value;
        qodStatsFragment.dateText.setText(periodOption.label);
        qodStatsFragment.loadStats();
    }
}
