/*
 * Volley success listener that receives any response and does nothing.
 */
package com.velmeren.belviza.server;

import com.android.volley.Response;

public final class IgnoredResponseListener implements Response.Listener {
    @Override
    public final void onResponse(Object response) {

    }
}
