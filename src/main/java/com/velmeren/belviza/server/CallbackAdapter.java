/*
 * Handles the server's reply to a welcome request: a reply whose "error" field is false switches
 * the waiting text to the looking-for-player message, and every other reply shows a long error
 * toast.
 */
package com.velmeren.belviza.server;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.velmeren.belviza.R;

import app.listeners.WelcomeCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackAdapter implements Response.Listener {

    /**
     * Must be a WelcomeCallback, since onResponse casts it and any other type throws
     * ClassCastException.
     */
    public final Object source;

    public CallbackAdapter(Object source) {
        this.source = source;
    }

    @Override
    public final void onResponse(Object o) {
        WelcomeCallback listener = (WelcomeCallback) source;
        JSONObject response = (JSONObject) o;
        // A missing "error" key ends at the toast below, and so does a non-boolean one after its
        // JSONException is printed.
        if (response.has("error")) {
            try {
                if (!response.getBoolean("error")) {
                    listener.activity.waitText.setText(R.string.looking_for_player);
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

}
