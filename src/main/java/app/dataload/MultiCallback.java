package app.dataload;

import com.velmeren.belviza.MyApplication;
import com.velmeren.belviza.qod.ui.QODQuizActivity;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.ui.CommissionFragment;
import com.firebase.ui.auth.data.remote.SignInKickstarter;
import com.firebase.ui.auth.viewmodel.email.WelcomeBackPasswordHandler;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdCallbacks;
import app.util.ErrorListener;

//   onFailure: 2 = SignInKickstarter, otherwise WelcomeBackPasswordHandler
final public class MultiCallback implements ErrorListener, OnFailureListener, AdCallbacks {
    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void showError() {
        // target is cast to ServerRequests.TeamView. Nothing happens beyond a read of
        // defaultState.
        if ((ServerRequests.TeamView) target != null) {
            int state = QODQuizActivity.defaultState;
        }
    }

    @Override
    public void onRewardEarned() {
        int flag = MyApplication.sessionFlag;
        // For the reward path, target must be a CommissionFragment.
        CommissionFragment fragment = (CommissionFragment) target;
        if (fragment.getContext() != null) {
            // The event is only logged while the fragment is attached, but liftBan runs either
            // way.
            FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("reward", null);
        }
        fragment.liftBan();
    }

    @Override
    public void onFailure(Exception e) {
        Object target = this.target;
        switch (kind) {
            // kind selects the handler that target is cast to.
            case 2:
                SignInKickstarter.b((SignInKickstarter) target, e);
                break;
            default:
                WelcomeBackPasswordHandler.c((WelcomeBackPasswordHandler) target, e);
        }
    }
}
