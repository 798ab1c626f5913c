// Stand-in for Realtime Database's DatabaseReference: reads and writes one node of the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashMap;
import java.util.Map;
import stubs.firebase.BeanMapper;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        String clean = normalize(pathString);
        return new DatabaseReference(database, path.isEmpty() ? clean : clean.isEmpty() ? path : path + "/" + clean);
    }

    /**
     * The task is already complete when returned; the real one completes once the server takes the
     * write.
     */
    public Task<Void> setValue(Object value) {
        synchronized (database.root) {
            put(path, BeanMapper.toPlain(value));
        }
        return Tasks.forResult(null);
    }

    /** Each key is a path relative to this node; all of them are written together. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        // Keys are written in map order with no overlap check, so a later key can overwrite an
        // earlier one; the real SDK rejects an update where one path lies under another.
        synchronized (database.root) {
            for (Map.Entry<String, Object> e : update.entrySet()) {
                put(child(e.getKey()).path, BeanMapper.toPlain(e.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @SuppressWarnings("unchecked")
    private void put(String nodePath, Object value) {
        if (nodePath.isEmpty()) {
            database.root.clear();
            if (value instanceof Map) database.root.putAll((Map<String, Object>) value);
            return;
        }
        String[] parts = nodePath.split("/");
        Map<String, Object> node = database.root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = node.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                node.put(parts[i], next);
            }
            node = (Map<String, Object>) next;
        }
        // Removing a node's last child leaves an empty map here, so the parent still exists; the
        // real database drops empty nodes.
        if (value == null) node.remove(parts[parts.length - 1]);
        else node.put(parts[parts.length - 1], value);
    }

    static String normalize(String p) {
        StringBuilder sb = new StringBuilder();
        for (String s : p.split("/")) {
            if (s.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(s);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "stub-database:/" + path;
    }
}
