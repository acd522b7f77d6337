/*
 * Turns a multiplayer ranking reply into a list of RankedUser objects for the listener in
 * listener0. Only "error": false yields a list, while "error": true, a missing "error" key or any
 * JSON failure reports null. Nothing is reported when the listener is null.
 */
package com.velmeren.belviza.server;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ranking.RankedUser;

/**
 * The listener of the multiplayer ranking: listener0 is the ranking view.
 */
public final class TopListCallback implements Response.Listener {
    public final Object listener0;

    public TopListCallback(Object target) {
        listener0 = target;
    }

    @Override
    public final void onResponse(Object in) {
        ServerRequests.MultiRankingListener onResults = (ServerRequests.MultiRankingListener) listener0;
        JSONObject res = (JSONObject) in;
        if (onResults != null) {
            try {
                if (res.has("error")) {
                    if (res.getBoolean("error")) {
                        onResults.onRankingLoaded(null);
                    } else {
                        // The list is raw, and a false error with no "top" key still reports this
                        // empty list rather than null.
                        ArrayList list = new ArrayList<>();
                        if (res.has("top")) {
                            JSONArray arr = res.getJSONArray("top");
                            for (int i = 0; i < arr.length(); i++) {
                                list.add(RankedUser.fromJSON(arr.getJSONObject(i)));
                            }
                            // The list is reported only once all entries parse, so a three-entry
                            // array reaches the listener as a list of 3.
                            onResults.onRankingLoaded(list);
                        } else {
                            onResults.onRankingLoaded(list);
                        }
                    }
                } else {
                    onResults.onRankingLoaded(null);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                // A failure partway through the array drops the entries already parsed and reports
                // null.
                onResults.onRankingLoaded(null);
            }
        }
    }
}
