package unreached.app.dataload;

import app.util.Result;
import app.util.ResultCallback;

import com.firebase.ui.auth.data.remote.GenericIdpSignInHandler;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Callback holding two captured objects; each interface method uses them in its own way.
 *
 * Roles of DualCallback that nothing in the app reaches; they need FirebaseUI Auth's internals, and a Result and ResultCallback that exist nowhere.
 * Kept out of the build (pom excludes unreached/**).
 *
 * first and second are the compiled class's fields; its after-sign-in role stays there.
 */
final public class DualCallback implements OnFailureListener, ResultCallback {

    /**
     * Both callbacks get the same result, first before second; if first throws, second never
     * receives it.
     */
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
