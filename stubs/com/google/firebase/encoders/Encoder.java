package com.google.firebase.encoders;

import java.io.IOException;

// Stand-in for Firebase encoders (not served): writes a value into an encoding context.
public interface Encoder<TValue, TContext> {
    void encode(TValue value, TContext context) throws IOException;
}
