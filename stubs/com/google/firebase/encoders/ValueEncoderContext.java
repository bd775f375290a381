package com.google.firebase.encoders;

// Stand-in for Firebase encoders (not served): the context value encoders write into (the app's
// encoders/JsonEncoderContext).
public interface ValueEncoderContext {
}
