// Stand-in for Firestore's FirebaseFirestoreException.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public enum Code { OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, NOT_FOUND, ALREADY_EXISTS, PERMISSION_DENIED, ABORTED, UNAVAILABLE }

    public FirebaseFirestoreException(String detailMessage, Code code) {
        // Drops code; Firestore keeps it for getCode().
        super(detailMessage);
    }
}
