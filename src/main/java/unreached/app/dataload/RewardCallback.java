package unreached.app.dataload;

import com.firebase.ui.auth.data.remote.SignInKickstarter;
import com.firebase.ui.auth.viewmodel.email.WelcomeBackPasswordHandler;
import com.google.android.gms.tasks.OnFailureListener;

/**
 *   onFailure: 2 = SignInKickstarter, otherwise WelcomeBackPasswordHandler
 *
 * Roles of RewardCallback that nothing in the app reaches; they need FirebaseUI Auth's internals.
 * Kept out of the build (pom excludes unreached/**).
 *
 * kind and target are the compiled class's fields; its ad-reward and error roles stay there.
 */
final public class RewardCallback implements OnFailureListener {

    /**
     * If target does not match the handler that kind picks, the cast throws and e is not
     * forwarded.
     */
    @Override
    public void onFailure(Exception e) {
        Object target = this.target;
        switch (kind) {
            // kind selects the handler that target is cast to.
            case 2:
                SignInKickstarter.b((SignInKickstarter) target, e);
                break;
            // Every kind other than 2 lands here, so target must then be a
            // WelcomeBackPasswordHandler.
            default:
                WelcomeBackPasswordHandler.c((WelcomeBackPasswordHandler) target, e);
        }
    }
}
