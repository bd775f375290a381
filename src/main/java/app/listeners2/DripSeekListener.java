/*
 * Handles a DripActivity seek bar, where kind picks which bar it serves. Kind 0 shifts the
 * background image's hue. Any other kind reprocesses the cut-out at the bar's strength. Touch
 * start and stop do nothing.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.talrovo.background_eraser.collage_maker.activities.DripActivity;

import filters.ColorFilters;

public final class DripSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final DripActivity activity;
   public final int kind;

   public DripSeekListener(DripActivity activity, int kind){
      this.kind = kind;
      this.activity = activity;
   }

   public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
      int type = this.kind;

      DripActivity activity = this.activity;

      switch (type) {
         case 0:
            int value;

            // The offset puts progress 100 at zero hue: 160 gives 60, 40 gives -60, and 100 takes
            // this branch for the same 0.
            if (progress != 100) {

               value = progress - 100;

            } else {

               value = 0;

            }

            activity.bgImage.setColorFilter(ColorFilters.adjustHue(value));
            return;

         default:
            // Zero restores the cut-out and stores it in the static result. Other values always
            // process from currentBitmap, so effects do not stack.
            if (progress == 0) {

               Bitmap bitmap = DripActivity.resultBitmap = activity.currentBitmap;
               activity.mainImage.setImageBitmap(bitmap);

            } else {
               activity.processImage(activity.currentBitmap, progress);
            }
            return;
      }
   }

   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
