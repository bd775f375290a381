package com.google.firebase.database;

// Stand-in for the Firebase Realtime Database (not served): why a listener was cancelled.
public final class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
