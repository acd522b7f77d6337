package com.velmeren.belviza.server;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caches each "exists" answer under its key, then notifies the listener.
 */
public final class ExistsCallback implements o2.q_2.b_2 {
    public final ServerRequests.ExistsListener listener0;
    public final String key;

    public ExistsCallback(ServerRequests.ExistsListener listener, String key) {
        this.listener0 = listener;
        this.key = key;
    }

    @Override
    public final void c(Object in) {
        JSONObject res = (JSONObject) in;
        ServerRequests.ExistsListener onChecked = this.listener0;
        if (onChecked != null) {
            if (res.has("exists")) {
                try {
                    boolean exist = res.getBoolean("exists");
                    // Remember the answer for this key
                    if (ServerRequests.pendingFlags == null) {
                        // The shared map is created lazily on first use; this is unsynchronized,
                        // so access is assumed to be single-threaded.
                        ServerRequests.pendingFlags = new HashMap<>();
                    }
                    // A null key is passed to the listener but never cached.
                    if (key != null)
                        ServerRequests.pendingFlags.put(key, exist);
                    onChecked.onResult(key, exist);
                    return;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // A missing "exists" key or a parse failure both end here.
            onChecked.onError();
        }
    }
}
