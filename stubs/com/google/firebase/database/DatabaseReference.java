// Stand-in for the Firebase Realtime Database's DatabaseReference (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        // The key is not checked here, unlike the real client, which throws on a path holding . #
        // $ [ or ].
        p.addAll(FirebaseDatabase.split(pathString));
        return new DatabaseReference(database, p);
    }

    /** Replaces the value at this path (null removes it) and tells the listeners concerned. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
