/*
 * Routes seek bar events from many editing screens to one handler. The branch is chosen by the
 * kind fixed at construction, and target is cast to the screen that branch expects. Each branch
 * reads and writes that screen's fields directly, so the listener holds nothing but kind and
 * target. Kind 0 works during the drag for the round, padding and size bars and on release for the
 * collage blur bar. Kind 8 builds its composite on release. Kind 10 shows a loading view on touch
 * down and builds the sketch on release.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.talrovo.background_eraser.collage_maker.Editor.MosaicView;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;
import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;
import com.talrovo.background_eraser.collage_maker.activities.DoubleActivity;
import com.talrovo.background_eraser.collage_maker.activities.ExposureActivity;
import com.talrovo.background_eraser.collage_maker.activities.FilterActivity;
import com.talrovo.background_eraser.collage_maker.activities.OverlayActivity;
import com.talrovo.background_eraser.collage_maker.activities.PixActivity;
import com.talrovo.background_eraser.collage_maker.activities.PortraitActivity;
import com.talrovo.background_eraser.collage_maker.activities.PrismaActivity;
import com.talrovo.background_eraser.collage_maker.activities.SilhoutteActivity;
import com.talrovo.background_eraser.collage_maker.activities.SketchActivity;

import app.editor.dialog.BlurTask;
import app.editor.dialog.MosaicFragment;
import app.editor.dialog.RatioFragment;
import app.editor.dialog.SquareFragment;
import filters.ColorFilters;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;
import util.EditorUtils;


/**
 * One seek listener shared by many screens. kind selects the screen, and target must be that
 * screen's activity or fragment, or the cast in the matching case throws ClassCastException.
 */
public final class SharedSeekListener implements SeekBar.OnSeekBarChangeListener {

   public final int kind;
   /**
    * Nothing about this object is checked until a branch casts it.
    */
   public final Object target;

   public SharedSeekListener(Object target, int kind){
      this.kind = kind;
      this.target = target;
   }

