// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database), which can't be
// had here: one in-memory JSON-like tree per process, with value listeners. The game server's
// stand-in writes the nodes (setValue); the app reads them through value listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** The root of the tree: nested maps (String keys), lists, strings, numbers and booleans. */
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Query.Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) if (!p.isEmpty()) parts.add(p);
        return parts;
    }

    /** Turns any value (an object with fields, a map, a list, a primitive) into plain tree data. */
    static Object toTree(Object value) {
        if (value == null) return null;
        return GSON.fromJson(GSON.toJsonTree(value), new TypeToken<Object>() {}.getType());
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            // A list ends the walk here, so a path into one finds nothing; the real database keeps
            // a list as children keyed 0, 1, 2 and reaches them.
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        // As in the real database, a node without children does not exist.
        return node instanceof Map && ((Map<?, ?>) node).isEmpty() ? null : node;
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        List<Query.Registration> touched = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        synchronized (this) {
            Object data = toTree(value);
            if (path.isEmpty()) {
                root.clear();
                if (data instanceof Map) root.putAll((Map<String, Object>) data);
            } else {
                Map<String, Object> node = root;
                for (String key : path.subList(0, path.size() - 1)) {
                    Object child = node.get(key);
                    if (!(child instanceof Map)) {
                        if (data == null) { node = null; break; }
                        child = new LinkedHashMap<String, Object>();
                        node.put(key, child);
                    }
                    node = (Map<String, Object>) child;
                }
                if (node != null) {
                    String last = path.get(path.size() - 1);
                    if (data == null) node.remove(last); else node.put(last, data);
                }
            }
            // Every listener at or above or below the path hears every write, even one that leaves
            // its value unchanged; the real client stays silent then.
            for (Query.Registration r : registrations) {
                if (related(r.path, path)) {
                    touched.add(r);
                    values.add(toTree(read(r.path)));
                }
            }
        }
        for (int i = 0; i < touched.size(); i++) deliver(touched.get(i), values.get(i));
    }

    /** A write at one path changes the value seen at any path above or below it. */
    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    synchronized void register(Query.Registration r) {
        registrations.add(r);
    }

    synchronized void unregister(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Query.Registration r = registrations.get(i);
            if (r.listener == listener && r.path.equals(path)) {
                r.active = false;
                registrations.remove(i);
            }
        }
    }

    /** The value at the path now, handed to a listener that was just added. */
    synchronized Object current(List<String> path) {
        return toTree(read(path));
    }

    /**
     * Like the real client, a listener hears of each change on the main thread, never inside the
     * write, and in the order of the writes; the value is the one the write left.
     */
    void deliver(Query.Registration r, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (r.active) r.listener.onDataChange(new DataSnapshot(value));
        });
    }
}
