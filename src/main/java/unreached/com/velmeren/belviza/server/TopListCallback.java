package unreached.com.velmeren.belviza.server;

import com.firebase.ui.auth.data.remote.AnonymousSignInHandler;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import n9.n0_2;

/**
 * listener0's type depends on the method called: results view, sign-in handler or token callback.
 *
 * Roles of TopListCallback that nothing in the app reaches; they need FirebaseUI Auth's and Firebase Installations' internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * listener0 is the compiled class's field; its ranking role stays there.
 */
public final class TopListCallback implements OnFailureListener, OnSuccessListener {

    @Override
    public final void onFailure(Exception e) {
        // listener0 must be an AnonymousSignInHandler here, but for onSuccess an n0_2.a_2 that is
        // also an n9.f_2.
        AnonymousSignInHandler.a((AnonymousSignInHandler) listener0, e);
    }

    @Override
    public final void onSuccess(Object tokenResult) {
        n0_2.a_2 callback = (n0_2.a_2) listener0;
        // Only the token string is forwarded, not the rest of the result.
        String token = ((s8.r_2) tokenResult).a;
        ((n9.f_2) callback).a(token);
    }
}
