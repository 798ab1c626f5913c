// Stand-in for Firebase Storage's StorageMetadata: what an upload stored.
package com.google.firebase.storage;

public class StorageMetadata {
    private final StorageReference reference;
    private final long sizeBytes;

    StorageMetadata(StorageReference reference, long sizeBytes) {
        this.reference = reference;
        this.sizeBytes = sizeBytes;
    }

    public StorageReference getReference() {
        return reference;
    }

    public long getSizeBytes() {
        return sizeBytes;
    }
}
