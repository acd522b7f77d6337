package unreached.com.velmeren.belviza.server;

import com.firebase.ui.auth.data.remote.GenericIdpAnonymousUpgradeLinkingHandler;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Several callback roles share listener0; each method casts it to its own type.
 *
 * Roles of TaskResultForwarder that nothing in the app reaches; they need FirebaseUI Auth's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * listener0 is the compiled class's field; its server-answer roles and then() stay there.
 */
public final class TaskResultForwarder implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        // For this role listener0 must be a GenericIdpAnonymousUpgradeLinkingHandler; the
        // exception is passed to it as is.
        GenericIdpAnonymousUpgradeLinkingHandler
                .f((GenericIdpAnonymousUpgradeLinkingHandler) listener0, e);
    }
}
