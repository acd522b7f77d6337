/*
 * Reads a create-user reply and reports to a ServerRequests.UserListener. With an "error" key and
 * a parsable "user" object, "error": false logs an analytics event and calls onEmpty. "error":
 * true or a non-boolean value calls onUser with the parsed user instead. A missing "error" key or
 * an unparsable user calls onLoadFailed.
 */
package com.velmeren.belviza.server;

import android.content.Context;

import com.android.volley.Response;
import com.velmeren.belviza.users.login.User;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserCreateCallback implements Response.Listener {
    public final ServerRequests.UserListener listener;
    public final Context context;

    public UserCreateCallback(ServerRequests.UserListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onResponse(Object in) {
        JSONObject res = (JSONObject) in;
        ServerRequests.UserListener listener = this.listener;
        if (listener != null) {
            if (res.has("error")) {
                User user;
                try {
                    // The user is parsed first, so even the "error": false branch needs a valid
                    // "user" object.
                    user = User.fromJSON(res.getJSONObject("user"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    user = null;
                }
                if (user != null) {
                    try {
                        if (!res.getBoolean("error")) {
                            // The event is logged through the analytics instance for the stored
                            // context before onEmpty runs.
                            FirebaseAnalytics.getInstance(context).logEvent("qod_create_user_ok", null);
                            listener.onEmpty();
                            return;
                        }
                    } catch (JSONException ignore) {}
                    // This is reached for "error": true and for an "error" value that is not a
                    // boolean.
                    listener.onUser(user);
                    return;
                }
            }
            listener.onLoadFailed();
        }
    }
}
