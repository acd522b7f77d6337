/*
 * Holds one static state observer and can detach it from a user's state path.
 */
package app.qod;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public final class QodStateStore {
    public static QodStateObserver listener;

    public QodStateStore(){

    }

    /**
     * Detaches the static listener, if one is set, from users/<uid>/qod/state.
     */
    public static void detach(String userUid) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("users").child(userUid).child("qod").child("state");
        // The static field is not cleared, so a later call removes the same observer again.
        if(listener != null)ref.removeEventListener(listener);
    }

    public interface StateListener {

    }
}
