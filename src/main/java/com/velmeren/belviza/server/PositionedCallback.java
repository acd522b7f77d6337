package com.velmeren.belviza.server;

import ui.UserRequestHandler;

/**
 * Reports an error together with its stored position; a null listener means nothing happens.
 */
public final class PositionedCallback implements o2.q_2.a_2 {
    public final ServerRequests.UserListener listener0;
    public final int position;

    public PositionedCallback(UserRequestHandler listener, int position) {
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
