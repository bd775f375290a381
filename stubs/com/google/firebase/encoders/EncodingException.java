package com.google.firebase.encoders;

// Stand-in for Firebase encoders (not served): thrown when a value cannot be encoded.
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Exception cause) {
        super(message, cause);
    }
}
