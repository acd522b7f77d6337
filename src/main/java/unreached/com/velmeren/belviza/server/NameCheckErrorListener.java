package unreached.com.velmeren.belviza.server;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.viewmodel.phone.PhoneProviderResponseHandler;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * listener0 is a response handler for onSuccess but an exists-listener for b.
 *
 * Roles of NameCheckErrorListener that nothing in the app reaches; they need FirebaseUI Auth's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * listener0 and listener1 are the compiled class's fields; its check_nom_user error role stays there.
 */
public final class NameCheckErrorListener implements OnSuccessListener {

    @Override
    public final void onSuccess(Object in) {
        // listener0 must be the PhoneProviderResponseHandler, listener1 the IdpResponse and in an
        // s8.d_2.
        PhoneProviderResponseHandler.a((PhoneProviderResponseHandler) listener0, (IdpResponse) listener1, (s8.d_2) in);
    }
}
