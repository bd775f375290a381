/*
 * Runs one background job per instance for a set of photo-editing screens. The integer mode fixed
 * at construction picks the job, and target holds the owner object. onPreExecute prepares (only
 * mode 0 shows a progress dialog), doInBackground produces the result, and onPostExecute hands it
 * on. Modes 0 and 2–12 go through render and drawViewToBitmap, modes 13 and 14 through
 * composeMosaic, mode 1 saves a cut-out image to a file, and other values filter a supplied
 * bitmap. applyResult then pushes the bitmap back into the owning screen or editor and closes it.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talrovo.background_eraser.collage_maker.Editor.MosaicView;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.BlurActivity;
import com.talrovo.background_eraser.collage_maker.activities.CutOutActivity;
import com.talrovo.background_eraser.collage_maker.activities.DoubleActivity;
import com.talrovo.background_eraser.collage_maker.activities.DripActivity;
import com.talrovo.background_eraser.collage_maker.activities.ExposureActivity;
import com.talrovo.background_eraser.collage_maker.activities.FrameActivity;
import com.talrovo.background_eraser.collage_maker.activities.NeonActivity;
import com.talrovo.background_eraser.collage_maker.activities.OverlayActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.activities.PixActivity;
import com.talrovo.background_eraser.collage_maker.activities.PortraitActivity;
import com.talrovo.background_eraser.collage_maker.activities.ProfileActivity;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;
import com.talrovo.background_eraser.collage_maker.activities.SilhoutteActivity;
import com.talrovo.background_eraser.collage_maker.draw.BlurView;

import app.editor.EditorTool;
import app.editor.dialog.CropDialog;
import app.editor.dialog.MosaicFragment;
import app.editor.dialog.RatioFragment;
import app.imageio.ImageSaver;
import app.model.DrawStroke;
import filters.FilterSession;
import shared.BitmapHolder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.wysaid.nativePort.CGEImageHandler;

/**
 * Raw AsyncTask, so params, progress and result are all Object and each mode casts them itself.
 * The mode numbers are the only link between the constructors, doInBackground, onPostExecute,
 * onPreExecute and applyResult, so a new mode has to be handled in every switch.
 */
public final class EditorTask extends AsyncTask
{
   /**
    * Selects the branch in every switch. It is public and not final, so changing it after
    * construction makes later callbacks cast target to a different class.
    */
   public int mode;
   /**
    * Owner whose concrete type must match mode: 0 BlurActivity, 1 CutOutActivity, 2–12 the
    * activities of the typed constructors, 13 CropDialog, 14 MosaicFragment, and any other value
    * RatioFragment in applyResult. A mismatch fails with ClassCastException.
    */
   public final Object target;

   /**
    * Mode 2: captures the DoubleActivity content layout and returns it as the activity result.
    */
   public EditorTask(DoubleActivity activity)
   {
      this(activity,2);
   }

   /**
    * General constructor that all typed constructors delegate to. It is the only way to build
    * modes 1, 13, 14 and above, which have no typed constructor.
    */
   public EditorTask(Object target, int mode)
   {
      this.mode = mode;
      this.target = target;
   }

   /**
    * Mode 0: recomputes the blur in the background behind a progress dialog.
    */
   public EditorTask(BlurActivity activity)
   {  this(activity,0);
   }

   /**
    * Mode 12, which render serves through its default branch.
    */
   public EditorTask(SilhoutteActivity activity)
   {
      this(activity,12);
   }

   public EditorTask(PortraitActivity activity)
   {
      this(activity, 9);
   }

   public EditorTask(PixActivity activity)
   {
      this(activity, 8);
   }

   public EditorTask(ExposureActivity activity)
   { this(activity, 4);
   }

   public EditorTask(ProfileActivity activity)
   {
      this(activity, 10);
   }

   public EditorTask(FrameActivity activity)
   {
      this(activity, 5);
   }

   public EditorTask(RemoveBgActivity activity)
   {
      this(activity, 11);
   }

   public EditorTask(DripActivity activity)
   {
      this(activity, 3);
   }

   public EditorTask(NeonActivity activity)
   {
      this(activity, 6);
   }

   public EditorTask(OverlayActivity activity)
   {
      this(activity, 7);
   }

