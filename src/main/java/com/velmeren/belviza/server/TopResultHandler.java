/*
 * Acts as a Volley success listener, a Volley error listener and a Tasks continuation. It casts
 * its one stored callback to TopView for a response, to MultiRankingListener for an error and to
 * CountDownLatch for a finished task, so an instance works only on the paths that match the object
 * it was built with.
 */
package com.velmeren.belviza.server;

import com.velmeren.belviza.qod.object.QODJoueurResult;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ranking.QodPlayerItem;

public final class TopResultHandler implements Response.Listener, Response.ErrorListener, Continuation {

    public final Object callback;

    public TopResultHandler(Object callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ((ServerRequests.MultiRankingListener) callback).onRankingLoaded(null);
    }

    @Override
    public final void onResponse(Object o) {
        ServerRequests.TopView listener = (ServerRequests.TopView) callback;
        JSONObject response = (JSONObject) o;
        if (listener == null)
            return;
        try {
            // A reply without "error", or with "error" true, reports null rankings and returns at
            // once, so onUserResult is not called in those cases.
            if (!response.has("error")) {
                listener.onRankings(null);
                return;
            }
            if (response.getBoolean("error")) {
                listener.onRankings(null);
                return;
            }

            ArrayList<QodPlayerItem> players = new ArrayList<>();
            // A successful reply with no "top" array still reports an empty list, not null, so
            // callers can tell an empty ranking from a failure.
            if (response.has("top")) {
                JSONArray top = response.getJSONArray("top");
                for (int i = 0; i < top.length(); i++) {
                    JSONObject jsonObject = top.getJSONObject(i);
                    // Each row needs r, id, club, pays, nom and pts. A row missing one throws, and
                    // the catch reports null rankings even after earlier rows were read, then goes
                    // on to the stats.
                    QodPlayerItem item = new QodPlayerItem(jsonObject.getInt("r"), jsonObject.getString("id"),
                            jsonObject.getInt("club"),
                            jsonObject.getString("pays"), jsonObject.getString("nom"), jsonObject.getInt("pts"));

                    players.add(item);
                }
                listener.onRankings(players);
            } else {
                listener.onRankings(players);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            listener.onRankings(null);
        }

        if (response.has("stats")) {
            try {
                QODJoueurResult result = QODJoueurResult.fromJSON(response.getJSONObject("stats"));
                listener.onUserResult(result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onUserResult(null);
            }
        } else {
            listener.onUserResult(null);
        }
    }

    @Override
    public final Object then(Task task) {
        // Counting down releases any thread waiting on the latch once the count reaches zero, so a
        // latch built with 1 is released here; the task's own result is not read.
        CountDownLatch doneSignal = (CountDownLatch) callback;
        doneSignal.countDown();
        return null;
    }
}
