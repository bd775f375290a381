package app.listeners2;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.talrovo.background_eraser.collage_maker.activities.DripActivity;

import filters.ColorFilters;

/**
 * Kind 0 shifts the background hue. Every other kind sets processing strength on the main image.
 */
public final class DripSeekListener implements SeekBar.OnSeekBarChangeListener {
   public final DripActivity activity;
   public final int kind;

   public DripSeekListener(DripActivity activity, int kind){
      this.kind = kind;
      this.activity = activity;
   }

   public void onProgressChanged(SeekBar seekBar, final int seekBarValue, boolean fromUser) {
      int type = this.kind;

      DripActivity act = this.activity;

      switch (type) {
         case 0:
            int value;

            // This centres the bar on 100: 150 gives 50 and 100 gives 0.
            if (seekBarValue != 100) {

               value = seekBarValue - 100;

            } else {

               value = 0;

            }

            act.bgImage.setColorFilter(ColorFilters.adjustHue(value));
            return;

         default:
            // Zero restores the cut-out and stores it in the static result. Other values always
            // process from currentBitmap, so effects do not stack.
            if (seekBarValue == 0) {

               Bitmap bitmap = DripActivity.resultBitmap = act.currentBitmap;
               act.mainImage.setImageBitmap(bitmap);

            } else {
               act.processImage(act.currentBitmap, seekBarValue);
            }
            return;
      }
   }

   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
