package com.velmeren.belviza.server;

import com.firebase.ui.auth.data.remote.AnonymousSignInHandler;

import i7.OnFailureListener;
import i7.OnSuccessListener;

import java.util.ArrayList;

import n9.n0_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ranking.TopRecord;

/**
 * listener0's type depends on the method called: results view, sign-in handler or token callback.
 */
public final class TopListCallback implements o2.q_2.b_2, OnFailureListener, OnSuccessListener {
    public final Object listener0;

    public TopListCallback(Object target) {
        listener0 = target;
    }

    @Override
    public final void c(Object in) {
        ServerRequests.TopView onResults = (ServerRequests.TopView) listener0;
        JSONObject res = (JSONObject) in;
        if (onResults != null) {
            try {
                // null means a failure; a successful response without "top" gives an empty list,
                // not null.
                if (res.has("error")) {
                    if (res.getBoolean("error")) {
                        ((com.firebase.ui.auth.f_2) onResults).a(null);
                    } else {
                        ArrayList list = new ArrayList<>();
                        if (res.has("top")) {
                            JSONArray arr = res.getJSONArray("top");
                            for (int i = 0; i < arr.length(); i++) {
                                // A single malformed record sends null for the whole list.
                                list.add(TopRecord.fromJSON(arr.getJSONObject(i)));
                            }
                            ((com.firebase.ui.auth.f_2) onResults).a(list);
                        } else {
                            ((com.firebase.ui.auth.f_2) onResults).a(list);
                        }
                    }
                } else {
                    ((com.firebase.ui.auth.f_2) onResults).a(null);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                ((com.firebase.ui.auth.f_2) onResults).a(null);
            }
        }
    }

    @Override
    public final void onFailure(Exception e) {
        AnonymousSignInHandler.a((AnonymousSignInHandler) listener0, e);
    }

    @Override
    public final void onSuccess(Object tokenResult) {
        n0_2.a_2 callback = (n0_2.a_2) listener0;
        // Only the token string is forwarded, not the rest of the result.
        String token = ((s8.r_2) tokenResult).a;
        ((n9.f_2) callback).a(token);
    }
}
