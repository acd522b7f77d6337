package app.dataload;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The error side of the update check: an unreachable or failing server counts as "nothing new",
 * so the sync still ends (progress 70, then the completion task) and the app starts offline.
 */
public final class UpdateErrorListener implements Response.ErrorListener {
    public final ServerSyncCallback syncOps;

    public UpdateErrorListener(ServerSyncCallback syncOps) {
        this.syncOps = syncOps;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both arguments null stand for "no update". Every kind of error takes this route, and the
        // error itself is not inspected.
        syncOps.onDataReceived(null, null);
    }
}
