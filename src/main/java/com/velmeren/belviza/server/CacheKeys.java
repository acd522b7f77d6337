package com.velmeren.belviza.server;

import android.database.Cursor;

public final class CacheKeys implements o2.q_2.a_2, x4.s_2.a_2 {

    public static String str(String prefix, int id, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(id);
        sb.append(suffix);
        return sb.toString();
    }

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
    public void b() {
    }

    @Override
    public Object apply(Object cursor) {
        return ((Cursor) cursor).moveToNext();
    }

}
