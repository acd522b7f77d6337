/*
 * Reports a failed request to a ServerRequests.UserListener through onLoadFailed, and does nothing
 * when the stored value is null.
 */
package com.velmeren.belviza.server;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The error listener of createUser: listener0 is the create listener.
 */
public final class CreateUserErrorListener implements Response.ErrorListener {
    public final Object listener0;

    public CreateUserErrorListener(Object target) {
        listener0 = target;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // A null value passes the cast, but a non-null object of another type throws
        // ClassCastException here.
        ServerRequests.UserListener listener = (ServerRequests.UserListener) listener0;
        if (listener != null) {
            listener.onLoadFailed();
        }
    }
}
