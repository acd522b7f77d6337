/*
 * Stores the multiplayer welcome activity and a dialog together as a
 * ServerRequests.MatchCancelView; its only code sets those two public final fields.
 */
package com.velmeren.belviza.multiplayer.ui;

import android.content.DialogInterface;

import com.velmeren.belviza.server.ServerRequests;

public final class ActivityDialogCallback implements ServerRequests.MatchCancelView {
    public final MultiplayerWelcomeActivity activity;
    public final DialogInterface dialog;

    public ActivityDialogCallback(MultiplayerWelcomeActivity activity, DialogInterface dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
