package com.velmeren.belviza.server;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import com.velmeren.belviza.R;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import multi.OfferHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackAdapter implements o2.q_2.b_2, x4.s_2.a_2, y8.b_2 {

    public final Object source;

    public CallbackAdapter(Object source) {
        this.source = source;
    }

    @Override
    public final void c(Object o) {
        OfferHandler listener = (OfferHandler) (ServerRequests.OfferView) source;
        JSONObject response = (JSONObject) o;
        if (response.has("error")) {
            try {
                if (!response.getBoolean("error")) {
                    listener.activity.statusText.setText(R.string.looking_for_player);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Context context = listener.activity;
        Toast.makeText(context.getApplicationContext(), context.getString(R.string.an_error_occured),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final void a(y8.a_2 event) {
        v8.a_2 listener = (v8.a_2) source;
        synchronized (source) {
            if (listener.b instanceof y8.c_2) {
                listener.c.add(event);
            }
            listener.b.a(event);
        }
    }

    @Override
    public final Object apply(Object cr) {
        Map map = (Map) source;
        Cursor cursor = (Cursor) cr;
        m4.b_2 encoding = x4.s_2.n;
        // Groups the (key, value) rows of the cursor by their id
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) map.get(id);
            if (set == null) {
                set = new HashSet<>();
                map.put(id, set);
            }
            set.add(new x4.s_2.b_2(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

}
