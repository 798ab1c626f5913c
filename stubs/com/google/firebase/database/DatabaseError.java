// Stand-in for Realtime Database's DatabaseError (the in-memory stand-in reports none by itself).
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    /**
     * The code is dropped; Firebase keeps it for getCode.
     */
    DatabaseError(int code, String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
