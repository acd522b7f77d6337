/*
 * Serves both as a Volley error listener and as a rewarded-ad reward listener. The reward path
 * casts target to CommissionFragment, logs a "reward" analytics event and lifts the fragment's
 * ban.
 */
package app.dataload;

import com.velmeren.belviza.qod.ui.QODQuizActivity;
import com.velmeren.belviza.server.ServerRequests;
import com.velmeren.belviza.ui.CommissionFragment;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.firebase.analytics.FirebaseAnalytics;

//   kind 0: the reward of a watched ad lifts the CommissionFragment ban; kind 1: a request error listener
final public class RewardCallback implements Response.ErrorListener, OnUserEarnedRewardListener {
    public final int kind;
    public final Object target;

    public RewardCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if ((ServerRequests.TeamView) target != null) {
            int state = QODQuizActivity.defaultState;
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        CommissionFragment fragment = (CommissionFragment) target;
        // A detached fragment has no context, so the event is skipped, but liftBan still runs.
        if (fragment.getContext() != null) {
            FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("reward", null);
        }
        fragment.liftBan();
    }
}
