/*
 * Lacks the SDK's placement name and reward getters.
 */
package com.ironsource.mediationsdk.model;

// Stand-in for the IronSource SDK (not served): a rewarded placement; none is ever reported here.
public final class Placement {
    private Placement() {
    }
}
