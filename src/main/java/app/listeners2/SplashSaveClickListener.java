/*
 * Click handler that ends the splash screen. It stores the drawn result in BitmapHolder when there
 * is one, returns RESULT_OK to the caller, and then asks adHelper to show an ad.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;

import shared.BitmapHolder;

/**
 * Hands the splash result back to the editor and closes the screen.
 */
public final class SplashSaveClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public SplashSaveClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // BitmapHolder keeps its previous bitmap when nothing was drawn yet.
        if (SplashActivity.drawingView.resultBitmap != null) {
            BitmapHolder.bitmap = SplashActivity.drawingView.resultBitmap;
        }
        // The intent names PhotoEditorActivity but only carries the result back; setResult does
        // not start that screen.
        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // finish only schedules the close, so the activity can still be used for the ad call.
        activity.adHelper.showAd();
    }
}
