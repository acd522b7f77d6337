package unreached.app.qod.ui;

import com.google.android.gms.tasks.OnSuccessListener;

import n9.n0_2;

/**
 * Roles of SignOutTaskListener that nothing in the app reaches; they need Firebase Installations' internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * target is the compiled class's field; its sign-out role (onComplete) stays there.
 */
public final class SignOutTaskListener implements OnSuccessListener {

    @Override
    public final void onSuccess(Object obj) {
        // target must be both an n0_2.a_2 and an n9.f_2, and obj must be a q8.a_2.
        n0_2.a_2 callback = (n0_2.a_2) this.target;
        String token = ((q8.a_2) obj).a();
        n9.f_2 handler = (n9.f_2) callback;
        handler.a(token);
    }
}
