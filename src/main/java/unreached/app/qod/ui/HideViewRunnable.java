package unreached.app.qod.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.firebase.ui.auth.ui.InvisibleActivityBase;

/**
 * Kind 0 hides the quiz message view, so the target must be a QODQuizActivity. Any other kind
 * passes the target on to InvisibleActivityBase.e0.
 *
 * Roles of HideViewRunnable that nothing in the app reaches; they need FirebaseUI Auth's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * This is run's branch for the kinds other than 0; only ResultFeedbackRunnable builds a
 * HideViewRunnable, of kind 0.
 */
public final class HideViewRunnable {

    /**
     * target must be an InvisibleActivityBase; any other activity fails the cast before e0 runs.
     */
    static void runOther(AppCompatActivity target) {
        InvisibleActivityBase.e0((InvisibleActivityBase) target);
    }
}
