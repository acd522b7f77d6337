/*
 * Takes an invitation out of MyFirebaseMessagingService.pendingInvitations and shows it again
 * through the service, with the retry count raised by one.
 */
package app.auth.ui;

import com.velmeren.belviza.users.firebase.MyFirebaseMessagingService;

import java.util.ArrayList;

/**
 * Relance l'affichage de l'invitation avec un compteur incrémenté.
 */

public final class InvitationRunnable implements Runnable {
    public final MyFirebaseMessagingService service;
    public final MyFirebaseMessagingService.Invitation invitation;
    public final int retryCount;

    public InvitationRunnable(MyFirebaseMessagingService service,
                       MyFirebaseMessagingService.Invitation invitation,
                       int retryCount) {
        this.service = service;
        this.invitation = invitation;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        ArrayList<MyFirebaseMessagingService.Invitation> pendingInvitations = MyFirebaseMessagingService.pendingInvitations;
        // remove drops at most one equal element and does nothing if the invitation is not in the
        // list.
        pendingInvitations.remove(this.invitation);
        int r = this.retryCount;
        // For example, a runnable built with retryCount 2 calls showInvitation(invitation, 3).
        this.service.showInvitation(this.invitation, r + 1);
    }
}
