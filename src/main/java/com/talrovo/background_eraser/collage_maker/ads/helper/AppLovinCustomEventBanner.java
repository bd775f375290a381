/*
 * Carries a banner view reference and a static logging helper; nothing in this class loads or
 * shows an ad.
 */
package com.talrovo.background_eraser.collage_maker.ads.helper;

import android.util.Log;
import android.view.View;

/**
 * AppLovin banner served through AdMob mediation: holds the AppLovin banner view handed to
 * AdMob once it loaded, and logs under one tag.
 */
public final class AppLovinCustomEventBanner {
    public View adView;

    public static void log(int priority, String message) {
        // The caller chooses the priority, for example Log.DEBUG or Log.ERROR.
        Log.println(priority, "AppLovinBanner", message);
    }
}
