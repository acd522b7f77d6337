// Stand-in for the Firebase Realtime Database's DataSnapshot (see FirebaseDatabase): a copy of the
// value at a path when the listener was called.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** Maps the value onto a class by its field names, as the real client does for plain classes. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(value), valueType);
    }
}
