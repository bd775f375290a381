/*
 * Single-method interface, so a lambda can serve as the listener.
 */
package adsupport;

/**
 * Told when an ad step is over (an app-open ad closed, or was not there to show).
 */
public interface AdCallback {
    void onComplete();
}
