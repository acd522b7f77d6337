package app.qod.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.firebase.ui.auth.data.model.Resource;
import com.firebase.ui.auth.ui.phone.SubmitConfirmationCodeFragment;

import game.GameData;
import options.OptionsFragment;
import periods.PeriodOptions;
import qodmodel.QodPeriod;

public final class ConfirmationCodeObserver implements GameData.ResultListener, OptionsFragment.OnOptionSelectedListener, Observer {
    public final Fragment fragment;

    public ConfirmationCodeObserver(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SubmitConfirmationCodeFragment.t((SubmitConfirmationCodeFragment) this.fragment, (Resource) obj);
    }

    @Override
    public final void onOptionSelected(OptionsFragment.Option option) {
        OptionsFragment optionsFragment = (OptionsFragment) this.fragment;
        int i2 = OptionsFragment.defaultState;
        optionsFragment.getClass();
        optionsFragment.selectedText = option.value;
        optionsFragment.refresh();
    }

    @Override
    public final void onResultLoaded(PeriodOptions.PeriodOption periodOption) {
        QodStatsFragment qodStatsFragment = (QodStatsFragment) this.fragment;
        int i2 = QodStatsFragment.defaultState;
        qodStatsFragment.getClass();
        qodStatsFragment.period = (QodPeriod) periodOption.value;
        qodStatsFragment.dateText.setText(periodOption.label);
        qodStatsFragment.loadStats();
    }
}
