// Stand-in for the Firebase Realtime Database's Query (see FirebaseDatabase): value listeners on a path.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The listener hears the current value at once, then every change at or under this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration r = new Registration(path, listener);
        database.register(r);
        database.deliver(r, database.current(path));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(path, listener);
    }

    static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        volatile boolean active = true;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
