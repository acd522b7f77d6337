package com.velmeren.belviza.server;

import android.widget.Toast;

import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.object.QODJoueurResult;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.viewmodel.email.WelcomeBackPasswordHandler;

import org.json.JSONException;
import org.json.JSONObject;

import ui.ProfileFragment;

public final class WelcomeBackHandler implements o2.q_2.b_2, i7.f_2 {

    public final Object listener;
    public final Object response;

    public WelcomeBackHandler(Object listener, Object response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void c(Object o) {
        ProfileFragment.ProfileResultListener listener =
                (ProfileFragment.ProfileResultListener) (ServerRequests.ProfileView) this.listener;
        JSONObject response = (JSONObject) o;
        if (response.has("stats")) {
            try {
                JSONObject result = response.getJSONObject("stats");
                QODJoueurResult userData = QODJoueurResult.fromJSON(result);
                listener.onStatsLoaded(userData);
            } catch (JSONException e) {
                listener.onStatsLoaded(null);
            }
        }
        else {
            Toast.makeText(listener.fragment.getContext(), R.string.an_error_occured, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        WelcomeBackPasswordHandler.a((WelcomeBackPasswordHandler)listener, (IdpResponse)response, (s8.d_2)result);
    }
}
