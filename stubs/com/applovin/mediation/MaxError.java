package com.applovin.mediation;

// Stand-in for the AppLovin MAX SDK (not served).
public interface MaxError {
    int getCode();

    String getMessage();
}
