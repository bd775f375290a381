package com.applovin.mediation;

// Stand-in for the AppLovin MAX SDK (not served): an ad; none is ever loaded here.
public interface MaxAd {
}
