package com.velmeren.belviza.server;

import android.content.Context;

import com.velmeren.belviza.users.login.User;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sorts the create-user response into created, existing user, or error.
 */
public final class UserCreateCallback implements o2.q_2.b_2 {
    public final ServerRequests.UserCreateListener listener0;
    public final Context context;

    public UserCreateCallback(ServerRequests.UserCreateListener listener, Context context) {
        this.listener0 = listener;
        this.context = context;
    }

    @Override
    public final void c(Object in) {
        JSONObject res = (JSONObject) in;
        ServerRequests.UserCreateListener listener = this.listener0;
        if (listener != null) {
            if (res.has("error")) {
                User user;
                try {
                    user = User.fromJSON(res.getJSONObject("user"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    user = null;
                }
                // Without a parseable "user" the result is an error, even if "error" is false.
                if (user != null) {
                    try {
                        // A read failure of "error" counts as an existing user, not as created.
                        if (!res.getBoolean("error")) {
                            FirebaseAnalytics.getInstance(context).a(null, "qod_create_user_ok");
                            listener.onCreated();
                            return;
                        }
                    } catch (JSONException ignore) {}
                    listener.onExistingUser(user);
                    return;
                }
            }
            listener.onError();
        }
    }
}
