/*
 * Holds two string helpers and an error listener that ignores Volley errors; str joins its three
 * parts in order, so str("item_", 7, ".json") gives "item_7.json".
 */
package com.velmeren.belviza.server;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CacheKeys implements Response.ErrorListener {

    public static String str(String prefix, int id, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(id);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Maps 1 to 6 to the stage names in order; any other value, 0 and negatives included, gives
     * the four-letter text "null", not a null reference.
     */
    public static String describeState(int i) {
        if (i == 1) {
            return "INITIALIZE";
        }
        if (i == 2) {
            return "RESOURCE_CACHE";
        }
        if (i == 3) {
            return "DATA_CACHE";
        }
        if (i == 4) {
            return "SOURCE";
        }
        if (i == 5) {
            return "ENCODE";
        }
        if (i != 6) {
            return "null";
        }
        return "FINISHED";
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
