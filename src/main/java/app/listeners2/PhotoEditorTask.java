/*
 * Carries out one photo-editor step as an AsyncTask. onPreExecute turns on the loading state,
 * doInBackground produces a bitmap, a list of bitmaps or a saved path on a worker thread, and
 * onPostExecute hands that result to the activity on the UI thread. The mode fixed at construction
 * selects the branch in each of these methods and in produceBitmap and applyBitmap, so a number
 * must mean the same step in all of them. Bitmap results end in applyBitmap, the save result opens
 * the share screen, and modes outside 0 to 6 do no background work and open a tool activity
 * instead.
 */
package app.listeners2;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.talrovo.background_eraser.collage_maker.Editor.PhotoEditorView;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.BodyActivity;
import com.talrovo.background_eraser.collage_maker.activities.DessyActivity;
import com.talrovo.background_eraser.collage_maker.activities.DoubleActivity;
import com.talrovo.background_eraser.collage_maker.activities.DripActivity;
import com.talrovo.background_eraser.collage_maker.activities.ExposureActivity;
import com.talrovo.background_eraser.collage_maker.activities.FilterActivity;
import com.talrovo.background_eraser.collage_maker.activities.FrameActivity;
import com.talrovo.background_eraser.collage_maker.activities.GlitchActivity;
import com.talrovo.background_eraser.collage_maker.activities.MotionActivity;
import com.talrovo.background_eraser.collage_maker.activities.NeonActivity;
import com.talrovo.background_eraser.collage_maker.activities.OverlayActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.activities.PixActivity;
import com.talrovo.background_eraser.collage_maker.activities.PortraitActivity;
import com.talrovo.background_eraser.collage_maker.activities.PrismaActivity;
import com.talrovo.background_eraser.collage_maker.activities.ProfileActivity;
import com.talrovo.background_eraser.collage_maker.activities.RemoveBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;
import com.talrovo.background_eraser.collage_maker.activities.SilhoutteActivity;
import com.talrovo.background_eraser.collage_maker.activities.SketchActivity;

import app.editor.dialog.MosaicFragment;
import app.editor.dialog.RatioFragment;
import androidx.exifinterface.media.ExifInterface;
import gl.FilterSession;
import app.imageio.ImageSaver;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.wysaid.nativePort.CGEImageHandler;
import imaging.BoxBlur;
import util.EditorUtils;

/**
 * Runs one editor operation off the UI thread, chosen by mode: 0 loads a file, 1 saves and shares,
 * 2 and 3 capture the rendered image, 4 opens the ratio dialog, 5 rescales a given bitmap, 6 opens
 * the mosaic dialog, and any other value opens the tool activity picked by activity.currentMode.
 */
public final class PhotoEditorTask extends AsyncTask {
    /**
     * Mode value for loading a photo from the file path passed to execute.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Fixed for the life of the task; an AsyncTask can be executed only once, so each step needs a
     * new instance.
     */
    public final int mode;
    /**
     * Every branch reads or updates this activity's view, controller, dialogs or loading state,
     * and the task keeps the reference for its whole run.
     */
    public final PhotoEditorActivity activity;

