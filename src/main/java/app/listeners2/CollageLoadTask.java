/*
 * Decodes the photos picked for a collage on a background thread, then builds the collage screen
 * on the UI thread. onPreExecute shows the loading view. doInBackground reads either a list of
 * media-store ids with orientations or a single file path from the params bundle. It decodes each
 * image subsampled and rotated, mutable where needed, and stores the results in activity.bitmaps
 * with one Parameter per image. imageCount carries the number of usable images to onPostExecute,
 * which closes the activity when it is zero and otherwise sets up the collage view, scrapbook
 * resources, animations and the order of the overlay views.
 */
package app.listeners2;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import collage.CollageDecodeSize;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;
import com.talrovo.background_eraser.collage_maker.collage.utils.Parameter;

import app.adapter.FrameAdapter;
import layouts.LayoutFactory;
import photos.PhotoUtils;
import resources.DrawableHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class CollageLoadTask extends AsyncTask {
    /**
     * Activity whose fields this task fills and whose views it builds; every method here reads or
     * writes it.
     */
    public final CollageActivity activity;

    public CollageLoadTask(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreExecute() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Number of images that decoded; set in doInBackground and read in onPostExecute, where zero
     * or less closes the screen.
     */
    public int imageCount;
    /**
     * Extras bundle taken from the first execute argument.
     */
    public Bundle params;

    @Override
    public final Object doInBackground(Object[] args) {
        // Only the first argument is read as the params bundle.
        this.params = ((Bundle[]) args)[0];
        Bundle bundle = ((Bundle[]) args)[1];

        // Stored on the activity before decoding, because the loop below asks for mutable bitmaps
        // only in scrapbook mode.
        boolean isScrapbook = this.params.getBoolean("is_scrap_book", false);
        activity.isScrapBook = isScrapbook;

        long[] photoIds = this.params.getLongArray("photo_id_list");
        int[] photoOrientations = this.params.getIntArray("photo_orientation_list");

        // load images
        this.imageCount = 0;
        if (photoIds != null) {
            this.imageCount = photoIds.length;
            this.activity.bitmaps = new Bitmap[photoIds.length];

            // The limit is computed for at least three images, so one or two photos decode at the
            // same size as three.
            int maxSize = CollageDecodeSize.maxEdge(photoIds.length >= 3 ? photoIds.length : 3);
            int failedImageCount = 0;
            for (int i = 0; i < this.imageCount; i++) {
                long imageId = photoIds[i];
                int orientation = photoOrientations[i];
                boolean mutable = activity.isScrapBook;

                // decode image from the media store, subsampled to fit maxSize
                Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(imageId));
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                AssetFileDescriptor descriptor;
                try {
                    // A missing media item leaves the descriptor null, so this image ends up
                    // counted as failed.
                    descriptor = activity.getContentResolver().openAssetFileDescriptor(uri, "r");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    descriptor = null;
                }
                Bitmap bitmap = null;
                if (descriptor != null) {
                    // With inJustDecodeBounds set, only outWidth and outHeight are filled and no
                    // pixels are allocated.
                    BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, boundsOptions);
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    int sampleSize = 1;
                    // The sample size doubles until half of each edge divided by it is at most
                    // maxSize, so a decoded edge can reach about twice maxSize. With maxSize 1000
                    // and a 4000x3000 image, the halves are 2000 and 1500. At sampleSize 1, 2000 >
                    // 1000, so it becomes 2. Then 1000 and 750 no longer exceed, so the image
                    // decodes at 2000x1500.
                    if (boundsOptions.outHeight > maxSize || boundsOptions.outWidth > maxSize) {
                        int halfHeight = boundsOptions.outHeight / 2;
                        int halfWidth = boundsOptions.outWidth / 2;
                        while (halfHeight / sampleSize > maxSize || halfWidth / sampleSize > maxSize) {
                            sampleSize *= 2;
                        }
                    }
                    // Images already within maxSize keep sampleSize 1 and decode at full size.
                    decodeOptions.inSampleSize = sampleSize;
                    if (mutable) {
                        decodeOptions.inMutable = true;
                    }
                    Bitmap decoded = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, decodeOptions);
                    try {
                        // Closed only after both decodes have read from it; a failing close is
                        // just logged.
                        descriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (decoded != null) {
                        // The orientation comes from photo_orientation_list at the same index as
                        // the id.
                        bitmap = PhotoUtils.rotateBitmap(decoded, orientation);
                        // The original is recycled only when rotation produced a new bitmap, so
                        // the returned one stays usable.
                        if (bitmap != null && decoded != bitmap) {
                            decoded.recycle();
                        }
                        // Scrapbook mode needs a mutable bitmap, so an immutable result is
                        // replaced by a mutable ARGB_8888 copy and the old one is recycled.
                        if (!bitmap.isMutable() && mutable) {
                            Log.e("d", "bitmap is not mutable");
                            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            if (copy != bitmap) {
                                bitmap.recycle();
                            }
                            bitmap = copy;
                        }
                    }
                }
                // A failed slot stays null until the compaction below.
                if (bitmap != null) {
                    this.activity.bitmaps[i] = bitmap;
                } else {
                    failedImageCount++;
                }
            }

            // if some images failed to load correctly, copy the rest to new array
            if (failedImageCount > 0) {
                // Keeps the order and drops null slots. For example, five ids where the second and
                // fourth fail give newSize 3 and bitmaps [first, third, fifth].
                int newSize = this.imageCount - failedImageCount;
                Bitmap[] goodBitmaps = new Bitmap[newSize];
                int goodBitmapsIndex = 0;
                for (int i = 0; i < this.imageCount; i++) {
                    Bitmap bitmap = this.activity.bitmaps[i];
                    if (bitmap != null) {
                        goodBitmaps[goodBitmapsIndex] = bitmap;
                        goodBitmapsIndex++;
                    }

                }
                // imageCount now matches the compacted array length, which the Parameter array
                // below is sized from.
                this.imageCount = newSize;
                this.activity.bitmaps = goodBitmaps;
            }

        } else {
            // Used only when no id list is given; with neither an id list nor a path, imageCount
            // stays 0 and bitmaps is left as it was.
            String imagePath = this.params.getString("selected_image_path");
            if (imagePath != null) {
                this.imageCount = 1;

                this.activity.bitmaps = new Bitmap[imageCount];

                // A single file decodes with the same limit as a three-image collage.
                int maxSize = CollageDecodeSize.maxEdge(3);
                Bitmap bitmap;
                try {
                    // decode the file subsampled to fit maxSize
                    File file = new File(imagePath);
                    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                    boundsOptions.inJustDecodeBounds = true;
                    // The file is opened twice, once for the bounds pass and once for the real
                    // decode, since the first stream has been read through.
                    FileInputStream boundsStream = new FileInputStream(file);
                    BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
                    boundsStream.close();
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    if (activity.isScrapBook) {
                        decodeOptions.inMutable = true;
                    }
                    int sampleSize = 1;
                    if (boundsOptions.outHeight > maxSize || boundsOptions.outWidth > maxSize) {
                        int halfHeight = boundsOptions.outHeight / 2;
                        int halfWidth = boundsOptions.outWidth / 2;
                        while (halfHeight / sampleSize > maxSize || halfWidth / sampleSize > maxSize) {
                            sampleSize *= 2;
                        }
                    }
                    decodeOptions.inSampleSize = sampleSize;
                    FileInputStream decodeStream = new FileInputStream(file);
                    Bitmap decoded = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
                    decodeStream.close();
                    ExifInterface exif;
                    try {
                        // An unreadable EXIF block is logged and treated as orientation 0.
                        exif = new ExifInterface(imagePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        exif = null;
                    }
                    // Passes the EXIF Orientation tag, defaulting to 0, to rotateBitmap.
                    bitmap = PhotoUtils.rotateBitmap(decoded, exif == null ? 0 : exif.getAttributeInt("Orientation", 0));
                    // Unlike the id-list path, a single image is made mutable whether or not
                    // scrapbook mode is on.
                    if (bitmap != null && !bitmap.isMutable()) {
                        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                        if (copy != bitmap) {
                            bitmap.recycle();
                        }
                        bitmap = copy;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                }
                // A file that can't be read or decoded leaves no image, so the screen closes.
                if (bitmap == null) {
                    this.imageCount = 0;
                }
                this.activity.bitmaps[0] = bitmap;
            }

        }

        // Built after compaction, so parameters[i] lines up with bitmaps[i]; with imageCount 0 the
        // array is empty.
        activity.parameters = new Parameter[this.imageCount];
        for (int i = 0; i < this.activity.parameters.length; i++) {
            this.activity.parameters[i] = new Parameter();
        }

        // The return value is unused; all output is left on the activity and in imageCount.
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        // Any exception while hiding the loading view is ignored, so the rest of the setup still
        // runs.
        try {
            activity.loadingView.setVisibility(View.GONE);
        } catch (Exception e) {

        }

        // Zero images, from failed decodes or from params with neither ids nor a path, shows a
        // toast and finishes before any view is built.
        if (this.imageCount <= 0) {
            Toast toast = Toast.makeText(this.activity, "Couldn't load images!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            this.activity.finish();
            return;
        }

        // Picks the premium-icon row for the number of loaded images; for example, three bitmaps
        // select row 2.
        int[] frameSettings = LayoutFactory.premiumIcons[this.activity.bitmaps.length - 1];
        // Compared by reference, so the adapter is updated and redrawn only when it holds a
        // different array.
        if (frameSettings != activity.frameAdapter.premiumIcons) {
            FrameAdapter frameAdapter = activity.frameAdapter;
            int[] array = LayoutFactory.premiumIcons[this.activity.bitmaps.length - 1];
            frameAdapter.premiumIcons = array;
            activity.frameAdapter.notifyDataSetChanged();
            Log.e("CollageActivity", "change premium icons");
        }
        if (activity.isScrapBook) {
            // The remove and scale handle images are decoded only in scrapbook mode.
            activity.removeBitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.scrapbook_remove);
            activity.scaleBitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.scrapbook_scale);
        }

        // load resources for scrapbook shadow
        if (activity.isScrapBook) {
            // In scrapbook mode the shadow resource is cast to NinePatchDrawable.
            activity.shadowDrawable = (NinePatchDrawable) DrawableHelper.getDrawable(this.activity, R.drawable.shadow_7);
            Log.e("CollageActivity", "ndp width " + activity.shadowDrawable.getMinimumHeight());
        }

        // drawing surface for the collage
        activity.collageView = new CollageView(this.activity, this.activity, activity.collageWidth, activity.collageHeight);

        ((RelativeLayout) this.activity.findViewById(R.id.collage_main_layout)).addView(activity.collageView);

        activity.mainLayout = (RelativeLayout) this.activity.findViewById(R.id.collage_main_layout);
        activity.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.mainColor));


        activity.collageView.setBackgroundColor(activity.getResources().getColor(R.color.mainColor));

        // Uses the flipper already stored on the activity; it is looked up again and raised once
        // more below.
        activity.viewFlipper.bringToFront();

        // Four slide animations are loaded and kept on the activity.
        activity.slideInLeft = AnimationUtils.loadAnimation(this.activity, R.anim.slide_in_left);
        activity.slideOutLeft = AnimationUtils.loadAnimation(this.activity, R.anim.slide_out_left);
        activity.slideInRight = AnimationUtils.loadAnimation(this.activity, R.anim.slide_in_right);
        activity.slideOutRight = AnimationUtils.loadAnimation(this.activity, R.anim.slide_out_right);

        // Only a collage of exactly one image gets the single-image setup.
        if (this.imageCount == 1) {
            activity.prepareSingleImage();
        }
        if (activity.isScrapBook) {
            // Scrapbook mode hides the layer, space, swap, fit and center controls and shows only
            // delete.
            this.activity.findViewById(R.id.relativeLayoutLayer).setVisibility(View.GONE);
            this.activity.findViewById(R.id.relativeLayoutSpace).setVisibility(View.GONE);
            this.activity.findViewById(R.id.relativeLayoutSwap).setVisibility(View.GONE);
            this.activity.findViewById(R.id.relativeLayoutFit).setVisibility(View.GONE);
            this.activity.findViewById(R.id.relativeLayoutCenter).setVisibility(View.GONE);
            this.activity.findViewById(R.id.relativeLayoutDelete).setVisibility(View.VISIBLE);
        }

        activity.viewFlipper = (ViewFlipper) this.activity.findViewById(R.id.collage_view_flipper);
        activity.viewFlipper.bringToFront();

        // Raised after the collage view is added, so that among siblings these views stack above
        // it in call order, with the swap selector last.
        this.activity.findViewById(R.id.collage_footer).bringToFront();
        this.activity.findViewById(R.id.collage_header).bringToFront();

        this.activity.findViewById(R.id.llAdsBanner).bringToFront();

        activity.contextMenu = (ViewGroup) this.activity.findViewById(R.id.collage_context_menu);
        activity.contextMenu.bringToFront();

        activity.swapSelector = this.activity.findViewById(R.id.select_image_swap);
        activity.swapSelector.bringToFront();
        // INVISIBLE hides the selector but keeps its layout space.
        activity.swapSelector.setVisibility(View.INVISIBLE);
    }
}
