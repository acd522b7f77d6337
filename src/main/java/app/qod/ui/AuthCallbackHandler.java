/*
 * Server callback for the question-of-the-day readiness check; `target` must be a
 * QODWelcomeActivity, because it is cast on every result. A true result logs the "qod_ready"
 * analytics event and shows QodReadyFragment in the main container. A false result shows a long
 * error toast.
 */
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

    public final void onReadyResult(boolean ready) {
        QODWelcomeActivity activity = (QODWelcomeActivity) this.target;

        if (ready) {
            FirebaseAnalytics.getInstance(activity).logEvent("qod_ready", null);
            activity.showFragment(new QodReadyFragment(), R.id.activity_qod_w_main_container, "ready", true);
        } else {
            Toast.makeText(activity.getApplicationContext(), R.string.an_error_occured, Toast.LENGTH_LONG).show();
        }
    }
}
