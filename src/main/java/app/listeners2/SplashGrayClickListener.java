package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;
import com.talrovo.background_eraser.collage_maker.draw.SplashView;

import util.ViewUtils;

/**
 * Switches the splash editor into gray mode.
 */
public final class SplashGrayClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashGrayClickListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onClick(View view) {
        SplashActivity splashActivity = this.activity;
        // 0 is View.VISIBLE.
        splashActivity.viewId.setVisibility(0);
        SplashView drawingView = SplashActivity.drawingView;
        drawingView.mode = 0;
        // The grey brush is recomputed from the photo on every click.
        drawingView.drawBitmap = SplashActivity.toGrayscale(SplashActivity.sourceBitmap);
        // The current matrix values are copied into matrixValues before refresh runs.
        SplashActivity.drawingView.matrix.getValues(SplashActivity.drawingView.matrixValues);
        SplashActivity.drawingView.refresh();
        // The gray button is tinted mainColor to mark it as active. The flag only chooses between
        // the iconColor and iconColorLight palettes for the other buttons.
        if (com.facebook.appevents.j_2.e) {
            ViewUtils.tintIcon(splashActivity, R.color.iconColor, splashActivity.colorButton);
            ViewUtils.tintIcon(splashActivity, R.color.iconColor, splashActivity.manualButton);
            ViewUtils.tintIcon(splashActivity, R.color.mainColor, splashActivity.grayButton);
            ViewUtils.tintIcon(splashActivity, R.color.iconColor, splashActivity.zoomButton);
            return;
        }
        ViewUtils.tintIcon(splashActivity, R.color.iconColorLight, splashActivity.colorButton);
        ViewUtils.tintIcon(splashActivity, R.color.iconColorLight, splashActivity.manualButton);
        ViewUtils.tintIcon(splashActivity, R.color.mainColor, splashActivity.grayButton);
        ViewUtils.tintIcon(splashActivity, R.color.iconColorLight, splashActivity.zoomButton);
    }
}