   /**
    * Builds the bitmap for modes 0 and 2–12. Mode 0 blurs the static source bitmap; the others
    * rasterise one layout of the owning activity through drawViewToBitmap, with its drawing cache
    * switched on around the capture. Any mode without its own case, including 12, reaches the
    * default branch and is treated as SilhoutteActivity.
    */
   public final Bitmap render()
   {
      Bitmap bitmap = null;

      switch (mode)
      {
         case 0:
            // The blur is also stored in the static BlurActivity.blurredBitmap, and applyResult
            // reads that field back rather than its argument.
            return BlurActivity.blurredBitmap = BlurActivity.blurBitmap(((BlurActivity)target).getApplicationContext(), BlurActivity.sourceBitmap, BlurActivity.blurView.blurRadius);
         // Modes 2, 4 and 6 have no try/catch, so an exception from the capture leaves
         // doInBackground. One example is Bitmap.createBitmap rejecting a zero width before
         // layout.
         case 2:
            ((DoubleActivity)target).contentLayout.setDrawingCacheEnabled(true);
            Bitmap doubleBitmap=drawViewToBitmap(((DoubleActivity) target).contentLayout);
            ((DoubleActivity) target).contentLayout.setDrawingCacheEnabled(false);
            return doubleBitmap;
         case 3:
            ((DripActivity)target).backgroundLayout.setDrawingCacheEnabled(true);

            // Any exception becomes a null result, and the finally block still switches the
            // drawing cache off. With null, applyResult leaves BitmapHolder.bitmap unchanged.
            try
            {
               bitmap =drawViewToBitmap(((DripActivity) target).backgroundLayout);
               return bitmap;
            }
            catch (Exception e)
            {
               return null;
            }
            finally
            {
               ((DripActivity) target).backgroundLayout.setDrawingCacheEnabled(false);

            }

         case 4:
            ((ExposureActivity)target).saveLayout.setDrawingCacheEnabled(true);
            Bitmap exposureBitmap=drawViewToBitmap(((ExposureActivity)target).saveLayout);
            ((ExposureActivity)target).saveLayout.setDrawingCacheEnabled(false);
            return exposureBitmap;
         case 5:
            ((FrameActivity)target).rlSave.setDrawingCacheEnabled(true);
            try {

               bitmap =drawViewToBitmap(((FrameActivity) target).rlSave);
               return bitmap;
            }
            catch (Exception e)
            {
                return null;
            }
            finally
            {
               ((FrameActivity) target).rlSave.setDrawingCacheEnabled(false);
            }

         case 6:
            ((NeonActivity)target).contentRoot.setDrawingCacheEnabled(true);
            Bitmap neonCapture=drawViewToBitmap(((NeonActivity)target).contentRoot);
            // Resizes the capture to the source image, not the screen. For example, a 720×720
            // layout with a 1080×1080 sourceBitmap comes out 1080×1080.
            Bitmap scaledBitmap=Bitmap.createScaledBitmap(neonCapture,NeonActivity.sourceBitmap.getWidth(), NeonActivity.sourceBitmap.getHeight(), true);
            ((NeonActivity)target).contentRoot.setDrawingCacheEnabled(false);
            return scaledBitmap;

         case 7:
            ((OverlayActivity)target).saveLayout.setDrawingCacheEnabled(true);

            try
            {
               bitmap = drawViewToBitmap(((OverlayActivity) target).saveLayout);
               return bitmap;
            }
            catch (Exception e)
            {
               return null;
            }
            finally
            {
               ((OverlayActivity) target).saveLayout.setDrawingCacheEnabled(false);
            }


         case 8:
            ((PixActivity)target).backgroundLayout.setDrawingCacheEnabled(true);
            try
            {
               bitmap = drawViewToBitmap(((PixActivity) target).backgroundLayout);
               return bitmap;
            }
            catch (Exception e)
            {
                return null;
            }
            finally
            {
               ((PixActivity) target).backgroundLayout.setDrawingCacheEnabled(false);
            }

         case 9:
            ((PortraitActivity)target).backgroundLayout.setDrawingCacheEnabled(true);


            try
            {
               bitmap = drawViewToBitmap(((PortraitActivity) target).backgroundLayout);
               return bitmap;
            } catch (Exception e) {
                return null;
            }
            finally
            {
               ((PortraitActivity) target).backgroundLayout.setDrawingCacheEnabled(false);
            }

         case 10:
            ((ProfileActivity)target).saveFrame.setDrawingCacheEnabled(true);
            try
            {
               bitmap = drawViewToBitmap(((ProfileActivity) target).saveFrame);
               return bitmap;
            } catch (Exception e) {
                return null;
            }
            finally
            {
               ((ProfileActivity) target).saveFrame.setDrawingCacheEnabled(false);
            }

         case 11:
            ((RemoveBgActivity)target).contentRootLayout.setDrawingCacheEnabled(true);

            try
            {
               bitmap = drawViewToBitmap(((RemoveBgActivity) target).contentRootLayout);
               return bitmap;
            } catch (Exception e) {
                return null;
            }
            finally
            {
               ((RemoveBgActivity) target).contentRootLayout.setDrawingCacheEnabled(false);
            }


         // Reached by mode 12 and by any mode value that has no case of its own.
         default:
            ((SilhoutteActivity)target).backgroundLayout.setDrawingCacheEnabled(true);

            try
            {
               bitmap = drawViewToBitmap(((SilhoutteActivity) target).backgroundLayout);
               return bitmap;
            } catch (Exception e) {
               return null;
            }
            finally
            {
               ((SilhoutteActivity) target).backgroundLayout.setDrawingCacheEnabled(false);
            }


      }
   }

