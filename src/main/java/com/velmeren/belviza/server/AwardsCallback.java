/*
 * Turns an "awards" JSON reply into a list of QodAward objects and passes it to the awards
 * listener held in listener0. A missing key or any parse error reports null instead of a list.
 */
package com.velmeren.belviza.server;

import qodmodel.QodAward;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AwardsCallback implements Response.Listener {
    /**
     * This must be a non-null ServerRequests.AwardsListener, because onResponse casts it and calls
     * it on every path without a check.
     */
    public final Object listener0;

    public AwardsCallback(Object listener) {
        listener0 = listener;
    }

    @Override
    public final void onResponse(Object in) {
        ServerRequests.AwardsListener listener = (ServerRequests.AwardsListener) listener0;
        JSONObject res = (JSONObject) in;
        ArrayList<QodAward> list =
                new ArrayList<>();
        if (res.has("awards")) {
            try {
                JSONArray arr = res.getJSONArray("awards");
                for (int i = 0; i < arr.length(); i++) {
                    list.add(QodAward.fromJSON(arr.getJSONObject(i)));
                }
                // The list is reported only after every element has parsed, and an empty array
                // reports an empty list, not null.
                listener.onAwardsLoaded(list);
            } catch (JSONException ex) {
                ex.printStackTrace();
                // A bad element discards the partial list, so the listener gets null rather than
                // the awards parsed so far.
                listener.onAwardsLoaded(null);
            }
        } else {
            listener.onAwardsLoaded(null);
        }
    }
}
