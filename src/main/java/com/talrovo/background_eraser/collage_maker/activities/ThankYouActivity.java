/*
 * Shows a closing screen: it applies the dark theme when the stored preference is on, prepares the
 * window, inflates the layout and plays two entry animations. After a fixed delay it runs a
 * TaskRunnable built with this activity and code 29, and its base context is wrapped by
 * LocaleHelper before onCreate runs.
 */
package com.talrovo.background_eraser.collage_maker.activities;

import compat.StatusBarHelper;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import util.LocaleHelper;
import state.AppState;
import com.talrovo.background_eraser.collage_maker.R;

import app.listeners2.BaseActivity;

import ui.TaskRunnable;

public class ThankYouActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        // The dark preference is stored in AppState.darkTheme and picks the theme. setTheme must run before
        // setContentView so the inflated views use it.
        if (AppState.darkTheme = getSharedPreferences("push", 0).getBoolean("dark", false)) {
            setTheme(R.style.ThemeApp);
        }

        createActivity(bundle);
        setupWindow();

        setContentView(R.layout.activity_goodbye);
        if (Build.VERSION.SDK_INT >= 28) StatusBarHelper.applyDisplayCutout(getWindow().getAttributes());

        LocaleHelper.wrap(this);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom);
        Animation animNext = AnimationUtils.loadAnimation(this, R.anim.enter_from_bottom_delay);

        findViewById(R.id.tv_thankyou_container).startAnimation(anim);
        findViewById(R.id.tv_thankyou_2).startAnimation(animNext);

        // The no-argument Handler binds to the calling main thread's looper, so the runnable runs
        // on the UI thread about 2.97 seconds after onCreate, whether or not both animations have
        // finished.
        new Handler().postDelayed(new TaskRunnable(this, 29), 2970);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        attachContext(LocaleHelper.wrap(newBase));
    }
}
