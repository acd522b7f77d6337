// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which cannot be had here:
// events are written to the Android log and nowhere else.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static final class Param {
        public static final String SCORE = "score";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_VARIANT = "item_variant";
        public static final String INDEX = "index";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Names are not checked here; the real SDK drops invalid event names.
     */
    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + (params == null ? "" : " " + params));
    }
}
