package unreached.com.velmeren.belviza.server;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * For the login response, listener0 is the token and listener1 the login listener; onComplete
 * reuses the same two fields with different types.
 *
 * Roles of LoginResultCallback that nothing in the app reaches; they need FirebaseUI Auth's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * listener0 and listener1 are the compiled class's fields; its login role stays there.
 */
public final class LoginResultCallback implements OnCompleteListener {

    /**
     * Both fields are cast on every call, listener0 to the linking handler and listener1 to the
     * IdpResponse. The task is passed on with them.
     */
    @Override
    public final void onComplete(Task task) {
        LinkingSocialProviderResponseHandler.f((LinkingSocialProviderResponseHandler) listener0, (IdpResponse) listener1, task);
    }
}
