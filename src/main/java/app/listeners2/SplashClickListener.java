package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;
import com.talrovo.background_eraser.collage_maker.draw.SplashView;

import util.ViewUtils;

/**
 * Switches the splash editor into gray mode.
 */
public final class SplashClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(View view) {
        SplashActivity splashActivity = this.activity;
        // 0 is View.VISIBLE.
        splashActivity.viewId.setVisibility(0);
        SplashView drawingView = SplashActivity.drawingView;
        drawingView.mode = 0;
        // grayMask is recomputed from the current splash bitmap on every click.
        drawingView.grayMask = SplashActivity.toGrayscale(SplashActivity.currentSplashBitmap);
        // The current matrix values are copied into mValues before resetStates runs.
        SplashActivity.drawingView.matrix.getValues(SplashActivity.drawingView.mValues);
        SplashActivity.drawingView.resetStates();
        // The gray button is tinted mainColor to mark it as active. The flag only chooses between
        // the iconColor and iconColorLight palettes for the other buttons.
        if (com.facebook.appevents.j_2.e) {
            ViewUtils.tint(splashActivity, R.color.iconColor, splashActivity.colorButton);
            ViewUtils.tint(splashActivity, R.color.iconColor, splashActivity.manualButton);
            ViewUtils.tint(splashActivity, R.color.mainColor, splashActivity.grayButton);
            ViewUtils.tint(splashActivity, R.color.iconColor, splashActivity.zoomButton);
            return;
        }
        ViewUtils.tint(splashActivity, R.color.iconColorLight, splashActivity.colorButton);
        ViewUtils.tint(splashActivity, R.color.iconColorLight, splashActivity.manualButton);
        ViewUtils.tint(splashActivity, R.color.mainColor, splashActivity.grayButton);
        ViewUtils.tint(splashActivity, R.color.iconColorLight, splashActivity.zoomButton);
    }
}
