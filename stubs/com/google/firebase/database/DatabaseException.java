// Replacement for the Firebase Realtime Database client (a server): a failed operation.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
