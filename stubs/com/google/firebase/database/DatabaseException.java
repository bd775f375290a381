package com.google.firebase.database;

// Stand-in for the Firebase Realtime Database (not served): a misuse of the database API.
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
