package com.velmeren.belviza.server;

import com.velmeren.belviza.users.login.User;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler;

import i7.OnCompleteListener;
import i7.Task;

import org.json.JSONException;
import org.json.JSONObject;

import session.AppConfig;
import session.AppConfig$LoginHandler;

/**
 * For the login response, listener0 is the token and listener1 the login listener; onComplete
 * reuses the same two fields with different types.
 */
public final class LoginResultCallback implements o2.q_2.b_2, OnCompleteListener {
    public final Object listener0;
    public final Object listener1;

    public LoginResultCallback(Object first, Object second) {
        listener0 = first;
        listener1 = second;
    }

    @Override
    public final void c(Object in) {
        String token = (String) listener0;
        ServerRequests.LoginListener onLogin = (ServerRequests.LoginListener) listener1;
        JSONObject res = (JSONObject) in;
        if (res.has("error")) {
            try {
                // Login only succeeds when "error" is false and both the token and the listener
                // are present.
                if (!res.getBoolean("error") && token != null && onLogin != null) {
                    User user;
                    try {
                        // A missing or malformed "user" still counts as a login; the user is
                        // stored and reported as null.
                        user = User.fromJSON(res.getJSONObject("user"));
                    } catch (JSONException e) {
                        user = null;
                    }
                    AppConfig$LoginHandler handler = (AppConfig$LoginHandler) onLogin;
                    // The global session is filled in before loggedIn is set and before the
                    // listener hears of it.
                    AppConfig.user = user;
                    AppConfig.token = token;
                    // Reads the "exp" claim; its value is read but not kept.
                    Integer expiration = (Integer) ((s8.r_2) handler.val$a.m()).b.get("exp");
                    if (expiration != null) {
                        expiration.longValue();
                    }
                    AppConfig.loggedIn = true;
                    handler.val$b.onLoggedIn(user);
                    return;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // Every failure path ends up here, including "error": true and a parse failure.
        if (onLogin != null) {
            ((AppConfig$LoginHandler) onLogin).val$b.onLoginFailed();
        }
    }

    @Override
    public final void onComplete(Task task) {
        LinkingSocialProviderResponseHandler.f((LinkingSocialProviderResponseHandler) listener0, (IdpResponse) listener1, task);
    }
}
