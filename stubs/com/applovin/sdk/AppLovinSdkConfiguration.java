package com.applovin.sdk;

// Stand-in for the AppLovin SDK (not served): the configuration handed over at initialisation.
public interface AppLovinSdkConfiguration {
}
