/*
 * Keeps at most one static listener on the match node, and remove marks it cancelled and detaches
 * it. Each change is decoded into a Match and checked with isDuel against the signed-in player and
 * the opponent. Depending on its state, the change then either replaces the offer dialog or stops
 * listening and opens the match screen through the lobby's launcher. The cancelled flag covers
 * events that arrive after removal or after a match has started.
 */
package matching;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import app.auth.ui.AppConfig;
import app.listeners.AcceptOfferListener;
import app.listeners.RefuseOfferListener;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velmeren.belviza.R;
import com.velmeren.belviza.multiplayer.objects.match.Match;
import com.velmeren.belviza.multiplayer.ui.MultiplayerMatchActivity;
import com.velmeren.belviza.multiplayer.ui.MultiplayerWelcomeActivity;

/**
 * Watches the player's node users/&lt;uid&gt;/match, which the game server writes: a match offered to
 * the player (s = "O") brings up the offer dialog; a match under way (s = "S") opens the match screen.
 */
public final class MatchListeners {

    /**
     * Static so that remove can reach the listener without being handed it; it goes back to null
     * once removed.
     */
    public static MatchValueListener currentListener;

    private MatchListeners() {
    }

    /** Stops watching the player's match node. */
    public static void remove(String userId) {
        MatchValueListener listener = currentListener;
        if (listener != null) {
            // Set before detaching, so an event already on its way finds the flag set and only
            // detaches.
            listener.cancelled = true;
            // The path is rebuilt from userId, so this must be the same id the listener was added
            // under, or the listener stays attached to the node.
            FirebaseDatabase.getInstance().getReference("users").child(userId).child("match").removeEventListener(listener);
            currentListener = null;
        }
    }

    /** Carries the lobby the node's changes are shown in. */
    public interface MatchEventListener {
        MultiplayerWelcomeActivity getActivity();
    }

    public static final class MatchValueListener implements ValueEventListener {
        public final DatabaseReference reference;
        public final MatchEventListener callback;
        public boolean cancelled;

        public MatchValueListener(DatabaseReference reference, MatchEventListener callback) {
            this.reference = reference;
            this.callback = callback;
        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // A late event after cancellation detaches again through the listener's own reference
            // and is otherwise ignored.
            if (cancelled) {
                reference.removeEventListener(this);
                return;
            }
            Match match = snapshot.exists() ? snapshot.getValue(Match.class) : null;
            // A missing node, a value that does not map to Match, and a match without info are all
            // ignored.
            if (match == null || !match.hasInfo()) return;
            String me = AppConfig.getUserId();
            // The opponent is the side that is not the signed-in player; the change is dropped
            // below when isDuel returns false for this pair.
            String opponent = match.isUserHome(me) ? match.userAway.id : match.userHome.id;
            if (!match.isDuel(me, opponent)) return;
            MultiplayerWelcomeActivity activity = callback.getActivity();
            // Nothing is shown or launched on a lobby that is closing.
            if (activity.isFinishing()) return;
            if ("O".equals(match.s)) {
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    // The same offer arriving again keeps the open dialog; a different offer
                    // dismisses it and a new dialog is built.
                    if (match.equals(activity.dialog.match)) return;
                    activity.dialog.dismiss();
                }
                MultiplayerWelcomeActivity.MatchDialog dialog = new MultiplayerWelcomeActivity.MatchDialog(activity);
                dialog.match = match;
                dialog.setMessage(activity.getString(R.string.match_offer_from_s, match.isUserHome(me) ? match.userAway.n : match.userHome.n));
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.accept_offer), new AcceptOfferListener(activity, match));
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.refuse_offer), new RefuseOfferListener(activity, match));
                // Stored on the activity so that the next change can compare against it or dismiss
                // it.
                activity.dialog = dialog;
                dialog.show();
            } else if ("S".equals(match.s)) {
                // Detached before launching, so further writes to the node cannot open the match
                // screen a second time.
                cancelled = true;
                reference.removeEventListener(this);
                if (activity.dialog != null && activity.dialog.isShowing()) activity.dialog.dismiss();
                activity.hideWaitView();
                activity.pendingMatchKey = null;
                Intent intent = new Intent(activity, MultiplayerMatchActivity.class);
                intent.putExtra("match", match);
                // The whole Match is passed as an intent extra, which requires it to be
                // Serializable or Parcelable.
                activity.matchLauncher.launch(intent);
            }
        }

        /**
         * Database errors are ignored, and after this the listener receives no further offers or
         * match starts.
         */
        @Override
        public void onCancelled(DatabaseError error) {
        }
    }
}
