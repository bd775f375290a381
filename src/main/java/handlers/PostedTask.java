/*
 * Runs deferred jobs for two unrelated owners, telling them apart by kind alone: kind 16 reads the
 * photo path stored in HomeActivity's capture callback and hands it to MediaScanner, and every
 * other kind treats target as an AdEventListener and asks its owner's interstitial to load again.
 */
package handlers;

import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;

import java.io.File;

import ads.AdEventListener;
import app.listeners2.MediaScanner;

/**
 * Posted jobs: 16 Home hands the photo just taken with the camera to the media scanner, so it
 * shows in the gallery; 19 and 20 retry loading the AppLovin interstitial after a failed load.
 */
public final class PostedTask implements Runnable {
    public final Object target;
    public final int kind;

    public PostedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only 16 is checked: any other kind is cast to AdEventListener, so a wrong pairing throws
        // ClassCastException.
        if (kind == 16) {
            HomeActivity home = (HomeActivity) target;
            // Skips silently when no capture is pending or its payload is unset; the payload must
            // be a String path.
            if (home.captureCallback != null && home.captureCallback.payload != null) {
                new MediaScanner(home, new File((String) home.captureCallback.payload));
            }
            return;
        }
        ((AdEventListener) target).owner.maxInterstitialAd.loadAd();
    }
}
