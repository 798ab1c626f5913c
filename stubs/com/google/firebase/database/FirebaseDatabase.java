// Stand-in for Firebase Realtime Database (com.google.firebase.database, not served here): one in-memory
// JSON-like tree kept for the process; writes are seen by later reads and queries.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final Map<String, Object> root = new LinkedHashMap<>();
    /** Single-value listeners added and not yet called or removed. */
    final List<ValueEventListener> pending = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
