/*
 * Holds process-wide AdNetworkHandler state, set once at class load: an empty instances array and
 * a defaultInstance built with argument 7.
 */
package state;

import ads.AdNetworkHandler;

import java.util.ArrayList;

public abstract class SharedDefaults {
    public static volatile AdNetworkHandler[] instances;
    public static final AdNetworkHandler defaultInstance;

    static {
        instances = new AdNetworkHandler[0];
        new ArrayList<>();
        defaultInstance = new AdNetworkHandler(7);
    }
}
