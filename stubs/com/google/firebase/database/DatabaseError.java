// Stand-in for the Firebase Realtime Database's DatabaseError (see FirebaseDatabase). The in-memory
// tree never refuses a listener, so nothing creates one; it types ValueEventListener.onCancelled.
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
