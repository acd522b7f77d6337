/*
 * Asks the server for updates newer than a stored marker. Results are routed to a
 * ServerSyncCallback, which is handed a kind 0 DispatchRunnable for the follow-up UI work. When
 * forceRefresh is false, the marker is first overwritten with a fixed stamp and committed. When it
 * is true, the stored marker is read, with a fixed default if none is stored.
 */
package app.dataload;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmeren.belviza.server.DispatchCallback;
import com.velmeren.belviza.server.ServerRequests;

import java.util.HashMap;

public final class UpdateChecker implements Runnable {
    public final MenuBuilder.MenuMarker callback;
    public final Context context;
    public final boolean forceRefresh;

    public UpdateChecker(Context context, boolean forceRefresh, MenuBuilder.MenuMarker callback) {
        this.context = context;
        this.forceRefresh = forceRefresh;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // clearPrevious is the inverse of forceRefresh, so resetting the marker happens only when
        // no forced refresh is asked for.
        boolean clearPrevious = !this.forceRefresh;
        MenuBuilder.MenuMarker errorHandler = callback;
        DispatchRunnable uiDispatch = new DispatchRunnable(0, errorHandler, context);
        ServerSyncCallback syncOps = new ServerSyncCallback(context, errorHandler, uiDispatch);
        String storedMarker;
        if (clearPrevious) {
            String stamp = "2023-10-21 05:25:13";
            SharedPreferences.Editor edit = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
            storedMarker = stamp;
            // commit writes synchronously, so the new marker is stored before the request is sent.
            edit.putString("date_last_update_3", stamp).commit();
        } else {
            String prefix = "2023-10-10 00:00:00";
            String marker = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("date_last_update_3", prefix);
            storedMarker = marker;
        }
        // The request is skipped when the marker is null or empty, which can only come from a
        // value read back from the preferences.
        if (storedMarker != null && storedMarker.length() != 0) {
            HashMap params = new HashMap();
            params.put("date_last_update", storedMarker);
            String endpoint = "https://203.0.113.10/belviza/get_updates.php";
            // Success and error both reach the same syncOps, through DispatchCallback and
            // UpdateErrorListener.
            ServerRequests.fetchFromServer(context, endpoint, params, new DispatchCallback(syncOps), new UpdateErrorListener(syncOps), "updates", 2500, 0);
        }
    }
}
