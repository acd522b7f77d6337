package unreached.com.velmeren.belviza.server;

import com.firebase.ui.auth.viewmodel.email.EmailLinkSignInHandler;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * listener0 is a Runnable for b, a sign-in handler for onSuccess; then doesn't use it.
 *
 * Roles of FcmTokenFetcher that nothing in the app reaches; they need FirebaseUI Auth's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * listener0 is the compiled class's field; its refuseOffer error role and then() stay there.
 */
public final class FcmTokenFetcher implements OnSuccessListener {

    /**
     * listener0 must be an EmailLinkSignInHandler and in an s8.d_2; either mismatch throws
     * ClassCastException.
     */
    @Override
    public final void onSuccess(Object in) {
        EmailLinkSignInHandler.e((EmailLinkSignInHandler) listener0, (s8.d_2) in);
    }
}
