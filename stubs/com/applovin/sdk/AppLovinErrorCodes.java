package com.applovin.sdk;

// Stand-in for the AppLovin SDK (not served): the load error codes the app tells apart.
public final class AppLovinErrorCodes {
    public static final int NO_FILL = 204;
    public static final int NO_NETWORK = -103;

    private AppLovinErrorCodes() {
    }
}
