/*
 * Splits a sync reply into updated and deleted DataHolder objects and hands both to a
 * ServerRequests.UpdatesListener. The reply is first copied by re-parsing its text. The "data" and
 * "deleted" sections are then parsed independently, so either may come back null without affecting
 * the other. A null reply instead runs the onComplete Runnable of the listener, which must then
 * also be a ServerSyncCallback.
 */
package com.velmeren.belviza.server;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.dataload.ServerSyncCallback;

/**
 * The listener of get_updates: hands the updated and deleted data to the sync listener.
 */
public final class DispatchCallback implements Response.Listener {
    public final Object listener0;

    public DispatchCallback(Object target) {
        listener0 = target;
    }

    @Override
    public final void onResponse(Object in) {
        ServerRequests.UpdatesListener listener = (ServerRequests.UpdatesListener) listener0;
        JSONObject res = (JSONObject) in;
        if (listener != null) {
            if (res != null) {
                // This stays null when "deleted" is absent or fails to parse.
                DataHolder deleted = null;
                // Work on a copy of the response
                JSONObject copy;
                try {
                    // The toString round trip builds a new JSONObject, so parsing never touches
                    // the reply object itself.
                    copy = new JSONObject(res.toString());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    copy = null;
                }
                if (copy == null) {
                    listener.onDataReceived(null, null);
                } else {
                    DataHolder updated = null;
                    try {
                        String dateUpdate = copy.getString("date_update");
                        JSONObject data = copy.getJSONObject("data");
                        DataHolder holder = new DataHolder();
                        // The date is set on the holder before parse fills it from "data". A
                        // missing "date_update" or "data" skips the parse and leaves updated null.
                        holder.dateUpdate = dateUpdate;
                        updated = DataHolder.parse(data, holder);
                    } catch (JSONException ignored) {
                    }
                    try {
                        deleted = DataHolder.parse(copy.getJSONObject("deleted"), new DataHolder());
                    } catch (JSONException ignored) {
                    }
                    // Both may be null, so a reply with neither section gives onDataReceived(null,
                    // null).
                    listener.onDataReceived(updated, deleted);
                }
            } else {
                // This cast throws ClassCastException if the listener is an UpdatesListener that
                // is not a ServerSyncCallback.
                Runnable onFailure = ((ServerSyncCallback) listener).onComplete;
                if (onFailure != null) {
                    onFailure.run();
                }
            }
        }
    }
}
