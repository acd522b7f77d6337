/*
 * Volley success listener that ignores responses; describeStep names steps 1 to 3 and returns the
 * text "null" for any other number.
 */
package com.velmeren.belviza.server;

import com.android.volley.Response;

public final class ServiceRegistry implements Response.Listener {

    @Override
    public void onResponse(Object response) {

    }

    public static String describeStep(int step) {
        if (step == 1) {
            return "INITIALIZE";
        }
        if (step == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (step != 3) {
            return "null";
        }
        return "DECODE_DATA";
    }
}
