// Stand-in for Firestore's WriteBatch: queued writes applied together on commit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    public interface Function {
        void apply(WriteBatch batch);
    }

    private interface Write {
        void run() throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    private final List<Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference ref, Object data) {
        writes.add(() -> ref.write(data));
        return this;
    }

    public WriteBatch update(DocumentReference ref, Map<String, Object> data) {
        writes.add(() -> ref.applyUpdate(data));
        return this;
    }

    public WriteBatch delete(DocumentReference ref) {
        writes.add(() -> ref.delete());
        return this;
    }

    /**
     * Applies the writes at once and returns a finished Task, and the batch stays usable;
     * Firestore completes later and rejects use after commit().
     */
    public Task<Void> commit() {
        synchronized (firestore.documents) {
            Map<String, Map<String, Object>> before = new HashMap<>(firestore.documents);
            try {
                for (Write w : writes) w.run();
            } catch (Exception e) {
                firestore.documents.clear();
                firestore.documents.putAll(before);
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(null);
    }
}
