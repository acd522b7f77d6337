package com.velmeren.belviza.server;

import android.util.JsonReader;

public final class JsonParserAdapter implements o2.q_2.b_2, c9.d_2.a_2 {
    @Override
    public final Object a(JsonReader reader) {
        return c9.d_2.a(reader);
    }

    @Override
    public final void c(Object response) {

    }
}
