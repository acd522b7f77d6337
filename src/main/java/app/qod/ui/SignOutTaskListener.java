/*
 * Runs when the sign-out task completes, whatever its outcome, since the task result is not read.
 * It clears the shared static lastResponse and checkedNames on ServerRequests, shows a goodbye
 * toast through the application context, and finishes the welcome activity. `target` must be a
 * QODWelcomeActivity.
 */
package app.qod.ui;

import android.widget.Toast;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.ui.QODWelcomeActivity;
import com.velmeren.belviza.server.ServerRequests;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SignOutTaskListener implements OnCompleteListener<Void> {
    public final Object target;

    public SignOutTaskListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        QODWelcomeActivity activity = (QODWelcomeActivity) this.target;
        ServerRequests.lastResponse = null;
        ServerRequests.checkedNames = null;
        Toast.makeText(activity.getApplicationContext(), R.string.bye, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
