/*
 * On a failed request, shows a short "an error occurred" toast in the stored context. The stored
 * awards listener is kept but not called on this path.
 */
package com.velmeren.belviza.server;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velmeren.belviza.R;

public final class ErrorToastCallback implements Response.ErrorListener {
    public final ServerRequests.AwardsListener listener;
    public final Context context;

    public ErrorToastCallback(ServerRequests.AwardsListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Toast.makeText needs a usable Context, and the details of the VolleyError are not shown.
        Toast.makeText(context, R.string.an_error_occured, Toast.LENGTH_SHORT)
                .show();
    }
}
