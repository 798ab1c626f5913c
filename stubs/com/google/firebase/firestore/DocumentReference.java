// Stand-in for Firestore's DocumentReference: reads and writes one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashMap;
import java.util.Map;
import stubs.firebase.BeanMapper;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Segments are not counted here; the real SDK throws when the result is not a valid collection
     * path.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /**
     * The write is done before this returns and the task is already complete; the real task
     * completes only once the backend commits it.
     */
    public Task<Void> set(Object data) {
        write(data);
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        try {
            applyUpdate(data);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        // An unpaired trailing argument is dropped here, and a key that is not a String fails the
        // cast; the real SDK throws IllegalArgumentException for an odd count.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        return update(data);
    }

    public Task<Void> delete() {
        synchronized (firestore.documents) {
            firestore.documents.remove(path);
        }
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    DocumentSnapshot snapshot() {
        synchronized (firestore.documents) {
            return new DocumentSnapshot(firestore.documents.get(path));
        }
    }

    @SuppressWarnings("unchecked")
    void write(Object data) {
        Object plain = BeanMapper.toPlain(data);
        if (!(plain instanceof Map)) throw new IllegalArgumentException("Document data must be an object or a map");
        synchronized (firestore.documents) {
            firestore.documents.put(path, (Map<String, Object>) plain);
        }
    }

    @SuppressWarnings("unchecked")
    void applyUpdate(Map<String, Object> data) throws FirebaseFirestoreException {
        synchronized (firestore.documents) {
            Map<String, Object> current = firestore.documents.get(path);
            if (current == null) {
                throw new FirebaseFirestoreException("No document to update: " + path, FirebaseFirestoreException.Code.NOT_FOUND);
            }
            Map<String, Object> updated = (Map<String, Object>) BeanMapper.copy(current);
            for (Map.Entry<String, Object> e : data.entrySet()) {
                String[] parts = e.getKey().split("\\.");
                Map<String, Object> target = updated;
                for (int i = 0; i < parts.length - 1; i++) {
                    Object next = target.get(parts[i]);
                    if (!(next instanceof Map)) {
                        next = new LinkedHashMap<String, Object>();
                        target.put(parts[i], next);
                    }
                    target = (Map<String, Object>) next;
                }
                target.put(parts[parts.length - 1], BeanMapper.toPlain(e.getValue()));
            }
            firestore.documents.put(path, updated);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
