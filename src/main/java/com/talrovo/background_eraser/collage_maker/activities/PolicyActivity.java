/*
 * Shows a web page in a WebView loaded from FreeLabApp.privacyPolicyUrl, with the status-bar
 * spacer shown on newer systems and a toolbar item that leads back.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import util.LocaleHelper;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;

import app.listeners2.BaseActivity;

public class PolicyActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        createActivity(savedInstanceState);

        setupWindow();
        setContentView(R.layout.activity_privacy_policy);
        if (Build.VERSION.SDK_INT >= 28) {
            StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());
            findViewById(R.id.vStatus).setVisibility(View.VISIBLE);
        }
        WebView webView = (WebView) findViewById(R.id.webview);
        // Color 0 is fully transparent, so the layout's background shows behind the page.
        webView.setBackgroundColor(0);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page address comes from FreeLabApp.privacyPolicyUrl, and JavaScript is enabled for it.
        webView.loadUrl(FreeLabApp.privacyPolicyUrl);

        LocaleHelper.wrap(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item id goes to the default handling; the one id checked here acts like Back
        // and reports the event as handled.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public final void attachBaseContext(Context context) {
        attachContext(LocaleHelper.wrap(context));
    }
}
