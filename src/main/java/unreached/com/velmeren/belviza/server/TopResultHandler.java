package unreached.com.velmeren.belviza.server;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.ExecutorService;

import n9.n0_2;

import app.belviza.fragments.ShareTask;

/**
 * Roles of TopResultHandler that nothing in the app reaches; they need Firebase Installations' and Crashlytics' internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * callback is the compiled class's field; its server-answer roles and then() stay there.
 */
public final class TopResultHandler implements OnFailureListener {

    @Override
    public final void onFailure(Exception e) {
        n0_2.a_2 updateTask = (n0_2.a_2) callback;
        // An m8.b_2 or na.a_2 sends null through a. Any other exception goes to task.a as a
        // ShareTask of kind 1 with task.b and the message, which may be null.
        if (e instanceof m8.b_2 || e instanceof na.a_2) {
            ((n9.f_2) updateTask).a(null);
        } else {
            String message = e.getMessage();
            n9.f_2 task = (n9.f_2) updateTask;
            ShareTask shareTask = new ShareTask(1, task.b, message);
            task.a.execute(shareTask);
        }
    }
}
