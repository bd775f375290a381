package com.google.firebase.encoders;

// Stand-in for Firebase encoders (not served): encodes a value as one primitive.
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {
}
