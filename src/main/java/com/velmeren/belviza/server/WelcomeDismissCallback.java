/*
 * On an "error": false reply, leaves the matching and dismisses the dialog, and any other reply
 * shows a long error toast. As an OnCompleteListener it cancels the scheduled future whatever the
 * task outcome.
 */
package com.velmeren.belviza.server;

import android.widget.Toast;

import com.velmeren.belviza.R;
import com.android.volley.Response;
import com.velmeren.belviza.multiplayer.ui.ActivityDialogCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the cancel_match response; listener0 holds the welcome activity and its dialog. For
 * onComplete, listener0 is a scheduled future to cancel.
 */
public final class WelcomeDismissCallback implements Response.Listener, OnCompleteListener {
    public final Object listener0;

    public WelcomeDismissCallback(Object listener) {
        listener0 = listener;
    }

    @Override
    public final void onResponse(Object in) {
        // listener0 is cast here to MatchCancelView and below to ActivityDialogCallback, so it
        // must be both or a cast throws.
        ServerRequests.MatchCancelView listener = (ServerRequests.MatchCancelView) listener0;
        JSONObject res = (JSONObject) in;
        try {
            if (res.has("error") && !res.getBoolean("error")) {
                ActivityDialogCallback callback = (ActivityDialogCallback) listener;
                // Leaving the matching runs before the dialog is dismissed.
                callback.activity.leaveMatching();
                callback.dialog.dismiss();
                return;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // This is reached for "error": true, a missing "error" key or a JSON failure, and the
        // toast uses the activity's application context.
        Toast.makeText(((ActivityDialogCallback) listener).activity.getApplicationContext(), R.string.an_error_occured,
                        Toast.LENGTH_LONG)
                .show();
    }

    /**
     * cancel(false) lets a run already in progress finish and stops only runs not yet started.
     */
    @Override
    public final void onComplete(Task task) {
        ((ScheduledFuture) listener0).cancel(false);
    }
}
