package app.dataload;

import android.view.View;

import app.config.AppConfig;
import app.util.Result;
import app.util.ResultCallback;
import com.velmeren.belviza.MainActivity;
import com.firebase.ui.auth.data.remote.GenericIdpSignInHandler;
import com.google.android.gms.tasks.OnFailureListener;

/** Callback holding two captured objects; each interface method uses them in its own way. */
final public class DualCallback implements AppConfig.SignInCallback, OnFailureListener, ResultCallback {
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
        // The progress view stays visible until UserLoadCallback hides it, on success or on error.
        AppConfig.loadUser(activity, new UserLoadCallback(activity, onDone));
    }

    @Override
    public void onResult(Result result) {
        ((ResultCallback) first).onResult(result);
        ((ResultCallback) second).onResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        // Here first must be a GenericIdpSignInHandler and second an s8.y.
        GenericIdpSignInHandler.e((GenericIdpSignInHandler) first, (s8.y) second, e);
    }
}
