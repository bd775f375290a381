/*
 * Shows the launch screen. It applies the saved theme, starts a ConsentHelper, and then picks the
 * next step from FreeLabApp.adProvider. For "admob" or "google_ad_manager", the application's
 * matching ad helper loads an ad with the configured unit id and reports to InitCallback variant
 * 10. For any other provider, TaskRunnable variant 28 runs after a fixed 2000 ms delay.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import app.compat.InitCallback;
import compat.StatusBarHelper;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import util.LocaleHelper;
import ads.ConsentHelper;
import state.AppState;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;

import app.listeners2.BaseActivity;

import ui.TaskRunnable;

public class SplashScreenActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            // The theme has to be chosen before setContentView. The dark flag is also stored in
            // AppState.darkTheme.
            if (AppState.darkTheme = getSharedPreferences("push", 0).getBoolean("dark", false)) {
                this.setTheme(R.style.ThemeApp);
            }
            else
                this.setTheme(R.style.ThemeAppLight);
        createActivity(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_splash_screen);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
        }

            LocaleHelper.wrap(this);
            // The helper is created for its side effects; no reference to it is kept.
            new ConsentHelper(this, 24);


            // Any provider other than the two named ones gets the timed path instead of an ad
            // load.
            if(!FreeLabApp.adProvider.equals("admob") && !FreeLabApp.adProvider.equals("google_ad_manager")){
                new Handler().postDelayed(new TaskRunnable(this, 28), 2000);

            }else {
                FreeLabApp application=(FreeLabApp)getApplication();
                InitCallback callback=new InitCallback(this,10);
                if(FreeLabApp.adProvider.equals("admob")) {
                    application.adMobAdManager.loadAd(this, FreeLabApp.adMobAdUnitId, callback);

                }else if(FreeLabApp.adProvider.equals("google_ad_manager")){
                    application.adManagerAdHelper.loadAd(this,FreeLabApp.adManagerUnitId,callback);
                }

            }
        }catch (Throwable th) {
            // Rethrows the caught throwable unchanged, so failures in onCreate still propagate.
            throw th;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection after destruction; the runtime treats this as a hint only.
        Runtime.getRuntime().gc();
    }

    @Override
    public final void attachBaseContext(Context base) {
        attachContext(LocaleHelper.wrap(base));
    }
}
