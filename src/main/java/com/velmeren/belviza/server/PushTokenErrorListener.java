package com.velmeren.belviza.server;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The error listener of updateTokenPush: a failed push-token update is a deliberate no-op.
 */
public final class PushTokenErrorListener implements Response.ErrorListener {
    public PushTokenErrorListener() {
    }

    /**
     * Errors are dropped, so a failed token update shows nothing to the user.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
