package unreached.app.qod.ui;

import com.firebase.ui.auth.AuthUI;

import app.belviza.fragments.ShareTask;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import n9.n0_2;

import options.OptionsFragment;

/**
 * Roles of AuthCallbackHandler that nothing in the app reaches; they need FirebaseUI Auth's and Firebase Installations' internals, and an OptionsFragment that exists nowhere.
 * Kept out of the build (pom excludes unreached/**).
 *
 * target is the compiled class's field; its question-of-the-day role (onReadyResult) stays there.
 * onFailure is the only place, with TopResultHandler's, that builds a ShareTask of a type other
 * than 0 (see unreached ShareTask).
 */
public final class AuthCallbackHandler implements OptionsFragment.OnOptionSelectedListener, Continuation, OnFailureListener {

    @Override
    public final void onOptionSelected(OptionsFragment.Option option) {
        OptionsFragment optionsFragment = (OptionsFragment) this.target;
        // option.value must be an integer string; otherwise parseInt throws NumberFormatException
        // and refresh never runs.
        optionsFragment.selectedNumber = Integer.parseInt(option.value);
        optionsFragment.refresh();
    }

    @Override
    public final void onFailure(Exception exc) {
        n0_2.a_2 context = (n0_2.a_2) this.target;
        String message = exc.getMessage();
        n9.f_2 executorHolder = (n9.f_2)context;
        // The exception message may be null; it is passed unchanged as the ShareTask's argument,
        // with type 1.
        ShareTask shareTask = new ShareTask(1, executorHolder.b, message);
        // The task is handed to executorHolder.a rather than run here.
        executorHolder.a.execute(shareTask);
    }

    @Override
    public final Object then(Task task) {
        return AuthUI.f((AuthUI) this.target, task);
    }
}