   /**
    * Mode 13 returns the CropDialog's cropped bitmap. Every other mode treats target as a
    * MosaicFragment and merges its painted strokes over the pixelated image.
    */
   public final Bitmap composeMosaic() {
      switch (mode) {
         case 13:
            CropDialog cropDialog = (CropDialog) target;
            return cropDialog.cropImageView.getCroppedBitmap();

         default:
            // MosaicFragment compose logic
            MosaicFragment fragment = (MosaicFragment) target;
            MosaicView mosaicView = fragment.mosaicView;
            Bitmap originalBitmap = fragment.originalBitmap;
            // The fragment's blurredBitmap field serves as the bottom layer of the result.
            Bitmap pixelBitmap = fragment.blurredBitmap;

            // Strokes are in view coordinates. They are first drawn on a canvas the size of
            // mosaicView, over the original image stretched to that size.
            int w = mosaicView.getWidth();
            int h = mosaicView.getHeight();
            Bitmap strokeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas strokeCanvas = new Canvas(strokeBitmap);
            strokeCanvas.drawBitmap(originalBitmap, null, new RectF(0, 0, w, h), null);

            // Strokes are painted in list order, so later ones draw over earlier ones. What each
            // leaves visible depends on its own paint.
            for (DrawStroke stroke : mosaicView.strokes) {
               strokeCanvas.drawPath(stroke.path, stroke.paint);
            }

            // The output takes the original image's size, not the view's. For example, a 540×960
            // view over a 1080×1920 original doubles the stroke layer in each direction.
            Bitmap result = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(result);
            // The pixelated bitmap fills the output first, and the stroke layer goes over it with
            // default alpha blending. The pixelated image shows only where the stroke layer is
            // transparent.
            resultCanvas.drawBitmap(pixelBitmap, null, new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight()), null);
            resultCanvas.drawBitmap(strokeBitmap, null, new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight()), null);
            return result;
      }
   }


   /**
    * Draws the view group into a new ARGB_8888 bitmap of its current size, with the same steps in
    * every mode. The view must already be laid out, because Bitmap.createBitmap throws
    * IllegalArgumentException for a zero width or height.
    */
   public final Bitmap drawViewToBitmap(ViewGroup group)
   {
      switch (mode)
      {
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         {
            Bitmap bm = Bitmap.createBitmap(group.getWidth(), group.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bm);
            group.draw(bigCanvas);
            return bm;
         }
      }
      // Path for modes outside 2–11, such as 12 coming from render's default branch.
      Bitmap bitmap = Bitmap.createBitmap(group.getWidth(), group.getHeight(), Bitmap.Config.ARGB_8888);
      group.draw(new Canvas(bitmap));

      return bitmap;
   }

   /**
    * Delivers the result on the UI thread. Modes 2–12 store the bitmap in BitmapHolder.bitmap, set
    * RESULT_OK with an intent naming PhotoEditorActivity, and finish. Modes 13 and above replace
    * the editor's image source and dismiss the dialog or fragment.
    */
   public final void applyResult(Bitmap resultBitmap) {
      // Every branch for modes 13 and above assigns this NONE value to the editor's
      // currentViewType.
      EditorTool tool = EditorTool.NONE;

      switch (mode) {
         case 0: // BlurActivity
            // Mode 0 does not read resultBitmap; it uses the static blurredBitmap written by
            // render.
            super.onPostExecute(resultBitmap);
            BlurActivity blurActivity = (BlurActivity) target;
            // When skipOverlayUpdate is set, the overlay keeps its earlier bitmap. Otherwise the
            // new blur is installed, the view matrix is copied into matrixValues, and then
            // updateOverlay is called.
            if (!blurActivity.skipOverlayUpdate) {
               BlurActivity.blurView.overlayBitmap = BlurActivity.blurredBitmap;
               BlurActivity.blurView.matrix.getValues(BlurActivity.blurView.matrixValues);
               BlurActivity.blurView.updateOverlay();
            }
            // Zoom returns to 1.0 after every blur, whether or not the overlay changed.
            BlurActivity.blurView.reset();
            BlurActivity.blurView.zoomScale = 1.0F;
            BlurActivity.blurView.applyZoom();
            BlurActivity.blurView.refresh();
            try {
               // Brush width is brushSize times the static BlurView.brushScale. Any exception here
               // is swallowed, so the dialog below is still dismissed.
               BlurActivity.blurView.brushPaint.setStrokeWidth(BlurActivity.blurView.brushSize * BlurView.brushScale);
            } catch (Exception e) {
            }
            // Closes the dialog that onPreExecute showed for mode 0.
            if (blurActivity.progressDialog.isShowing()) blurActivity.progressDialog.dismiss();
            break;

         case 2: // DoubleActivity
            super.onPostExecute(resultBitmap);
            // A null capture leaves whatever BitmapHolder.bitmap held before.
            if (resultBitmap != null) BitmapHolder.bitmap = resultBitmap;
            DoubleActivity doubleActivity = (DoubleActivity) target;
            // The intent is only set as the activity result; this branch never starts it.
            Intent resultIntent = new Intent(doubleActivity, PhotoEditorActivity.class);
            resultIntent.putExtra("MESSAGE", "done");
            doubleActivity.setResult(Activity.RESULT_OK, resultIntent);
            doubleActivity.finish();
            doubleActivity.appHelper.showAd();

            break;

         case 3: // DripActivity
            super.onPostExecute(resultBitmap);
            if (resultBitmap != null) BitmapHolder.bitmap = resultBitmap;
            DripActivity dripActivity = (DripActivity) target;
            // With serviceStatus set, PhotoEditorActivity is also started directly; otherwise the
            // intent is only returned as the result. Both paths then finish the activity, and
            // modes 4 to 12 repeat this pattern.
            if (dripActivity.serviceStatus) {
               Intent intent = new Intent(dripActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               dripActivity.setResult(Activity.RESULT_OK, intent);
               dripActivity.startActivity(intent);
            } else {
               Intent intent = new Intent(dripActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               dripActivity.setResult(Activity.RESULT_OK, intent);
            }
            dripActivity.finish();
            break;

         case 4: // ExposureActivity
            super.onPostExecute(resultBitmap);
            if (resultBitmap != null) BitmapHolder.bitmap = resultBitmap;
            ExposureActivity exposureActivity = (ExposureActivity) target;
            if (exposureActivity.serviceStatus) {
               Intent intent = new Intent(exposureActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               exposureActivity.setResult(Activity.RESULT_OK, intent);
               exposureActivity.startActivity(intent);
            } else {
               Intent intent = new Intent(exposureActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               exposureActivity.setResult(Activity.RESULT_OK, intent);
            }
            exposureActivity.finish();
            exposureActivity.adHelper.showAd();
            break;

         case 5: // FrameActivity
            super.onPostExecute(resultBitmap);
            if (resultBitmap != null) BitmapHolder.bitmap = resultBitmap;
            FrameActivity frameActivity = (FrameActivity) target;
            if (frameActivity.serviceStatus) {
               Intent intent = new Intent(frameActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               frameActivity.setResult(Activity.RESULT_OK, intent);
               frameActivity.startActivity(intent);
            } else {
               Intent intent = new Intent(frameActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               frameActivity.setResult(Activity.RESULT_OK, intent);
            }
            frameActivity.finish();
            break;

         case 6: // NeonActivity
            super.onPostExecute(resultBitmap);
            if (resultBitmap != null) BitmapHolder.bitmap = resultBitmap;
            NeonActivity neonActivity = (NeonActivity) target;
            // Neon and Overlay test a flag named fromService instead of serviceStatus; the
            // branching is the same.
            if (neonActivity.fromService) {
               Intent intent = new Intent(neonActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               neonActivity.setResult(Activity.RESULT_OK, intent);
               neonActivity.startActivity(intent);
            } else {
               Intent intent = new Intent(neonActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               neonActivity.setResult(Activity.RESULT_OK, intent);
            }
            neonActivity.finish();
            break;

         case 7: // OverlayActivity
            super.onPostExecute(resultBitmap);
            if (resultBitmap != null) BitmapHolder.bitmap = resultBitmap;
            OverlayActivity overlayActivity = (OverlayActivity) target;
            if (overlayActivity.fromService) {
               Intent intent = new Intent(overlayActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               overlayActivity.setResult(Activity.RESULT_OK, intent);
               overlayActivity.startActivity(intent);
            } else {
               Intent intent = new Intent(overlayActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               overlayActivity.setResult(Activity.RESULT_OK, intent);
            }
            overlayActivity.finish();
            break;

         case 8: // PixActivity
            super.onPostExecute(resultBitmap);
            if (resultBitmap != null) BitmapHolder.bitmap = resultBitmap;
            PixActivity pixActivity = (PixActivity) target;
            if (pixActivity.serviceStatus) {
               Intent intent = new Intent(pixActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               pixActivity.setResult(Activity.RESULT_OK, intent);
               pixActivity.startActivity(intent);
            } else {
               Intent intent = new Intent(pixActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               pixActivity.setResult(Activity.RESULT_OK, intent);
            }
            pixActivity.finish();
            pixActivity.refreshPreview();
            break;

         case 9: // PortraitActivity
            super.onPostExecute(resultBitmap);
            if (resultBitmap != null) BitmapHolder.bitmap = resultBitmap;
            PortraitActivity portraitActivity = (PortraitActivity) target;
            if (portraitActivity.serviceStatus) {
               Intent intent = new Intent(portraitActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               portraitActivity.setResult(Activity.RESULT_OK, intent);
               portraitActivity.startActivity(intent);
            } else {
               Intent intent = new Intent(portraitActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               portraitActivity.setResult(Activity.RESULT_OK, intent);
            }
            portraitActivity.finish();
            break;

         case 10: // ProfileActivity
            super.onPostExecute(resultBitmap);
            if (resultBitmap != null) BitmapHolder.bitmap = resultBitmap;
            ProfileActivity profileActivity = (ProfileActivity) target;
            if (profileActivity.serviceStatus) {
               Intent intent = new Intent(profileActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               profileActivity.setResult(Activity.RESULT_OK, intent);
               profileActivity.startActivity(intent);
            } else {
               Intent intent = new Intent(profileActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               profileActivity.setResult(Activity.RESULT_OK, intent);
            }
            profileActivity.finish();
            break;

         case 11: // RemoveBgActivity
            super.onPostExecute(resultBitmap);
            if (resultBitmap != null) BitmapHolder.bitmap = resultBitmap;
            RemoveBgActivity removeBgActivity = (RemoveBgActivity) target;
            if (removeBgActivity.serviceStatus) {
               Intent intent = new Intent(removeBgActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               removeBgActivity.setResult(Activity.RESULT_OK, intent);
               removeBgActivity.startActivity(intent);
            } else {
               Intent intent = new Intent(removeBgActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               removeBgActivity.setResult(Activity.RESULT_OK, intent);
            }
            removeBgActivity.finish();
            break;

         case 12: // SilhoutteActivity
            super.onPostExecute(resultBitmap);
            if (resultBitmap != null) BitmapHolder.bitmap = resultBitmap;
            SilhoutteActivity silhouetteActivity = (SilhoutteActivity) target;
            // Silhouette tests serviceEnabled for the same choice between starting the editor and
            // only setting the result.
            if (silhouetteActivity.serviceEnabled) {
               Intent intent = new Intent(silhouetteActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               silhouetteActivity.setResult(Activity.RESULT_OK, intent);
               silhouetteActivity.startActivity(intent);
            } else {
               Intent intent = new Intent(silhouetteActivity, PhotoEditorActivity.class);
               intent.putExtra("MESSAGE", "done");
               silhouetteActivity.setResult(Activity.RESULT_OK, intent);
            }
            silhouetteActivity.finish();
            break;

         // The crop dialog's listener must be the PhotoEditorActivity. Its image is replaced with
         // the cropped bitmap and a delayed refresh is posted before the dialog closes.
         case 13: // CropDialog
            CropDialog cropDialog = (CropDialog) target;
            PhotoEditorActivity editor = (PhotoEditorActivity) cropDialog.listener;
            editor.photoEditorView.setImageSource(resultBitmap);
            editor.currentViewType = tool;
            editor.postDelayedRefresh();
            cropDialog.dismiss();
            break;
         // Unlike the crop and ratio branches, this one posts no delayed refresh.
         case 14: // MosaicFragment
            MosaicFragment fragment = (MosaicFragment) target;
            PhotoEditorActivity mosaicEditor = (PhotoEditorActivity) fragment.styleListener;
            mosaicEditor.photoEditorView.setImageSource(resultBitmap);
            mosaicEditor.currentViewType = tool;
            fragment.dismiss();
            break;
         // Every mode from 15 up lands here, so target must be a RatioFragment whose callback is a
         // PhotoEditorActivity.
         default: // RatioFragment
            RatioFragment ratio = (RatioFragment) target;
            PhotoEditorActivity ratioEditor = (PhotoEditorActivity) ratio.callback;
            ratioEditor.photoEditorView.setImageSource(resultBitmap);
            ratioEditor.currentViewType = tool;
            ratioEditor.postDelayedRefresh();
            ratio.dismiss();
            break;

      }
   }


   /**
    * Runs on the AsyncTask worker thread. Modes 0 and 2–12 return render(), 13 and 14 return
    * composeMosaic(), and mode 1 returns a saved file path or null. Any other mode returns a
    * filtered copy of the first bitmap in params.
    */
   @Override
   public final Object doInBackground(Object[] params)
   {
      Bitmap bitmap;
      Bitmap[] arrayOfBitmap;
      switch (mode)
      {
         case 0:
            // params must really be a String[] at runtime, for example from execute(new
            // String[0]), or this cast throws ClassCastException. render never reads the values.
            params = (String[])params;
            return render();
         case 1:
         {
            params = (Void[])params;
            String path=null;
            try
            {
               // Takes the bitmap shown in resultImageView and keeps it as previewBitmap before
               // saving. A missing drawable raises NullPointerException, which the catch turns
               // into a null path.
               BitmapDrawable bd = (BitmapDrawable) ((CutOutActivity)target).resultImageView.getDrawable();
               ((CutOutActivity)target).previewBitmap = bd.getBitmap();
               // Gives a name part of year, month and day, an underscore, then hour, minute and
               // second. Locale.ENGLISH keeps the digits ASCII whatever the device locale.
               String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
               path = ImageSaver.saveImageFromCutOut(((CutOutActivity)target), ((CutOutActivity)target).previewBitmap, timeStamp).getAbsolutePath();
            }
            catch (IOException | NullPointerException e)
            {
               // A failed save leaves path null, and onPostExecute turns that into an error toast.
               e.printStackTrace();
            }

            return path;
         }
         case 2:
            params = (String[])params;
            return render();
         case 3:
            params = (String[])params;
            return render();
         case 4:
            params = (String[])params;
            return render();
         case 5:
            params = (String[])params;
            return render();
         case 6:
            params = (String[])params;
            return render();
         case 7:
            params = (String[])params;
            return render();
         case 8:
            params = (String[])params;
            return render();
         case 9:
            params = (String[])params;
            return render();
         case 10:
            params = (String[])params;
            return render();
         case 11:
            params = (String[])params;
            return render();
         case 12:
            params = (String[])params;
            return render();
         case 13:
            // Modes 13 and 14 need params to be null or a Void[] for this cast to pass.
            params = (Void[])params;
            return composeMosaic();
         case 14:
            params = (Void[])params;
            return composeMosaic();
         default:
            // Takes params[0] as the input. A FilterSession is begun, a CGEImageHandler is loaded
            // with the bitmap, given its filter configuration, run and released, and then the
            // session ends.
            arrayOfBitmap = (Bitmap[])params;
            bitmap = arrayOfBitmap[0];
            FilterSession session = FilterSession.create();
            session.begin();
            CGEImageHandler handler=new CGEImageHandler();
            handler.initWithBitmap(bitmap);
            handler.setFilterWithConfig("");
            handler.processFilters();
            bitmap=handler.getResultBitmap();
            handler.release();
            session.end();
            // The input bitmap is recycled and its array slot cleared after the result is taken,
            // so the caller must not draw or reuse the bitmap it passed in.
            arrayOfBitmap[0].recycle();
            arrayOfBitmap[0] = null;
            return bitmap;
      }
   }

   /**
    * Back on the UI thread. Mode 1 shows an error toast or opens ShareActivity with the saved
    * path; every other mode goes to applyResult, including those without an explicit case.
    */
   @Override
   public final void onPostExecute(Object result)
   {
      switch (mode)
      {
         case 0:
            applyResult((Bitmap) result);
            return;
         default:
            applyResult((Bitmap) result);
            return;
         case 1:
         {
            String path=(String)result;
            // A null path means the save in doInBackground threw, and no activity is started.
            if(path==null)
            {
               Toast.makeText( ((CutOutActivity)target).getApplicationContext( ),R.string.Something_went_wrong,Toast.LENGTH_LONG).show( );
            }
            else
            {
               CutOutActivity cutOutActivity=(CutOutActivity)target;
               Intent shareIntent = new Intent(cutOutActivity,ShareActivity.class);
               // ShareActivity receives the absolute path under the extra key "path".
               shareIntent.putExtra("path",path);
               cutOutActivity.startActivity(shareIntent);
            }
            return;
         }
         case 2:
            applyResult((Bitmap) result);
            return;
         case 3:
            applyResult((Bitmap) result);
            return;
         case 4:
            applyResult((Bitmap) result);
            return;
         case 5:
            applyResult((Bitmap) result);
            return;
         case 6:
            applyResult((Bitmap) result);
            return;
         case 7:
            applyResult((Bitmap) result);
            return;
         case 8:
            applyResult((Bitmap) result);
            return;
         case 9:
            applyResult((Bitmap) result);
            return;
         case 10:
            applyResult((Bitmap) result);
            return;
         case 11:
            applyResult((Bitmap) result);
            return;
         case 12:
            applyResult((Bitmap) result);
            return;
         case 13:
            applyResult((Bitmap) result);
            return;
         case 14:
            applyResult((Bitmap) result);
            return;
      }
   }

   /**
    * Only mode 0 shows UI before work starts: a non-cancelable indeterminate dialog that
    * applyResult dismisses. Modes 1 and 13 and above do nothing; the rest only call the base
    * method.
    */
   @Override
   public final void onPreExecute()
   {
      switch (mode)
      {
         case 0:
            super.onPreExecute();
            BlurActivity blurActivity=(BlurActivity)target;
            blurActivity.progressDialog.setMessage("Blurring...");
            blurActivity.progressDialog.setIndeterminate(true);
            blurActivity.progressDialog.setCancelable(false);
            blurActivity.progressDialog.show();
            return;
         case 1:
         default:
            return;
         case 2:
            super.onPreExecute();
            return;
         case 3:
            super.onPreExecute();
            return;
         case 4:
            super.onPreExecute();
            return;
         case 5:
            super.onPreExecute();
            return;
         case 6:
            super.onPreExecute();
            return;
         case 7:
            super.onPreExecute();
            return;
         case 8:
            super.onPreExecute();
            return;
         case 9:
            super.onPreExecute();
            return;
         case 10:
            super.onPreExecute();
            return;
         case 11:
            super.onPreExecute();
            return;
         case 12:
            super.onPreExecute();
            return;
      }
   }

   /**
    * Forwards progress values to the base implementation. Mode 0 first requires them to be an
    * Integer[] at runtime.
    */
   @Override
   public final void onProgressUpdate(Object[] values)
   {
      switch (mode)
      {
         case 0:
            values = (Integer[])values;
            super.onProgressUpdate(values);
            return;
         default:
            super.onProgressUpdate(values);
      }
   }
}
