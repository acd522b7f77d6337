/*
 * Reports the stored position to a ServerRequests.ProgressListener when a request fails, and does
 * nothing if that listener is null.
 */
package com.velmeren.belviza.server;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.qod.ui.AnswerRetryListener;

public final class PositionedCallback implements Response.ErrorListener {
    public final ServerRequests.ProgressListener listener;
    public final int position;

    /**
     * The AnswerRetryListener from app.qod.ui is kept as a ProgressListener, and the position is
     * handed back unchanged on error.
     */
    public PositionedCallback(AnswerRetryListener listener, int position) {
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