   /**
    * Every change is applied at once, except kinds 8 and 10: kind 8 only stores the value and kind
    * 10 does nothing until the drag ends.
    */
   public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
      switch (kind) {
         // Kind 0 dispatches on the seek bar's id, so one instance can serve the round, padding
         // and size bars. Any other id is ignored here.
         case 0:
            int id = seekBar.getId();
            if (id == R.id.seekbar_round) {
               // A null collageView drops the change silently; the same check guards the padding
               // and size bars.
               CollageView collageView = ((CollageActivity) target).collageView;
               if (collageView != null) {
                  collageView.setCorner(progress);
               }
            } else if (id == R.id.seekbar_padding) {
               CollageView collageView = ((CollageActivity) target).collageView;
               if (collageView != null) {
                  // The current size is passed back unchanged, so moving the padding bar keeps the
                  // size. The next case does the same the other way round.
                  collageView.updatePadding(progress, collageView.currentSize);
               }
            } else if (id == R.id.seekbar_size) {
               CollageView collageView = ((CollageActivity) target).collageView;
               if (collageView != null) {
                  collageView.updateSize(progress, collageView.currentPadding);
               }
            }
            return;

         case 1:
            // At zero the result bitmap is shown unprocessed, and the previous temp bitmap becomes
            // the shared input. Any other value reprocesses resultBitmap in the background.
            if (progress == 0) {
               CutOutActivity.sharedInputBitmap = CutOutActivity.sharedTempBitmap;
               CutOutActivity cutOutActivity = (CutOutActivity) target;
               // Order matters: sharedInputBitmap takes the old temp bitmap before
               // sharedTempBitmap is overwritten with resultBitmap.
               Bitmap bitmap = cutOutActivity.resultBitmap;
               CutOutActivity.sharedTempBitmap = bitmap;
               cutOutActivity.resultImageView.setImageBitmap(bitmap);
            } else {
               CutOutActivity cutOutActivity = (CutOutActivity) target;
               // Each nonzero value is processed from resultBitmap, not from the bitmap currently
               // shown.
               cutOutActivity.processInBackground(cutOutActivity.resultBitmap, progress);
            }
            return;

         case 2:
            // mainImage is reused by kinds 3 and 9 below, since all cases of one switch share a
            // single scope.
            View mainImage = ((DoubleActivity) target).imageView;
            if (mainImage != null) {
               // Progress 50 gives alpha 0.5, and a bar maximum of 100 reaches full opacity.
               mainImage.setAlpha(progress * 0.01f);
            }
            return;

         case 3:
            // Same alpha mapping as kind 2, applied to the exposure screen's main image.
            mainImage = ((ExposureActivity) target).mainImage;
            if (mainImage != null) {
               mainImage.setAlpha(progress * 0.01f);
            }
            return;

         case 4:
            // For example, 75 gives an opacity of 0.75, which is stored on the activity and given
            // to the blend filter.
            float opacity = progress * (float) 0.01;
            FilterActivity filterActivity = (FilterActivity) target;
            filterActivity.opacity = opacity;
            // The intensity effect and the pipeline are rebuilt on every change before
            // applyFilter, so the new opacity is used.
            filterActivity.intensityEffect = new GPUImageAlphaBlendFilter(opacity);
            // A new GPUImage is created on every change, with the activity as its context.
            filterActivity.effectPipeline = new GPUImage(filterActivity);
            filterActivity.applyFilter();
            return;

         case 5:
            ((OverlayActivity) target).overlayView.setImageAlpha(progress);
            return;

         case 6:

            PixActivity pixActivity = (PixActivity) target;
            // selectedIndex is read once, so the whole change uses the adjustment that was
            // selected when it began.
            int selectedIndex = pixActivity.selectedIndex;

            // 1 is brightness, 2 saturation, 3 warmth, 4 contrast and 5 hue. Any other index
            // changes nothing.
            if (selectedIndex == 1) {

               // This centres the bar on 100: 150 gives 50 and 40 gives -60. 100 gives 0 on either
               // branch.
               if (progress != 100) {
                  progress -= 100;
               } else {
                  progress = 0;
               }

               // setColorFilter replaces the previous filter, so only the adjustment last moved is
               // visible.
               pixActivity.coverView.setColorFilter(ColorFilters.adjustBrightness(progress));
            } else if (selectedIndex == 2) {

               if (progress != 100) {
                  progress -= 100;
               } else {
                  progress = 0;
               }

               pixActivity.coverView.setColorFilter(ColorFilters.adjustSaturation(progress));
            } else if (selectedIndex == 3) {

               if (progress != 100) {
                  progress -= 100;
               } else {
                  progress = 0;
               }

               // Same centring as above: 100 gives 0 and 130 gives +30.
               pixActivity.coverView.setColorFilter(ColorFilters.adjustWarmth(progress));
            } else if (selectedIndex == 4) {

               if (progress != 100) {
                  progress -= 100;
               } else {
                  progress = 0;
               }

               float value = progress;

               ImageView coverView = pixActivity.coverView;

               ColorMatrix colorMatrix = new ColorMatrix();

               // Logs the centred value before the offset, and the line after the offset logs it
               // again.
               Log.v("asd", "value: " + value);


               // With this offset the scale is (progress + 20) / 100. Bar 100 gives 1.2 and bar 0
               // gives 0.2.
               value += 120;
               Log.v("asd", "value: " + value);

               // scale the RGB channels to change the contrast
               if (value != 0) {
                  // Bar 50 gives progress -50, then value 70, then a scale of 0.7.
                  value = value / 100;
                  ColorMatrix contrastMatrix = new ColorMatrix(new float[]{
                          value, 0, 0, 0, 0,
                          0, value, 0, 0, 0,
                          0, 0, value, 0, 0,
                          0, 0, 0, 1, 0
                  });
                  // Only the RGB diagonal is scaled, and the alpha row stays 1, so transparency is
                  // unchanged.
                  colorMatrix.postConcat(contrastMatrix);
               }

               // The matrix starts as identity, so if value is 0 the filter leaves the colours
               // unchanged.
               coverView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            } else if (selectedIndex == 5) {

               if (progress != 100) {
                  progress -= 100;
               } else {
                  progress = 0;
               }

               // Same centring as the other adjustments before the hue is applied.
               pixActivity.coverView.setColorFilter(ColorFilters.adjustHue(progress));
            }
            return;
         case 7:
            // The scale is 1 + progress / 20, so 0 gives 1.0 and 20 gives 2.0. The static style
            // view and the background view get the same scale so they stay aligned.
            float scale = (progress / 20.0f) + 1.0f;
            // styleView is read from the class, not from target; it is scaled in step with
            // backgroundView on both axes.
            PortraitActivity.styleView.setScaleX(scale);
            PortraitActivity portraitActivity = (PortraitActivity) target;
            portraitActivity.backgroundView.setScaleX(scale);
            PortraitActivity.styleView.setScaleY(scale);
            portraitActivity.backgroundView.setScaleY(scale);
            return;

         case 8:
            PrismaActivity prismaActivity = (PrismaActivity) target;
            // No redraw happens here. The faded image is built once in onStopTrackingTouch from
            // this stored value, which is used as a Paint alpha.
            prismaActivity.opacity = progress;
            return;

         case 9:
            // Same alpha mapping as kind 2, applied to the silhouette screen's tint view.
            mainImage = ((SilhoutteActivity) target).tintImageView;
            if (mainImage != null) {
               mainImage.setAlpha(progress * 0.01f);
            }
            return;

         case 10:
            // All work for this kind is done in the touch callbacks.
            return;

         case 11:
            MosaicFragment mosaicFragment = (MosaicFragment) target;
            // Size is progress + 15, so bar 0 still gives 15. The path is reset so the next stroke
            // starts fresh.
            mosaicFragment.mosaicView.setBrushBitmapSize(progress + 15);
            MosaicView mosaicView = mosaicFragment.mosaicView;
            mosaicView.path = new Path();
            // pathStarted is cleared together with the new Path, so the next touch starts a new
            // stroke.
            mosaicView.pathStarted = false;
            Paint paint = mosaicView.erasePaint;
            paint.setAntiAlias(true);
            mosaicView.erasePaint.setDither(true);
            mosaicView.erasePaint.setStyle(Paint.Style.FILL);
            mosaicView.erasePaint.setStrokeJoin(Paint.Join.ROUND);
            mosaicView.erasePaint.setStrokeCap(Paint.Cap.ROUND);
            // brushSize is read only after setBrushBitmapSize has run.
            mosaicView.erasePaint.setStrokeWidth(mosaicView.brushSize);
            paint = mosaicView.erasePaint;
            float f = 15;
            // The erase paint gets a 15 px blurred edge and DST_OUT, so strokes remove pixels. Its
            // style ends as STROKE, overriding the FILL set above.
            paint.setMaskFilter(new BlurMaskFilter(f, BlurMaskFilter.Blur.NORMAL));
            mosaicView.erasePaint.setStrokeWidth(mosaicView.brushSize);
            mosaicView.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            mosaicView.erasePaint.setStyle(Paint.Style.STROKE);
            // The draw paint gets the same antialiasing, dither, join, cap and width as the erase
            // paint. Only its blend mode differs, and no mask filter is set on it here.
            mosaicView.drawPaint.setAntiAlias(true);
            mosaicView.drawPaint.setDither(true);
            mosaicView.drawPaint.setStyle(Paint.Style.FILL);
            mosaicView.drawPaint.setStrokeJoin(Paint.Join.ROUND);
            mosaicView.drawPaint.setStrokeCap(Paint.Cap.ROUND);
            mosaicView.drawPaint.setStrokeWidth(mosaicView.brushSize);
            // The draw paint paints over the content with SRC_OVER. Like the erase paint, its
            // final style is STROKE.
            mosaicView.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

            mosaicView.drawPaint.setStyle(Paint.Style.STROKE);
            mosaicView.drawPaint.setStrokeWidth(mosaicView.brushSize);
            // invalidate asks for a redraw, so the view picks up the new paints and size.
            mosaicView.invalidate();
            return;

         case 12:
            RatioFragment ratioFragment = (RatioFragment) target;
            // Progress is converted with the fragment's context, then used as the same margin on
            // all four sides.
            progress = EditorUtils.dpToPx(ratioFragment.getContext(), progress);
            // This cast requires ratioImage's parent to be a FrameLayout.
            ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) ratioFragment.ratioImage.getLayoutParams();
            layoutParams.setMargins(progress, progress, progress, progress);

