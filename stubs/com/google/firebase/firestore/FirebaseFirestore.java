// Stand-in for Cloud Firestore (com.google.firebase.firestore, not served here): an in-memory store of
// documents by path, kept for the process; writes are seen by later gets, queries and batches.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    /** Full document path ("users/u1/buckets/b1") to its plain data. */
    final Map<String, Map<String, Object>> documents = new TreeMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    public Task<Void> runBatch(WriteBatch.Function function) {
        WriteBatch batch = batch();
        try {
            function.apply(batch);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
        return batch.commit();
    }

    /** Removes every stored document (for tests). */
    public void clearForTest() {
        synchronized (documents) {
            documents.clear();
        }
    }

    List<DocumentSnapshot> documentsIn(String collectionPath) {
        List<DocumentSnapshot> out = new ArrayList<>();
        String prefix = collectionPath + "/";
        synchronized (documents) {
            for (Map.Entry<String, Map<String, Object>> e : documents.entrySet()) {
                String key = e.getKey();
                if (key.startsWith(prefix) && key.indexOf('/', prefix.length()) < 0) {
                    out.add(new DocumentSnapshot(e.getValue()));
                }
            }
        }
        return out;
    }
}
