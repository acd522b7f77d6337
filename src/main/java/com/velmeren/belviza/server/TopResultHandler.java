package com.velmeren.belviza.server;

import com.velmeren.belviza.qod.object.QODJoueurResult;

import i7.Task;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import n9.n0_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import results.QodPlayerItem;

import app.belviza.fragments.ShareTask;

import ui.TopFragment;

public final class TopResultHandler implements o2.q_2.b_2, o2.q_2.a_2, i7.a_2, i7.e_2 {

    public final Object callback;

    public TopResultHandler(Object callback) {
        this.callback = callback;
    }

    @Override
    public final void b() {
        ((com.firebase.ui.auth.f_2) (ServerRequests.LoginView) callback).a(null);
    }

    @Override
    public final void c(Object o) {
        TopFragment.TopResultListener listener = (TopFragment.TopResultListener) (ServerRequests.TopView) callback;
        JSONObject response = (JSONObject) o;
        if (listener == null)
            return;
        try {
            if (!response.has("error")) {
                listener.onTopLoaded(null);
                return;
            }
            if (response.getBoolean("error")) {
                listener.onTopLoaded(null);
                return;
            }

            ArrayList<QodPlayerItem> players = new ArrayList<>();
            if (response.has("top")) {
                JSONArray top = response.getJSONArray("top");
                for (int i = 0; i < top.length(); i++) {
                    JSONObject jsonObject = top.getJSONObject(i);
                    QodPlayerItem item = new QodPlayerItem(jsonObject.getInt("r"), jsonObject.getString("id"),
                            jsonObject.getInt("club"),
                            jsonObject.getString("pays"), jsonObject.getString("nom"), jsonObject.getInt("pts"));

                    players.add(item);
                }
                listener.onTopLoaded(players);
            } else {
                listener.onTopLoaded(players);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            listener.onTopLoaded(null);
        }

        if (response.has("stats")) {
            try {
                QODJoueurResult result = QODJoueurResult.fromJSON(response.getJSONObject("stats"));
                listener.onStatsLoaded(result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onStatsLoaded(null);
            }
        } else {
            listener.onStatsLoaded(null);
        }
    }

    @Override
    public final void onFailure(Exception e) {
        n0_2.a_2 updateTask = (n0_2.a_2) callback;
        if (e instanceof m8.b_2 || e instanceof na.a_2) {
            ((n9.f_2) updateTask).a(null);
        } else {
            String timeStamp = e.getMessage();
            n9.f_2 task = (n9.f_2) updateTask;
            ShareTask shareTask = new ShareTask(1, task.b, timeStamp);
            task.a.execute(shareTask);
        }
    }

    @Override
    public final Object then(Task task) {
        CountDownLatch doneSignal = (CountDownLatch) callback;
        ExecutorService e = z8.p0_2.a;
        doneSignal.countDown();
        return null;
    }

}
