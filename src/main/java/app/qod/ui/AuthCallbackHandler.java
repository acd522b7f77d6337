package app.qod.ui;

import android.widget.Toast;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.ui.QODWelcomeActivity;
import com.velmeren.belviza.qod.ui.QodReadyFragment;
import com.velmeren.belviza.server.ServerRequests;
import com.firebase.ui.auth.AuthUI;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.belviza.fragments.ShareTask;

import i7.Task;

import n9.n0_2;

import options.OptionsFragment;

public final class AuthCallbackHandler implements ServerRequests.RefreshView, OptionsFragment.OnOptionSelectedListener, i7.a_2, i7.e_2 {
    public final Object target;

    public AuthCallbackHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onOptionSelected(OptionsFragment.Option option) {
        OptionsFragment optionsFragment = (OptionsFragment) this.target;
        int i2 = OptionsFragment.defaultState;
        optionsFragment.getClass();
        optionsFragment.selectedNumber = Integer.parseInt(option.value);
        optionsFragment.refresh();
    }

    public final void onReadyResult(boolean z) {
        QODWelcomeActivity context = (QODWelcomeActivity) this.target;
        int i2 = QODWelcomeActivity.defaultValue;

        if (z) {
            context.getClass();
            FirebaseAnalytics.getInstance(context).a(null, "qod_ready");
            context.showFragment(new QodReadyFragment(), R.id.activity_qod_w_main_container, "ready", true);
        } else {
            Toast.makeText(context.getApplicationContext(), R.string.an_error_occured, 1).show();
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        n0_2.a_2 context = (n0_2.a_2) this.target;
        String message = exc.getMessage();
        n9.f_2 executorHolder = (n9.f_2)context;
        ShareTask shareTask = new ShareTask(1, executorHolder.b, message);
        executorHolder.a.execute(shareTask);
    }

    @Override
    public final Object then(Task task) {
        return AuthUI.f((AuthUI) this.target, task);
    }
}
