/*
 * Once sign-in completes, shows the activity's progress view and loads the signed-in user through
 * AppConfig.checkSignedIn. The same MainActivity and Runnable are handed to the UserLoadCallback.
 * Both fields must hold those two types, or the casts throw ClassCastException.
 */
package app.dataload;

import android.view.View;

import app.auth.ui.AppConfig;
import com.velmeren.belviza.MainActivity;

/** After sign-in: loads the signed-in user (first = MainActivity), then runs the action (second = Runnable). */
final public class DualCallback implements AppConfig.SignInCallback {
    public final Object first;
    public final Object second;

    public DualCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onSignedIn() {
        MainActivity activity = (MainActivity) first;
        Runnable onDone = (Runnable) second;
        activity.progressView.setVisibility(View.VISIBLE);
        AppConfig.checkSignedIn(activity, new UserLoadCallback(activity, onDone));
    }
}
