/*
 * Holds two string-joining helpers and a Volley response listener whose handler does nothing
 * beyond casting the reply to a JSONObject.
 */
package com.velmeren.belviza.server;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

public final class AppUtilityHandler implements Response.Listener {
    /**
     * The context joins by its toString form, and a null context yields "null" followed by the
     * suffix.
     */
    public static String concatWithContext(Context context, String suffix) {
        return context + suffix;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject res = (JSONObject) obj;
    }
}
