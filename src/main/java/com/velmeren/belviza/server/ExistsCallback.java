/*
 * Reads a boolean "exists" from a name-check reply, caches it per key in the shared
 * ServerRequests.checkedNames map and reports it to the name-check listener. A missing key or a
 * non-boolean value reports onNameCheckFailed instead. When the listener is null, nothing happens
 * and the cache is left unchanged.
 */
package com.velmeren.belviza.server;

import com.android.volley.Response;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExistsCallback implements Response.Listener {
    public final ServerRequests.NameCheckListener listener;
    public final String key;

    public ExistsCallback(ServerRequests.NameCheckListener listener, String key) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public final void onResponse(Object in) {
        JSONObject res = (JSONObject) in;
        ServerRequests.NameCheckListener onChecked = this.listener;
        if (onChecked != null) {
            if (res.has("exists")) {
                try {
                    boolean exist = res.getBoolean("exists");
                    // Remember the answer for this key
                    if (ServerRequests.checkedNames == null) {
                        ServerRequests.checkedNames = new HashMap<>();
                    }
                    // A null key is not cached but is still reported, as onNameChecked(null,
                    // exist).
                    if (key != null)
                        ServerRequests.checkedNames.put(key, exist);
                    onChecked.onNameChecked(key, exist);
                    // Returning here keeps a successful check from falling through to
                    // onNameCheckFailed.
                    return;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            onChecked.onNameCheckFailed();
        }
    }
}
