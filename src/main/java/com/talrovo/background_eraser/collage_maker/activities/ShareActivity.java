/*
 * Shows a finished image and offers ways to share it. onCreate applies the saved theme, loads ads
 * and builds imageFile from the "path" extra, then shows that file in the preview with Glide. It
 * attaches click listeners for the preview, back, home and six share targets, and each listener is
 * given this activity. A rating dialog opens unless the "is_rated_2" flag in the "APP_EDITOR"
 * preferences is true.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import ads.AdHelper;

import com.bumptech.glide.Glide;
import util.LocaleHelper;
import com.bumptech.glide.RequestManager;
import state.AppState;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;

import app.listeners2.BaseActivity;
import app.listeners2.InstagramShareClickListener;
import app.listeners2.ShareChooserListener;
import app.listeners2.TwitterShareListener;
import app.listeners2.WhatsAppShareClickListener;
import app.listeners2.MessengerShareListener;
import app.listeners2.ShareBackClickListener;
import app.listeners2.OpenImageClickListener;
import app.listeners2.ShareHomeClickListener;
import app.listeners2.FacebookShareClickListener;

import dialogs.RateDialog;

import java.io.File;

public class ShareActivity extends BaseActivity {
    /**
     * Set in onCreate from the "path" extra; it is public, so the listeners given this activity
     * can read it.
     */
    public File imageFile;
    public AdHelper adHelper;

    @Override
    public final void onCreate(Bundle bundle) {

        // The assignment inside the condition stores the "dark" preference in the static
        // AppState.darkTheme. setTheme runs before setContentView so that the inflated layout uses
        // it.
        if (AppState.darkTheme = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", false)) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        createActivity(bundle);
        setupWindow();
        setContentView(R.layout.activity_share);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        ImageView imageViewPreview = findViewById(R.id.image_view_preview);
        adHelper = new AdHelper(this);
        adHelper.initAds();
        adHelper.loadInterstitial();
        adHelper.loadBanner(FreeLabApp.mainBarStyle);

        // The launching intent must carry extras with a "path" string, because new File throws
        // NullPointerException for a null path.
        String path = getIntent().getExtras().getString("path");
        imageFile = new File(path);

        RequestManager requestManager = Glide.with(getApplicationContext());
        File file = this.imageFile;
        // Loads the saved file into the preview.
        requestManager.load(file).into((ImageView) findViewById(R.id.image_view_preview));

        findViewById(R.id.image_view_preview).setOnClickListener(new OpenImageClickListener(this));
        LocaleHelper.wrap(this);

        findViewById(R.id.imageViewBack).setOnClickListener(new ShareBackClickListener(this));
        findViewById(R.id.imageViewHome).setOnClickListener(new ShareHomeClickListener(this));


        // Runs on every creation of this screen, so the dialog keeps appearing until is_rated_2 is
        // true.
        if (!this.getSharedPreferences("APP_EDITOR", MODE_PRIVATE).getBoolean("is_rated_2", false)) {
            RateDialog rateDialog = new RateDialog(this);
            rateDialog.show();
        }
        findViewById(R.id.linear_layout_facebook).setOnClickListener(new FacebookShareClickListener(this));
        findViewById(R.id.linear_layout_instagram).setOnClickListener(new InstagramShareClickListener(this));
        findViewById(R.id.linear_layout_share_more).setOnClickListener(new ShareChooserListener(this));
        findViewById(R.id.linear_layout_twitter).setOnClickListener(new TwitterShareListener(this));
        findViewById(R.id.linear_layout_whatsapp).setOnClickListener(new WhatsAppShareClickListener(this));
        findViewById(R.id.linear_layout_messenger).setOnClickListener(new MessengerShareListener(this));
    }

    @Override
    public final void attachBaseContext(Context context) {
        attachContext(LocaleHelper.wrap(context));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
