package com.velmeren.belviza.server;

import awards.QodAward;

import com.firebase.ui.auth.viewmodel.idp.LinkingSocialProviderResponseHandler;

import i7.Continuation;
import i7.OnCompleteListener;
import i7.Task;

import java.util.ArrayList;

import oa.p0_2;
import oa.r0_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.AwardsFragment$AwardsListener;

/**
 * One holder object serves several callback interfaces; each method casts listener0 to the type it
 * expects, so only the method matching what was passed in may be invoked.
 */
public final class AwardsCallback implements o2.q_2.b_2, Continuation, OnCompleteListener {
    public final Object listener0;

    public AwardsCallback(Object listener) {
        listener0 = listener;
    }

    @Override
    public final void c(Object in) {
        ServerRequests.GameView listener = (ServerRequests.GameView) listener0;
        JSONObject res = (JSONObject) in;
        ArrayList<QodAward> list =
                new ArrayList<>();
        // A missing "awards" key and a parse failure both report null, while an empty array
        // reports an empty list.
        if (res.has("awards")) {
            try {
                JSONArray arr = res.getJSONArray("awards");
                for (int i = 0; i < arr.length(); i++) {
                    // A single malformed entry throws and discards the whole list, not just that
                    // entry.
                    list.add(QodAward.fromJSON(arr.getJSONObject(i)));
                }
                ((AwardsFragment$AwardsListener) listener).onAwardsLoaded(list);
            } catch (JSONException ex) {
                ex.printStackTrace();
                ((AwardsFragment$AwardsListener) listener).onAwardsLoaded(null);
            }
        } else {
            ((AwardsFragment$AwardsListener) listener).onAwardsLoaded(null);
        }
    }

    @Override
    public final void onComplete(Task task) {
        r0_2.a_2 pending = (r0_2.a_2) listener0;
        int ignored = p0_2.c;
        pending.b.e(null);
    }

    @Override
    public final Object then(Task task) {
        return LinkingSocialProviderResponseHandler.b((s8.d_2) listener0, task);
    }
}