            // setLayoutParams is called so the view is laid out again with the new margins.
            ratioFragment.ratioImage.setLayoutParams(layoutParams);
            return;

         default:
            // Every kind not handled above lands here and is treated as a SquareFragment. A new
            // BlurTask starts on each change.
            SquareFragment squareFragment = (SquareFragment) target;
            // Each change starts its own task with the progress value; earlier tasks are not
            // cancelled here.
            new BlurTask(squareFragment, progress).execute(new Void[0]);
            return;
      }
   }

   /**
    * Kind 10 shows the loading view when the drag begins. onStopTrackingTouch hides it once the
    * sketch is built.
    */
   public void onStartTrackingTouch(SeekBar seekBar) {
      // Only kind 10 reacts to touch down; every other kind falls out of the switch.
      switch(this.kind){
         case 10:
            SketchActivity sketchActivity = (SketchActivity) this.target;
            sketchActivity.loadingView.setVisibility(View.VISIBLE);
         return;
      }
   }

   public void onStopTrackingTouch(SeekBar seekBar) {
      switch (kind) {
         case 0:
            int id = seekBar.getId();
            // Only the collage blur bar acts on release; the round, padding and size bars were
            // already handled during the drag.
            if (id == R.id.seekbar_collage_blur) {
               // The radius is progress / 4, clamped to 0..25. For example, 63 gives 15.75, which
               // becomes 15 after the int cast, and 200 is capped at 25.
               float blurRadius = seekBar.getProgress() / 4.0f;
               if (blurRadius > 25.0f) {
                  blurRadius = 25.0f;
               }
               if (blurRadius < 0.0f) {
                  blurRadius = 0.0f;
               }
               Log.e("CollageActivity", "blur radius " + blurRadius);
               ((CollageActivity) target).collageView.setBlurRadius((int) blurRadius);
               return;
            }
            return;

         case 8:
            PrismaActivity activity = (PrismaActivity) target;
            // With no originalBitmap nothing is composed. The stored opacity is used as a Paint
            // alpha, which takes 0 to 255.
            Bitmap bitmap = activity.originalBitmap;
            if (bitmap != null) {
               int opacity = activity.opacity;
               // The original is drawn on a transparent bitmap at the stored alpha, so it fades
               // over the mask drawn beneath it.
               Bitmap backBitmap = Bitmap.createBitmap
                       (bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
               Canvas bitmapCanvas = new Canvas(backBitmap);
               // Fills with fully transparent black, so only the faded original ends up with any
               // colour.
               bitmapCanvas.drawARGB(0, 0, 0, 0);

               Paint paint = new Paint();
               paint.setAlpha(opacity);
               bitmapCanvas.drawBitmap(bitmap, 0, 0, paint);
               GPUImage gpuImage = activity.gpuImageView.getGPUImage();
               // The GPU view's current image is deleted before the new composite is set on it.
               gpuImage.deleteImage();
               GPUImageView imageView = activity.gpuImageView;
               Bitmap maskBitmap = activity.maskBitmap;

               // draw the faded bitmap over a copy of the mask
               Bitmap merged = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), maskBitmap.getConfig());
               Canvas mergedCanvas = new Canvas(merged);
               mergedCanvas.drawBitmap(maskBitmap, new Matrix(), null);
               // The faded layer is scaled to the mask size so both layers line up at 0,0. Passing
               // false skips bilinear filtering.
               backBitmap = Bitmap.createScaledBitmap(backBitmap, maskBitmap.getWidth(), maskBitmap.getHeight(), false);
               mergedCanvas.drawBitmap(backBitmap,0,0,null);

               // The composite is stored as previewBitmap, which the save button hands back, and
               // is then shown on the GPU view.
               imageView.setImage(activity.previewBitmap = merged);
               return;
            }
            return;

         case 10:
            SketchActivity sketchActivity = (SketchActivity) target;
            // The loading view shown at touch down is hidden first; createSketch then runs
            // synchronously inside this callback.
            sketchActivity.loadingView.setVisibility(View.GONE);
            // The sketch is built once, on release, from the activity's stored progress and this
            // bar's final position.
            sketchActivity.mainImageView.setImageBitmap(sketchActivity.sketchFilter.createSketch(sketchActivity.progress, seekBar.getProgress()));
            return;

      }
   }
}
