package com.velmeren.belviza.server;

import android.widget.Toast;

import com.velmeren.belviza.R;
import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;
import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity$ActivityDialogCallback;

import i7.OnCompleteListener;
import i7.Task;

import java.util.concurrent.ScheduledFuture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the welcome-save response; listener0 is cast per interface method, so each method needs
 * a different holder type.
 */
public final class WelcomeDismissCallback implements o2.q_2.b_2, y4.b_2.a_2, OnCompleteListener {
    public final Object listener0;

    public WelcomeDismissCallback(Object listener) {
        listener0 = listener;
    }

    @Override
    public final void c(Object in) {
        ServerRequests.LoginView listener = (ServerRequests.LoginView) listener0;
        JSONObject res = (JSONObject) in;
        try {
            // Success requires an explicit "error": false; a missing key falls through to the
            // error toast.
            if (res.has("error") && !res.getBoolean("error")) {
                MultiplayerWelcomeActivity$ActivityDialogCallback callback =
                        (MultiplayerWelcomeActivity$ActivityDialogCallback) listener;
                boolean ignored = MultiplayerWelcomeActivity.isActive;
                // The saved callback runs before the dialog is dismissed.
                callback.val$b.onWelcomeSaved();
                callback.val$a.dismiss();
                return;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Reached on a missing key, "error": true, or a parse failure; the application context
        // keeps the toast independent of the dialog.
        Toast.makeText(((MultiplayerWelcomeActivity$ActivityDialogCallback) listener).val$b.getApplicationContext(), R.string.an_error_occured,
                        Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public final void onComplete(Task task) {
        ((ScheduledFuture) listener0).cancel(false);
    }

    @Override
    public final Object b() {
        return ((x4.d_2) listener0).c();
    }
}
