/*
 * On a failed request, reports the stored position to a ServerRequests.ProgressListener and skips
 * the call when the listener is null.
 */
package com.velmeren.belviza.server;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.listeners.AnswerRetryListener;

public final class IndexedCallback implements Response.ErrorListener {
    public final ServerRequests.ProgressListener listener;
    public final int position;

    /**
     * The AnswerRetryListener is stored as a ProgressListener. The position passes back unchanged,
     * so 3 reaches onProgress(3).
     */
    public IndexedCallback(AnswerRetryListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ServerRequests.ProgressListener listener = this.listener;
        if (listener != null) {
            listener.onProgress(position);
        }
    }
}
