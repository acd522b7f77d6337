package unreached.com.velmeren.belviza.server;

import android.util.Log;

import com.firebase.ui.auth.data.remote.AnonymousSignInHandler;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.File;

import z8.n0_2;

/**
 * listener0 is a create listener, a sign-in handler or a Crashlytics object, depending on which
 * method is called.
 *
 * Roles of CreateUserErrorListener that nothing in the app reaches; they need FirebaseUI Auth's and Crashlytics' internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * listener0 is the compiled class's field; its createUser error role stays there.
 */
public final class CreateUserErrorListener implements OnSuccessListener, Continuation {

    /**
     * listener0 must be an AnonymousSignInHandler and in an s8.d_2; either mismatch throws
     * ClassCastException.
     */
    @Override
    public final void onSuccess(Object in) {
        AnonymousSignInHandler.b((AnonymousSignInHandler) listener0, (s8.d_2) in);
    }

    @Override
    public final Object then(Task task) {
        n0_2 crashlytics = (n0_2) listener0;
        // After a successful enqueue the local report file is deleted; a failed delete is only
        // logged and still returns true.
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, so it isn't reached for a failed task.
            z8.a0_2 report = (z8.a0_2) task.getResult();
            e.c_2 logger = e.c_2.q;
            logger.f("Crashlytics report successfully enqueued to DataTransport: " + report.c());
            File reportFile = report.b();
            if (reportFile.delete()) {
                logger.f("Deleted report file: " + reportFile.getPath());
            } else {
                logger.n("Crashlytics could not delete report file: " + reportFile.getPath(), (Throwable) null);
            }

            return true;
        } else {
            // Failure returns false and leaves the report file in place.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                    task.getException());
            return false;
        }
    }
}
