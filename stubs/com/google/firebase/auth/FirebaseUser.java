// Stand-in for Firebase Authentication's FirebaseUser: a local account with its uid and ID token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseUser {
    /** Longest time after sign-in for which deleting the account needs no new sign-in. */
    public static final long RECENT_LOGIN_MS = 5 * 60 * 1000;

    private final FirebaseAuth auth;
    private final String uid;
    /** When this account signed in; a run may set it back to make the sign-in old. */
    public long signInTime = System.currentTimeMillis();

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /** The ID token names the uid, so that the game server's stand-in knows whose request it is. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored, and the token is not a signed JWT, only "uid:" and the uid.
        if (auth.getCurrentUser() != this) {
            return Tasks.forException(new IllegalStateException("user signed out"));
        }
        Map<String, Object> claims = new HashMap<>();
        claims.put("user_id", uid);
        claims.put("auth_time", (int) (signInTime / 1000));
        claims.put("exp", (int) (System.currentTimeMillis() / 1000) + 3600);
        return Tasks.forResult(new GetTokenResult("uid:" + uid, claims));
    }

    public Task<Void> delete() {
        if (System.currentTimeMillis() - signInTime > RECENT_LOGIN_MS) {
            return Tasks.forException(new FirebaseAuthRecentLoginRequiredException("ERROR_REQUIRES_RECENT_LOGIN",
                    "This operation is sensitive and requires recent authentication."));
        }
        if (auth.getCurrentUser() == this) {
            auth.signOut();
        }
        return Tasks.forResult(null);
    }
}
