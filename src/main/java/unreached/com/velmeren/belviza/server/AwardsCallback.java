package unreached.com.velmeren.belviza.server;

import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import oa.p0_2;
import oa.r0_2;

/**
 * Roles of AwardsCallback that nothing in the app reaches; they need FirebaseUI Auth's and Firebase Messaging's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * listener0 is the compiled class's field; its awards role stays there.
 */
public final class AwardsCallback implements Continuation, OnCompleteListener {

    /**
     * listener0 must be an r0_2.a_2 here; the task's outcome is not read, and b.e always gets
     * null.
     */
    @Override
    public final void onComplete(Task task) {
        r0_2.a_2 pending = (r0_2.a_2) listener0;
        int ignored = p0_2.c;
        pending.b.e(null);
    }

    /**
     * Here listener0 must be an s8.d_2 instead, so one instance serves only one of the two roles.
     */
    @Override
    public final Object then(Task task) {
        return LinkingSocialProviderResponseHandler.b((s8.d_2) listener0, task);
    }
}
