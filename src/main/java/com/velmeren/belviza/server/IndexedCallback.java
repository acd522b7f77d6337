package com.velmeren.belviza.server;

import files.UserFileHandler;

/**
 * Reports an error together with the position given at construction; a null listener is ignored.
 */
public final class IndexedCallback implements o2.q_2.a_2 {
    public final ServerRequests.UserListener listener0;
    public final int position;

    public IndexedCallback(UserFileHandler listener, int position) {
        this.listener0 = listener;
        this.position = position;
    }

    @Override
    public final void b() {
        ServerRequests.UserListener listener = this.listener0;
        if (listener != null) {
            listener.onError(position);
        }
    }
}
