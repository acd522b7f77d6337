/*
 * Serves two roles through one target object, as a picker listener and as a JSON response
 * listener. Kind 0 forwards a picked country code to a RankingMultiFragment. Any other kind stores
 * a picked period on a RankingFragment, shows its label and reloads the ranking. As a response
 * listener it turns the server reply into a yes-or-no readiness result for the target.
 */
package app.listeners;

import com.velmeren.belviza.server.ServerRequests;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.qod.DateTabBuilder.Choice;
import qodmodel.QodPeriod;
import app.helpers.UiHelpers;
import app.qod.ui.AuthCallbackHandler;
import app.qod.ui.RankingFragment;

public final class MultiCallback implements UiHelpers.PickerListener, Response.Listener<JSONObject> {
    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onOptionPicked(Choice option) {
        switch (this.kind) {
            case 0:
                RankingMultiFragment multiFragment = (RankingMultiFragment) this.target;
                // The option value must be a String here, or the cast throws.
                multiFragment.onCountrySelected((String) option.value);
                return;
            default:
                RankingFragment rankingFragment = (RankingFragment) this.target;
                rankingFragment.description = (QodPeriod) option.value;
                rankingFragment.timeView.setText(option.label);
                rankingFragment.loadRanking();
                return;
        }
    }

    @Override
    public final void onResponse(JSONObject response) {
        ServerRequests.QodStartListener listener = (ServerRequests.QodStartListener) this.target;
        // With a null target nothing is reported at all.
        if (listener != null) {
            try {
                // True is reported only when "error" is present and false; a true value reports
                // false, and a missing field throws JSONException, which is logged and also ends
                // in false.
                if (!response.getBoolean("error")) {
                    ((AuthCallbackHandler) listener).onReadyResult(true);
                    return;
                }
            } catch (JSONException error) {
                error.printStackTrace();
            }
            ((AuthCallbackHandler) listener).onReadyResult(false);
        }
    }
}
