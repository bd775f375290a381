package com.google.firebase.encoders;

// Stand-in for Firebase encoders (not served): encodes an object as named fields.
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {
}
