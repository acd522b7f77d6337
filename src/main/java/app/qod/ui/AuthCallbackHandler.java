package app.qod.ui;

import android.widget.Toast;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.ui.QODWelcomeActivity;
import com.velmeren.belviza.qod.ui.QodReadyFragment;
import com.velmeren.belviza.server.ServerRequests;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AuthCallbackHandler implements ServerRequests.QodStartListener {
    public final Object target;

    public AuthCallbackHandler(Object target) {
        this.target = target;
    }

    public final void onReadyResult(boolean z) {
        QODWelcomeActivity context = (QODWelcomeActivity) this.target;
        int i2 = QODWelcomeActivity.defaultValue;

        if (z) {
            context.getClass();
            FirebaseAnalytics.getInstance(context).logEvent("qod_ready", null);
            context.showFragment(new QodReadyFragment(), R.id.activity_qod_w_main_container, "ready", true);
        } else {
            Toast.makeText(context.getApplicationContext(), R.string.an_error_occured, 1).show();
        }
    }
}
