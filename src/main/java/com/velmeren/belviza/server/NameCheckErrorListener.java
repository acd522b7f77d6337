/*
 * On a failed request, calls onNameCheckFailed on the listener in listener0 when it is not null.
 * listener1 is stored but never read.
 */
package com.velmeren.belviza.server;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The error listener of check_nom_user: listener0 is the name-check listener.
 */
public final class NameCheckErrorListener implements Response.ErrorListener {
    public final Object listener0;
    public final Object listener1;

    public NameCheckErrorListener(Object first, Object second) {
        listener0 = first;
        listener1 = second;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // listener0 must be a ServerRequests.NameCheckListener or null, because any other object
        // fails this cast.
        ServerRequests.NameCheckListener onChecked = (ServerRequests.NameCheckListener) listener0;
        if (onChecked != null) {
            onChecked.onNameCheckFailed();
        }
    }
}
