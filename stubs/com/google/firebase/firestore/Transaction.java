// Stand-in for Firestore's Transaction: reads see the store, writes are applied when the function returns.
package com.google.firebase.firestore;

import java.util.Map;

public class Transaction {
    public interface Function<T> {
        T apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final WriteBatch batch;

    Transaction(FirebaseFirestore firestore) {
        this.batch = new WriteBatch(firestore);
    }

    public DocumentSnapshot get(DocumentReference ref) throws FirebaseFirestoreException {
        return ref.snapshot();
    }

    public Transaction set(DocumentReference ref, Object data) {
        batch.set(ref, data);
        return this;
    }

    public Transaction update(DocumentReference ref, Map<String, Object> data) {
        batch.update(ref, data);
        return this;
    }

    public Transaction delete(DocumentReference ref) {
        batch.delete(ref);
        return this;
    }

    void commit() throws Exception {
        Exception e = batch.commit().getException();
        if (e != null) throw e;
    }
}