    public PhotoEditorTask(PhotoEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Runs on the UI thread before doInBackground. Every mode turns on the loading state, and mode
     * 3 also makes the GL surface fully transparent while the capture runs; applyBitmap sets its
     * alpha back to 1 for that mode.
     */
    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 2:
            case 5:
            case 4:
            case 6:
            case 1:
            case 0:
            default:
                activity.setLoading(true);
                break;
            case 3:
                activity.photoEditorView.getGLSurfaceView().setAlpha(0f);
                activity.setLoading(true);
                break;
        }
    }

    /**
     * Runs on a worker thread. It returns a Bitmap for modes 0, 2, 3, 4 and 5, a two-element List
     * for mode 6 and a file path String for mode 1. It returns null when a branch catches an
     * exception and for any other mode. onPostExecute casts the result to the type its mode
     * expects.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 2 -> {
                return produceBitmap();
            }
            // Mode 4 reaches produceBitmap's default branch, so its result is the current bitmap
            // blurred by BoxBlur with 5f.
            case 4 -> {
                return produceBitmap();
            }
            case 6 -> {
                // Both bitmaps come from separate passes over the current bitmap. onPostExecute
                // reads index 0 as the original and index 1 as the blurred copy, so the order of
                // the add calls matters.
                List<Bitmap> bitmaps = new ArrayList<>();
                Bitmap bitmap = activity.photoEditorView.getCurrentBitmap();
                FilterSession session = FilterSession.getInstance();
                // Each CGEImageHandler is used between begin and end of the shared FilterSession,
                // and its result bitmap is taken before end is called.
                session.begin();
                CGEImageHandler handler = new CGEImageHandler();
                handler.initWithBitmap(bitmap);
                handler.setFilterWithConfig("");
                handler.processFilters();
                bitmap = handler.getResultBitmap();
                session.end();
                bitmaps.add(bitmap);
                bitmap = activity.photoEditorView.getCurrentBitmap();
                session = FilterSession.getInstance();
                session.begin();
                handler = new CGEImageHandler();
                handler.initWithBitmap(bitmap);
                // MessageFormat fills the placeholder, so the config string becomes @blur lerp
                // 0.8.
                handler.setFilterWithConfig(MessageFormat.format("@blur lerp {0}", "0.8"));
                handler.processFilters();
                bitmap = handler.getResultBitmap();
                session.end();
                bitmaps.add(bitmap);
                return bitmaps;
            }
            case 3 -> {
                return produceBitmap();
            }
            case 5 -> {
                try {
                    // The bitmap must be the first argument to execute. If it is missing, null or
                    // of another type, the exception is caught below and the method returns null.
                    Bitmap bitmap = (Bitmap) params[0];
                    float bitmapWidth = bitmap.getWidth();
                    float bitmapHeight = bitmap.getHeight();
                    // Below API 27 the longer side is capped at 1280 pixels and the aspect ratio
                    // is kept. For example, 4000x3000 gives a factor of max(3.125, 2.34) = 3.125
                    // and a 1280x960 result, while 1000x800 gives 0.78 and is left as is. From API
                    // 27 on, the bitmap is scaled to its own size.
                    if (Build.VERSION.SDK_INT < 27) {
                        float factor = Math.max(bitmapWidth / 1280f, bitmapHeight / 1280f);
                        if (factor > 1f) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmapWidth / factor), (int) (bitmapHeight / factor), false);
                        }
                    } else {
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) bitmapWidth, (int) bitmapHeight, false);
                    }
                    return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            case 1 -> {
                try {
                    // Locale.ENGLISH keeps the yyyyMMdd_HHmmss name in ASCII digits whatever the
                    // device locale is. An IOException or no saved file leaves the result null, and
                    // onPostExecute then shows the error toast.
                    return ImageSaver.saveImageFromEditor(
                            activity,
                            activity.photoEditorView.getCurrentBitmap(),
                            new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                                    .format(new Date())
                    ).getAbsolutePath();
                } catch (IOException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
            case 0 -> {
                try {
                    Bitmap bitmap;
                    // The cast applies to the whole params array, so the task must be executed
                    // with String arguments, the first being the file path. Otherwise the
                    // ClassCastException is caught, null is returned, and applyBitmap shows a
                    // toast and finishes the activity.
                    Uri uri = Uri.fromFile(new File(((String[]) params)[0]));
                    ContentResolver resolver = activity.getContentResolver();
                    bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
                    float bitmapWidth = bitmap.getWidth();
                    float bitmapHeight = bitmap.getHeight();
                    // Uses the same 1280-pixel cap below API 27 as mode 5.
                    if (Build.VERSION.SDK_INT < 27) {
                        float factor = Math.max(bitmapWidth / 1280f, bitmapHeight / 1280f);
                        if (factor > 1f) {
                            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmapWidth / factor), (int) (bitmapHeight / factor), false);
                        }
                    } else {
                        bitmap = Bitmap.createScaledBitmap(bitmap, (int) bitmapWidth, (int) bitmapHeight, false);
                    }
                    // apply the orientation stored in the file's EXIF data
                    Bitmap orientedBitmap = EditorUtils.applyExifOrientation(bitmap,
                            new ExifInterface(resolver.openInputStream(uri)).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1));
                    // applyExifOrientation may return the bitmap it was given. The scaled bitmap
                    // is recycled only when a separate oriented copy was made, because the
                    // returned bitmap must stay usable. A file with no orientation tag reads as 1,
                    // the EXIF value for no rotation.
                    if (orientedBitmap != bitmap) {
                        bitmap.recycle();
                    }
                    return orientedBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when a branch has caught an exception, and for modes that have no case here,
        // such as the tool modes; their onPostExecute branch does not use the result.
        return null;
    }

    /**
     * Runs on the UI thread with the result of doInBackground. Modes 0, 2, 3, 4 and 5 go through
     * applyBitmap, modes 6 and 1 open the mosaic dialog or the share screen here, and any other
     * mode opens a tool activity.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 2 -> applyBitmap((Bitmap) result);
            case 4 -> applyBitmap((Bitmap) result);
            case 6 -> {
                activity.setLoading(false);
                MosaicFragment mosaicFragment = new MosaicFragment();
                // These indexes match the order in which doInBackground filled the list. The
                // activity receives the dialog's style callbacks.
                mosaicFragment.originalBitmap = (Bitmap) ((List<?>) result).get(0);
                mosaicFragment.blurredBitmap = (Bitmap) ((List<?>) result).get(1);
                mosaicFragment.styleListener = activity;
                mosaicFragment.show(activity.getSupportFragmentManager(), "MosaicFragment");
            }
            case 3 -> applyBitmap((Bitmap) result);
            case 5 -> applyBitmap((Bitmap) result);
            case 1 -> {
                String path = (String) result;
                activity.setLoading(false);
                if (path == null) {
                    Toast.makeText(activity.getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_LONG).show();
                } else {
                    // The share screen receives the saved file's absolute path under the path
                    // extra.
                    Intent shareIntent = new Intent(activity, ShareActivity.class);
                    shareIntent.putExtra("path", path);
                    activity.startActivity(shareIntent);
                }
            }
            case 0 -> applyBitmap((Bitmap) result);
            default -> {
                // Hands the current bitmap to the tool activity through BitmapHolder rather than
                // through the Intent.
                shared.BitmapHolder.bitmap = activity.photoEditorView.getCurrentBitmap();
                // currentMode picks the tool screen. Tools 13, 16 and 17 pass openFromTool, the
                // other tools pass a value of their own, and DessyActivity gets no openFrom extra.
                int tool = activity.currentMode;
                Intent intent;
                if (tool == 3) {
                    intent = new Intent(activity, DripActivity.class);
                    intent.putExtra("openFrom", "openDripItem");
                } else if (tool == 4) {
                    intent = new Intent(activity, DessyActivity.class);
                } else if (tool == 12) {
                    intent = new Intent(activity, SilhoutteActivity.class);
                    intent.putExtra("openFrom", "openSilhouette");
                } else if (tool == 15) {
                    intent = new Intent(activity, SketchActivity.class);
                    intent.putExtra("openFrom", "openSketch");
                } else if (tool == 7) {
                    intent = new Intent(activity, GlitchActivity.class);
                    intent.putExtra("openFrom", "openGlitch");
                } else if (tool == 11) {
                    intent = new Intent(activity, PortraitActivity.class);
                    intent.putExtra("openFrom", "openPortrait");
                } else if (tool == 6) {
                    intent = new Intent(activity, NeonActivity.class);
                    intent.putExtra("openFrom", "openNeon");
                } else if (tool == 14) {
                    intent = new Intent(activity, FrameActivity.class);
                    intent.putExtra("openFrom", "openFrame");
                } else if (tool == 16) {
                    intent = new Intent(activity, MotionActivity.class);
                    intent.putExtra("openFrom", "openFromTool");
                } else if (tool == 13) {
                    intent = new Intent(activity, DoubleActivity.class);
                    intent.putExtra("openFrom", "openFromTool");
                } else if (tool == 18) {
                    intent = new Intent(activity, RemoveBgActivity.class);
                    intent.putExtra("openFrom", "openBg");
                } else if (tool == 20) {
                    intent = new Intent(activity, FilterActivity.class);
                    intent.putExtra("openFrom", "openFilter");
                } else if (tool == 19) {
                    intent = new Intent(activity, OverlayActivity.class);
                    intent.putExtra("openFrom", "openOverlay");
                } else if (tool == 8) {
                    intent = new Intent(activity, ProfileActivity.class);
                    intent.putExtra("openFrom", "openProfile");
                } else if (tool == 9) {
                    intent = new Intent(activity, ExposureActivity.class);
                    intent.putExtra("openFrom", "openExposure");
                } else if (tool == 10) {
                    intent = new Intent(activity, PixActivity.class);
                    intent.putExtra("openFrom", "openPix");
                } else if (tool == 17) {
                    intent = new Intent(activity, BodyActivity.class);
                    intent.putExtra("openFrom", "openFromTool");
                } else if (tool == 5) {
                    intent = new Intent(activity, PrismaActivity.class);
                    intent.putExtra("openFrom", "openPrisma");
                } else {
                    intent = null;
                }
                // Every tool screen gets booleanServicfeStatus set to false and is started with
                // request code 900, so its result comes back to the activity tagged with that
                // code.
                intent.putExtra("booleanServicfeStatus", false);
                activity.startActivityForResult(intent, 900);
                // The enter and exit animations take effect on this transition because they are
                // set right after the activity is started.
                activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                activity.setLoading(false);
                // The tools panel slides away only when it is showing, so slideDown never runs on
                // a hidden layout.
                if (activity.toolsLayout.getVisibility() == View.VISIBLE) {
                    activity.slideDown(activity.toolsLayout);
                }
            }
        }
    }

    /**
     * Runs on the background thread. Modes 2 and 3 block, polling every 100 ms, until a
     * CapturedBitmapReceiver fills bitmaps[0]; mode 2 with the GL surface hidden takes the current bitmap.
     */
    public final Bitmap produceBitmap() {
        switch (mode) {
            case 3 -> {
                // The one-element array lets the receiver store the bitmap where this thread polls
                // for it.
                final Bitmap[] bitmaps = {null};
                // a failed request is retried until a bitmap has been delivered
                while (bitmaps[0] == null) {
                    try {
                        // Each attempt uses a new receiver. An exception from captureBitmap is
                        // caught by the outer handler, and the request is sent again at once.
                        final CapturedBitmapReceiver receiver = new CapturedBitmapReceiver(bitmaps, 1);
                        activity.editorController.captureBitmap(receiver);
                        // There is no time limit. The thread checks every 100 ms until the
                        // receiver sets the element, and an interrupt only prints its trace before
                        // polling goes on.
                        while (bitmaps[0] == null)
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                    } catch (Exception e) {
                    }
                }
                return bitmaps[0];
            }
            case 2 -> {
                final Bitmap[] bitmaps = {null};
                final CapturedBitmapReceiver receiver = new CapturedBitmapReceiver(bitmaps, 0);
                PhotoEditorView photoEditorView = activity.photoEditorView;
                GLSurfaceView glSurfaceView = photoEditorView.glSurfaceView;
                // A request is queued only while the GL surface is visible. A hidden surface shows
                // no filter, so the current bitmap is the result.
                if (glSurfaceView.getVisibility() == View.VISIBLE) {
                    // the bitmap is read back on the GL thread and handed to the holder
                    photoEditorView.glSurfaceView.getResultBitmap(receiver);
                } else {
                    bitmaps[0] = photoEditorView.getCurrentBitmap();
                }
                // In the hidden-surface case the element is already set whenever getCurrentBitmap
                // returned a bitmap, so the loop ends without sleeping.
                while (bitmaps[0] == null)
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                return bitmaps[0];
            }
            // Mode 4 lands here and gets the current bitmap blurred by BoxBlur with 5f instead of
            // a capture.
            default -> {
                return BoxBlur.blur(activity.photoEditorView.getCurrentBitmap(), 5f);
            }
        }
    }

    /**
     * Runs on the UI thread from onPostExecute and places each mode's bitmap in the editor or in a
     * dialog. Mode 5 uses the default branch. Modes 0 and 5 call postDelayedRefresh without
     * clearing the loading state in this method.
     */
    public final void applyBitmap(Bitmap bitmap) {
        switch (mode) {
            case 0 -> {
                // A file that can't be read leaves no photo to edit.
                if (bitmap == null) {
                    Toast.makeText(activity.getApplicationContext(), "Oop! Something went wrong", Toast.LENGTH_LONG).show();
                    activity.finish();
                    return;
                }
                activity.photoEditorView.setImageSource(bitmap);
                activity.postDelayedRefresh();
            }
            case 2 -> {
                activity.photoEditorView.setImageSource(bitmap);
                activity.photoEditorView.setFilterEffect("");
                activity.setLoading(false);
            }
            case 3 -> {
                activity.photoEditorView.setImageSource(bitmap);
                // The stickers list is emptied once the captured image becomes the source. The
                // surface hidden in onPreExecute is then made opaque again.
                activity.photoEditorView.getStickers().clear();
                activity.photoEditorView.getGLSurfaceView().setAlpha(1f);
                activity.setLoading(false);
                activity.postDelayedRefresh();
            }
            case 4 -> {
                activity.setLoading(false);
                Bitmap currentBitmap = activity.photoEditorView.getCurrentBitmap();
                RatioFragment ratioFragment = new RatioFragment();
                ratioFragment.sourceBitmap = currentBitmap;
                // Shows the unchanged current bitmap next to the one produced by produceBitmap,
                // and the dialog reports back to the activity through callback.
                ratioFragment.blurBitmap = bitmap;
                ratioFragment.callback = activity;
                ratioFragment.show(activity.getSupportFragmentManager(), "RatioFragment");
            }
            default -> {
                // Of the calls in onPostExecute, only mode 5 reaches this branch. Its rescaled
                // bitmap becomes the image source before the refresh is posted.
                activity.photoEditorView.setImageSource(bitmap);
                activity.postDelayedRefresh();
            }
        }
    }

}
