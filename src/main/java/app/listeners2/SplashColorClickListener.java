/*
 * Click handler that puts the splash editor back into colour mode. It shows viewId, sets the
 * drawing view to mode 0 with the unchanged source bitmap as its image, copies the view's matrix
 * into matrixValues and refreshes it, then retints the four mode buttons. All drawing state lives
 * in static fields of SplashActivity, so this listener and the gray, manual and zoom listeners all
 * change the same view.
 */
package app.listeners2;

import android.content.Context;
import android.view.View;

import state.AppState;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;
import com.talrovo.background_eraser.collage_maker.draw.SplashView;

import util.ViewUtils;

/**
 * Switches the splash screen to colour mode: the original bitmap is drawn and the colour button
 * gets the highlight tint.
 */
public final class SplashColorClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashColorClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context = activity;
        // viewId is shown here; the reset listener hides it again.
        activity.viewId.setVisibility(View.VISIBLE);
        SplashView splashView = SplashActivity.drawingView;
        // Mode 0 is the painting mode that the colour, gray and manual listeners share; the zoom
        // listener sets 1.
        splashView.mode = 0;
        splashView.imageBitmap = SplashActivity.sourceBitmap;
        SplashActivity.drawingView.matrix.getValues(SplashActivity.drawingView.matrixValues);
        SplashActivity.drawingView.refresh();
        // Both branches give mainColor to the colour button; they differ only in the colour used
        // for the other three buttons.
        if (AppState.darkTheme) {
            ViewUtils.tintIcon(context, R.color.mainColor, activity.colorButton);
            ViewUtils.tintIcon(context, R.color.iconColor, activity.manualButton);
            ViewUtils.tintIcon(context, R.color.iconColor, activity.grayButton);
            ViewUtils.tintIcon(context, R.color.iconColor, activity.zoomButton);
        } else {
            ViewUtils.tintIcon(context, R.color.mainColor, activity.colorButton);
            ViewUtils.tintIcon(context, R.color.iconColorLight, activity.manualButton);
            ViewUtils.tintIcon(context, R.color.iconColorLight, activity.grayButton);
            ViewUtils.tintIcon(context, R.color.iconColorLight, activity.zoomButton);
        }
    }
}
