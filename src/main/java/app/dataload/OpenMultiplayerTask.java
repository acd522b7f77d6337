/*
 * Logs a "multi_click" event through Firebase Analytics, then opens MultiplayerWelcomeActivity
 * from the given MainActivity.
 */
package app.dataload;

import android.content.Context;
import android.content.Intent;

import com.velmeren.belviza.MainActivity;
import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class OpenMultiplayerTask implements Runnable {

    public final MainActivity activity;

    public OpenMultiplayerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Context appContext = activity.getApplicationContext();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(appContext);
        // The event carries no parameters, so null is passed in place of a Bundle.
        analytics.logEvent("multi_click", null);
        // The intent is built from the activity itself, so the new screen opens on top of it.
        Intent intent = new Intent(activity, MultiplayerWelcomeActivity.class);
        activity.startActivity(intent);
    }
}
