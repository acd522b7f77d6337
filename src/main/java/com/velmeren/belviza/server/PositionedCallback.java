package com.velmeren.belviza.server;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.qod.ui.AnswerRetryListener;

/**
 * Reports an error together with its stored position; a null listener means nothing happens.
 */
public final class PositionedCallback implements Response.ErrorListener {
    public final ServerRequests.ProgressListener listener0;
    public final int position;

    public PositionedCallback(AnswerRetryListener listener, int position) {
        this.listener0 = listener;
        this.position = position;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        ServerRequests.ProgressListener listener = this.listener0;
        if (listener != null) {
            listener.onProgress(position);
        }
    }
}
