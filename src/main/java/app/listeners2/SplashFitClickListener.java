/*
 * Resets the splash view's zoom and rescales the brush from the size bar, using only static fields
 * of SplashActivity, so it needs no constructor arguments.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;
import com.talrovo.background_eraser.collage_maker.draw.SplashView;

public final class SplashFitClickListener implements View.OnClickListener {

   public void onClick(View view) {
      SplashView dv = SplashActivity.drawingView;
      // The zoom is reset to 1 before the brush is computed, so the brush is progress + 10. For
      // example, 20 gives 30.
      dv.zoom = 1.0f;
      dv.radiusRatio = ((float) (SplashActivity.sizeSeekBar.getProgress() + 10)) / SplashActivity.drawingView.zoom;
      // updateBrush runs after radiusRatio is set, so it sees the new ratio.
      SplashActivity.drawingView.updateBrush();
      SplashActivity.drawingView.resetZoom();
   }

}
