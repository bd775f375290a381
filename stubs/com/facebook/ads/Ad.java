package com.facebook.ads;

// Stand-in for the Audience Network SDK (not served): an ad unit.
public interface Ad {
    String getPlacementId();
}
