/*
 * Completes a login from the server reply. On "error": false with a token and a login listener
 * present, it parses the user, stores user, token and a logged-in flag in static AppConfig fields,
 * and calls onUser. Every other case, including a missing "error" key or a JSON failure, ends in
 * onNoUser when a listener is present.
 */
package com.velmeren.belviza.server;

import com.velmeren.belviza.users.login.User;
import com.android.volley.Response;
import com.google.firebase.auth.GetTokenResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.ui.AppConfig;

/**
 * For the login response, listener0 is the token and listener1 the login listener.
 */
public final class LoginResultCallback implements Response.Listener {
    public final Object listener0;
    public final Object listener1;

    public LoginResultCallback(Object first, Object second) {
        listener0 = first;
        listener1 = second;
    }

    @Override
    public final void onResponse(Object in) {
        String token = (String) listener0;
        ServerRequests.LoginListener onLogin = (ServerRequests.LoginListener) listener1;
        JSONObject res = (JSONObject) in;
        if (res.has("error")) {
            try {
                if (!res.getBoolean("error") && token != null && onLogin != null) {
                    User user;
                    try {
                        // A missing or malformed "user" object still logs in, with a null user
                        // passed to onUser.
                        user = User.fromJSON(res.getJSONObject("user"));
                    } catch (JSONException e) {
                        user = null;
                    }
                    // The listener must be an AppConfig.LoginHandler, because its task and
                    // listener fields are used below.
                    AppConfig.LoginHandler handler = (AppConfig.LoginHandler) onLogin;
                    // AppConfig is written before onUser runs, so that callback already sees the
                    // logged-in state.
                    AppConfig.currentUser = user;
                    AppConfig.token = token;
                    // The task must already hold a GetTokenResult, since getResult on an
                    // unfinished or failed task throws. The "exp" claim must also be an Integer or
                    // null, or the cast fails.
                    Integer expiration = (Integer) ((GetTokenResult) handler.task.getResult()).getClaims().get("exp");
                    if (expiration != null) {
                        expiration.longValue();
                    }
                    AppConfig.loggedIn = true;
                    handler.listener.onUser(user);
                    return;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        if (onLogin != null) {
            ((AppConfig.LoginHandler) onLogin).listener.onNoUser();
        }
    }
}
