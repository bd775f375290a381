/*
 * Acts as its own builder here, unlike Firebase, which has a separate nested Builder class.
 */
package com.google.firebase.remoteconfig;

// Stand-in for Firebase Remote Config's settings and their builder in one class (not served).
public final class FirebaseRemoteConfigSettings {
    public long fetchTimeoutInSeconds = 60L;
    public long minimumFetchIntervalInSeconds = 43200L;

    /** A builder with the default settings. */
    public FirebaseRemoteConfigSettings(int kind) {
    }

    /** The settings built from a builder. */
    public FirebaseRemoteConfigSettings(FirebaseRemoteConfigSettings builder) {
        this.fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }
}
