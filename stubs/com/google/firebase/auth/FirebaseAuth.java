// Stand-in for Firebase Authentication (com.google.firebase.auth), which can't be had here: it holds
// the one signed-in local account of this device; the stand-in sign-in screen signs it in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs the local account with this uid in, as a sign-in provider would. */
    public FirebaseUser signIn(String uid) {
        currentUser = new FirebaseUser(this, uid);
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
