package app.dataload;

import android.view.View;
import android.widget.Toast;

import com.velmeren.belviza.MainActivity;
import com.velmeren.belviza.R;
import com.velmeren.belviza.users.login.User;

import app.auth.ui.AppConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The AppConfig.checkSignedIn callback: hides the progress view, stores the loaded user and either runs
 * onDone directly (user already has its info) or asks the user to complete the profile. Afterwards
 * the push token is sent on a background thread. On load error shows an_error_occured.
 */
final public class UserLoadCallback implements AppConfig.AuthStateListener {
    public final MainActivity activity;
    public final Runnable onDone;

    public UserLoadCallback(MainActivity activity, Runnable onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public void onUser(User user) {
        MainActivity activity = this.activity;

        // Hidden before branching, so the progress view is gone on every success path.
        activity.progressView.setVisibility(View.GONE);
        AppConfig.currentUser = user;

        if (user == null) {
            // No user loaded: complete the profile of an empty user with the current id.
            activity.openUserEditor(new User(AppConfig.getUserId(), "", 0, ""), onDone);

        } else if (user.hasInfo()) {
            // onDone runs only for a complete user. In the other two cases openUserEditor
            // receives it.
            onDone.run();

        } else {
            // User exists but is incomplete -> ask for profile info first.
            activity.openUserEditor(user, onDone);
        }

        // send the push token for this user.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new TaskRunnable(0, this));
        executor.shutdown();
    }

    @Override
    public void onNoUser() {
        MainActivity activity = this.activity;

        activity.progressView.setVisibility(View.GONE);
        Toast.makeText(activity.getApplicationContext(), R.string.an_error_occured, Toast.LENGTH_LONG).show();
    }
}
