/*
 * Turns a stats reply into a QODJoueurResult for a waiting ServerRequests.QodStatsListener, or
 * shows a short error toast through the stored context when the reply has no "stats" key.
 */
package com.velmeren.belviza.server;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.velmeren.belviza.R;
import com.velmeren.belviza.qod.object.QODJoueurResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class QodStatsResponseListener implements Response.Listener {

    /**
     * Held as Object but cast to QodStatsListener on each response.
     */
    public final Object listener;
    public final Context context;

    public QodStatsResponseListener(Object listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onResponse(Object o) {
        ServerRequests.QodStatsListener listener = (ServerRequests.QodStatsListener) this.listener;
        JSONObject response = (JSONObject) o;
        if (response.has("stats")) {
            try {
                JSONObject result = response.getJSONObject("stats");
                QODJoueurResult userData = QODJoueurResult.fromJSON(result);
                listener.onStatsLoaded(userData);
            } catch (JSONException e) {
                // A malformed stats object reports null, while a missing one skips the listener
                // entirely and only shows the toast.
                listener.onStatsLoaded(null);
            }
        }
        else {
            Toast.makeText(context, R.string.an_error_occured, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
