package unreached.com.velmeren.belviza.server;

import com.google.android.gms.tasks.OnSuccessListener;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.viewmodel.email.WelcomeBackPasswordHandler;

/**
 * Roles of QodStatsResponseListener that nothing in the app reaches; they need FirebaseUI Auth's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * listener is the compiled class's field; its profile role stays there, where the second field
 * became the Context that its error toast needs.
 */
public final class QodStatsResponseListener implements OnSuccessListener {

    public final Object response;

    @Override
    public final void onSuccess(Object result) {
        // Each call casts all three values: listener to WelcomeBackPasswordHandler, response to
        // IdpResponse and result to s8.d_2.
        WelcomeBackPasswordHandler.a((WelcomeBackPasswordHandler)listener, (IdpResponse)response, (s8.d_2)result);
    }
}
