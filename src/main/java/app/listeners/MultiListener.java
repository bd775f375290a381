/*
 * Adapts many single-callback interfaces to one class. Each instance holds a target object and a
 * kind number. Each callback casts target to the type it expects, and uses kind to choose the type
 * where one callback serves several screens. The callbacks that ignore kind each assume one fixed
 * target type, so a wrong pairing of target and kind ends in a ClassCastException. For the two
 * gesture controllers the playback callbacks form a cycle: onStop prepares slices or a mesh,
 * onFrame updates them from a progress value, and onStart draws, keeps or resets the result. The
 * remaining callbacks forward a bitmap, a selected position, a segmentation result or a failure to
 * the screen that owns it, or only log ad events.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.talrovo.background_eraser.collage_maker.FreeLabApp;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.DessyActivity;
import com.talrovo.background_eraser.collage_maker.activities.DoubleActivity;
import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;
import com.talrovo.background_eraser.collage_maker.activities.ExposureActivity;
import com.talrovo.background_eraser.collage_maker.activities.FilterActivity;
import com.talrovo.background_eraser.collage_maker.activities.FrameActivity;
import com.talrovo.background_eraser.collage_maker.activities.MirrorActivity;
import com.talrovo.background_eraser.collage_maker.activities.MotionActivity;
import com.talrovo.background_eraser.collage_maker.activities.OverlayActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.activities.PixActivity;
import com.talrovo.background_eraser.collage_maker.activities.ProfileActivity;
import com.talrovo.background_eraser.collage_maker.activities.SilhoutteActivity;
import com.talrovo.background_eraser.collage_maker.model.Datum;
import com.talrovo.background_eraser.collage_maker.model.ProductDetail;

import app.listeners2.EditorCallbacks;
import app.listeners2.MirrorView;
import app.listeners2.SilhouetteResultListener;

import app.imageio.PlaybackListener;

import app.adapter.ColorAdapter;
import app.adapter.FrameSelectListener;
import app.adapter.ToolPositionListener;

import adsupport.AdCallback;

import app.editor.dialog.AddTextDialog;
import app.editor.dialog.HslFragment;

import app.barcode.BarcodeWriter;
import com.google.zxing.BarcodeFormat;

import app.dispatch.ActionRouter;

import app.dispatch2.StickerSelection;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import util.ImageUtils;
import imaging.ImageLoadListener;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import motion.MeshWaveController;
import widget.ResultListener;
import sticker.DrawableSticker;
import shared.BitmapHolder;
import stretch.StretchController;
import util.ViewUtils;

import java.util.Map;

import org.wysaid.nativePort.CGENativeLibrary;
import util.CommonHelpers;

public final class MultiListener
        implements BarcodeWriter, PlaybackListener, ToolPositionListener, OnSuccessListener,
        OnFailureListener, ImageLoadListener, FrameSelectListener, InterstitialListener, OnUserEarnedRewardListener,
        ResultListener, OnApplyWindowInsetsListener {

    /* Selects which kind of target this listener dispatches to. */
    public final int kind;
    /**
     * Each callback casts this to a different concrete type. Nothing checks that it matches kind,
     * so a mismatch shows up only as a ClassCastException when that callback fires.
     */
    public final Object target;

    /**
     * Stores the pair without checks. Each switch sends unlisted kinds to its default branch, so
     * the same unlisted kind means a different target in each method: a stretch controller in the
     * playback callbacks, a sticker selection in onBitmapReady, the silhouette screen in
     * onItemSelected, the motion screen in onFailure and the pix screen in onPositionSelected.
     */
    public MultiListener(Object target, int kind) {
        this.kind   = kind;
        this.target = target;
    }

    /**
     * Kind 2, with an EAN13Writer as target for encode.
     */
    public MultiListener() {
        this.kind   = 2;
        this.target = new EAN13Writer();
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        // Any other format, null included, is rejected before the target is touched. The message
        // names the format, for example "but got QR_CODE".
        if (format != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(format)));
        }
        // Encodes UPC-A as EAN-13 with a leading "0". Example: "01234567890" becomes
        // "001234567890". A null contents becomes the text "0null". The cast needs an EAN13Writer
        // target, which the no-argument constructor supplies.
        return ((EAN13Writer) target).encode("0".concat(String.valueOf(contents)), BarcodeFormat.EAN_13, width, height, hints);
    }

    /**
     * Ends a gesture that onStop started. For kind 5 it only restores the selection overlay, and
     * resets the seek bar when no mesh exists. Otherwise it draws the stretched slices onto the
     * controller's canvas. It then either discards the edit or keeps it as the new selection.
     */
    @Override
    public void onStart() {
        switch (kind) {
            case 5:
                MeshWaveController waveController = (MeshWaveController) target;
                // Without a prepared mesh there is nothing to animate, so the seek bar goes back
                // to 0.
                if (!waveController.isPrepared) {
                    waveController.seekBar.setProgress(0.0);
                }
                waveController.selectionView.setVisibility(View.VISIBLE);
                return;
            default:
                StretchController dragView = (StretchController) target;
                // onStop detached touch handling from the image. It is attached again here so the
                // image responds once the gesture ends.
                dragView.scaleImage.setOnTouchInterface(dragView);
                // Clears the whole canvas to transparent, then stacks the slices at their current
                // positions. The top slice goes at currentTop, the stretched middle at currentY,
                // and the bottom slice directly under it at currentY + currentHeight.
                dragView.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                Bitmap topSliceBitmap = dragView.topBitmap;
                if (topSliceBitmap != null) {
                    dragView.canvas.drawBitmap(topSliceBitmap, 0.0f, (float) dragView.currentTop, null);
                }
                dragView.canvas.drawBitmap(dragView.stretchedBitmap, 0.0f, (float) dragView.currentY, null);
                Bitmap bottomSliceBitmap = dragView.bottomBitmap;
                if (bottomSliceBitmap != null) {
                    dragView.canvas.drawBitmap(bottomSliceBitmap, 0.0f, (float) (dragView.currentY + dragView.currentHeight), null);
                }
                // Geometry equal to the start values means the stretch ended where it began, for
                // example with progress back at 0 and a delta of 0. In that case editing ends,
                // progress resets and every slice bitmap is recycled, so the next onStop cuts
                // fresh slices.
                if (dragView.currentY == dragView.startY && dragView.currentHeight == dragView.startHeight) {
                    dragView.isEditing = false;
                    dragView.progress = 0;
                    Bitmap topSlice = dragView.topBitmap;
                    if (topSlice != null) {
                        topSlice.recycle();
                    }
                    dragView.middleBitmap.recycle();
                    dragView.stretchedBitmap.recycle();
                    Bitmap bottomSlice = dragView.bottomBitmap;
                    if (bottomSlice != null) {
                        bottomSlice.recycle();
                    }
                } else {
                    // Swaps start and current values so that the start fields hold the geometry
                    // just drawn, and the selection overlay below is placed from them. onStop
                    // swaps them back, so onFrame keeps stretching from the original slice.
                    int startTop = dragView.startTop;
                    dragView.startTop = dragView.currentTop;
                    dragView.currentTop = startTop;
                    int startY = dragView.startY;
                    dragView.startY = dragView.currentY;
                    dragView.currentY = startY;
                    int startHeight = dragView.startHeight;
                    dragView.startHeight = dragView.currentHeight;
                    dragView.currentHeight = startHeight;
                    // Maps the slice top from bitmap pixels to screen pixels with the image's
                    // minimum scale, then shifts it by the layout offset minus the handle offset.
                    // Example: scale 0.5, startY 200, offsetY 40 and handleOffset 10 give a
                    // translation of 130.
                    dragView.selectionView.setTranslationY(dragView.scaleImage.getCalculatedMinScale() * dragView.startY + dragView.offsetY - dragView.handleOffset);
                    ViewGroup.LayoutParams layoutParams = dragView.selectionFrame.getLayoutParams();
                    // The frame height uses the same scale and is truncated to int. Example:
                    // startHeight 300 at scale 0.5 gives 150.
                    layoutParams.height = (int) (((float) dragView.startHeight) * dragView.scaleImage.getCalculatedMinScale());
                    dragView.selectionFrame.requestLayout();
                }
                // Puts the seek bar back at the stored progress, which is 0 after a reset and the
                // last accepted value otherwise.
                dragView.seekBar.setProgress(dragView.progress);
                dragView.scaleImage.invalidate();
                dragView.selectionView.setVisibility(View.VISIBLE);
                dragView.previewLayout.setVisibility(View.INVISIBLE);
                return;
        }
    }

    /**
     * Begins a gesture. For kind 5 it hides the selection and, once only, turns the selection
     * rectangle into a cropped bitmap and a wave mesh. Otherwise it detaches touch and either cuts
     * the image into slices on the first call or restores the original geometry on later calls. It
     * then shows the preview.
     */
    @Override
    public void onStop() {
        switch (kind) {
            case 5:
                MeshWaveController waveController = (MeshWaveController) target;
                waveController.selectionView.setVisibility(View.INVISIBLE);
                // Runs only until a mesh exists. Once isPrepared is set, later calls just hide the
                // selection and keep the mesh, including its accumulated vertex positions.
                if (!waveController.isPrepared) {
                    // Resets the frame clock so that the first onFrame delta is measured from
                    // progress 0.
                    waveController.lastProgress = 0L;
                    Matrix imageMatrix = waveController.imageView.getImageMatrix();
                    float[] values = waveController.matrixValues;
                    // In Android's 3x3 matrix values, indexes 0 and 4 are the x and y scale and
                    // indexes 2 and 5 the x and y translation. View coordinates become bitmap
                    // pixels by subtracting the translation and dividing by the scale. Example:
                    // view X 150, matrix translation 50 and scale 2 give cropX 50.
                    imageMatrix.getValues(values);
                    waveController.cropX = Math.round((waveController.selectionView.getTranslationX() - values[2]) / values[0]);
                    waveController.cropY = Math.round((waveController.selectionView.getTranslationY() - values[5]) / values[4]);
                    // Sizes are divided by the same scales. Example: a 400 px wide selection at
                    // scale 2 is 200 bitmap pixels.
                    int width = Math.round(waveController.selectionView.getWidth() / values[0]);
                    int height = Math.round(waveController.selectionView.getHeight() / values[4]);
                    // The half sizes come from the unclipped selection, so the wave stays centred
                    // and phased on the whole selection even after the crop is clipped.
                    float halfWidth = ((float) width) / 2.0f;
                    float halfHeight = ((float) height) / 2.0f;
                    float centerX;
                    // A selection that hangs past the left edge is clipped. The width loses the
                    // overhang, and the centre moves left by the same amount so it keeps its
                    // bitmap spot. Example: cropX -20 and width 200 give width 180, centerX 80 and
                    // cropX 0.
                    if (waveController.cropX < 0) {
                        width += waveController.cropX;
                        centerX = waveController.cropX + halfWidth;
                        waveController.cropX = 0;
                    } else {
                        centerX = halfWidth;
                    }
                    float offsetY;
                    // A top overhang likewise shrinks the height. offsetY keeps the overhang so
                    // that the sine phase still starts at the selection's real top edge.
                    if (waveController.cropY < 0) {
                        offsetY = -waveController.cropY;
                        height += waveController.cropY;
                        waveController.cropY = 0;
                    } else {
                        offsetY = 0.0f;
                    }
                    // Also clips the crop against the right and bottom edges of the source bitmap.
                    int min = Math.min(width, waveController.sourceBitmap.getWidth() - waveController.cropX);
                    int min2 = Math.min(height, waveController.sourceBitmap.getHeight() - waveController.cropY);
                    // A crop smaller than 50 px in either direction builds no mesh and leaves
                    // isPrepared false, so onFrame keeps doing nothing.
                    if (min >= 50 && min2 >= 50) {
                        waveController.croppedBitmap = Bitmap.createBitmap(waveController.sourceBitmap, waveController.cropX, waveController.cropY, min, min2);
                        // The mesh is 10 cells wide and about one row per 10 px high, capped at 30
                        // rows. With min2 at least 50 there are at least 5 rows, so stepY never
                        // divides by zero. Example: a 200 x 400 crop gives stepX 20, 30 rows,
                        // stepY of about 13.3, and 31 x 22 = 682 floats.
                        waveController.meshWidth = 10;
                        float stepX = ((float) min) / 10;
                        waveController.meshHeight = Math.min(min2 / 10, 30);
                        float stepY = ((float) min2) / waveController.meshHeight;
                        waveController.vertexCount = (waveController.meshHeight + 1) * ((waveController.meshWidth + 1) * 2);
                        waveController.vertices = new float[waveController.vertexCount];
                        waveController.velocities = new float[waveController.vertexCount];
                        // Vertices are stored row by row as x,y pairs. With point = index/2, the
                        // column is point mod 11 and the row is point div 11.
                        for (int index = 0; index < waveController.vertexCount; index += 2) {
                            int column = (index / 2) % (waveController.meshWidth + 1);
                            int row = (index / 2) / (waveController.meshWidth + 1);
                            float x = column * stepX;
                            float y = row * stepY;
                            waveController.vertices[index] = x;
                            waveController.vertices[index + 1] = y;
                            // Inner columns get a horizontal velocity following a sine wave over the height
                            if (column != 0 && column != waveController.meshWidth) {
                                // The velocity grows with distance from centerX and with the sine.
                                // The sine is 0 at the selection's top and bottom and 1 halfway
                                // down. Example: halfWidth 100, stepX 20, x 20 and centerX 100 at
                                // mid-height give -16, so points left of centre drift left and
                                // points right of centre drift right. The edge columns and every y
                                // velocity stay 0, which keeps the crop's borders fixed.
                                waveController.velocities[index] = (x - centerX) * ((float) Math.sin((y + offsetY) * 3.141592653589793 / (halfHeight * 2.0f)) * stepX) / halfWidth;
                            }
                        }
                        // This flag is only set after the arrays are filled, so a crop that failed
                        // the size check leaves the controller unprepared for the next onStop.
                        waveController.isPrepared = true;
                        return;
                    }
                    return;
                }
                return;
            default:
                StretchController dragView = (StretchController) target;
                // Touch is detached from the image until onStart attaches it again.
                dragView.scaleImage.setOnTouchInterface(null);
                // A running edit already has its slices. Swapping returns the start fields to the
                // original slice geometry, which onStart had moved into the current fields.
                if (dragView.isEditing) {
                    int startTop = dragView.startTop;
                    dragView.startTop = dragView.currentTop;
                    dragView.currentTop = startTop;
                    int startY = dragView.startY;
                    dragView.startY = dragView.currentY;
                    dragView.currentY = startY;
                    int startHeight = dragView.startHeight;
                    dragView.startHeight = dragView.currentHeight;
                    dragView.currentHeight = startHeight;
                } else {
                    dragView.isEditing = true;
                    // One stretch step is 10% of the slice height, rounded. Example: a height of
                    // 300 gives 30, which onFrame scales by progress/50.
                    dragView.stretchStep = Math.round(((float) dragView.startHeight) * 0.1f);
                    // The top slice covers rows startTop to startY and exists only when that range
                    // is not empty.
                    if (dragView.startY > dragView.startTop) {
                        dragView.topBitmap = Bitmap.createBitmap(dragView.sourceBitmap, 0, dragView.startTop, dragView.baseImage.getWidth(), dragView.startY - dragView.startTop);
                        dragView.topImageView.setVisibility(View.VISIBLE);
                    } else {
                        dragView.topBitmap = null;
                        dragView.topImageView.setVisibility(View.GONE);
                    }
                    // middleBitmap stays the unscaled source for every rescale. stretchedBitmap is
                    // a second crop of the same rows, which onFrame recycles and replaces.
                    dragView.middleBitmap = Bitmap.createBitmap(dragView.sourceBitmap, 0, dragView.startY, dragView.baseImage.getWidth(), dragView.startHeight);
                    // The bottom slice starts right below the middle slice. When its computed
                    // height is not positive, it is left out and its view is hidden.
                    if (dragView.sourceBitmap.getHeight() - dragView.startY - dragView.startHeight - dragView.startTop > 0) {
                        dragView.bottomBitmap = Bitmap.createBitmap(dragView.sourceBitmap, 0, dragView.startY + dragView.startHeight, dragView.baseImage.getWidth(), dragView.sourceBitmap.getHeight() - dragView.startY - dragView.startHeight - dragView.startTop);
                        dragView.bottomImageView.setVisibility(View.VISIBLE);
                    } else {
                        dragView.bottomBitmap = null;
                        dragView.bottomImageView.setVisibility(View.GONE);
                    }
                    dragView.stretchedBitmap = Bitmap.createBitmap(dragView.sourceBitmap, 0, dragView.startY, dragView.baseImage.getWidth(), dragView.startHeight);
                    dragView.topImageView.setImageBitmap(dragView.topBitmap);
                    dragView.middleImageView.setImageBitmap(dragView.middleBitmap);
                    dragView.bottomImageView.setImageBitmap(dragView.bottomBitmap);
                    // The current geometry starts equal to the start values. onStart compares
                    // these two sets of values to detect an unchanged edit.
                    dragView.currentTop = dragView.startTop;
                    dragView.currentHeight = dragView.startHeight;
                    dragView.currentY = dragView.startY;
                }
                // The canvas is cleared while the preview image views show the slices. onStart
                // draws them back onto it.
                dragView.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                dragView.selectionView.setVisibility(View.INVISIBLE);
                dragView.previewLayout.setVisibility(View.VISIBLE);
                dragView.previewLayout.requestLayout();
                return;
        }
    }

    /**
     * Hands a loaded bitmap to the screen chosen by kind. Kind 11 stores it as the filter's picked
     * bitmap and reapplies the filter. Kind 15 makes it the overlay source and reapplies the
     * selected effect. Any other kind adds it as a sticker to the photo editor, which is reached
     * through the sticker selection's parent.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        switch (kind) {
            case 11:
                FilterActivity filterActivity = (FilterActivity) target;
                filterActivity.pickedBitmap = bitmap;
                filterActivity.opacitySeekBar.setVisibility(View.VISIBLE);
                filterActivity.applyFilter();
                return;
            case 15:
                OverlayActivity overlayActivity = (OverlayActivity) target;
                Bitmap mask = OverlayActivity.invertedMask;
                overlayActivity.setSourceBitmap(bitmap);
                overlayActivity.applySelectedEffect();
                return;
            default:
                StickerSelection stickerSelection = (StickerSelection) target;
                ((EditorCallbacks) stickerSelection.parent).editorActivity.photoEditorView.addSticker(new DrawableSticker(new BitmapDrawable(((EditorCallbacks) stickerSelection.parent).editorActivity.getResources(), bitmap)));
                // Wrapping the bitmap with the activity's resources gives the drawable the screen
                // density. Afterwards the sticker list slides away and the add button shows again.
                PhotoEditorActivity photoEditorActivity = ((EditorCallbacks) stickerSelection.parent).editorActivity;
                photoEditorActivity.slideDown(photoEditorActivity.stickerListLayout);
                ((EditorCallbacks) stickerSelection.parent).editorActivity.addStickerButton.setVisibility(View.VISIBLE);
                return;
        }
    }

    /**
     * Handles a tap in a list of previews taken from the first data entry of ringModel. Item 0
     * opens the gallery with request code 20 on both screens. On the silhouette screen, item 1
     * opens the eraser. Any other item downloads its preview into a hidden image view and then
     * calls showAd. The preview is read before the position test, so every position, 0 included,
     * must index an existing product detail.
     */
    @Override
    public void onItemSelected(int position) {
        switch (kind) {
            case 19:
                ProfileActivity profileActivity = (ProfileActivity) target;
                String preview = ((ProductDetail) ((Datum) profileActivity.ringModel.getData().get(0)).getProductDetails().get(position)).getPreview();
                Log.e("ContentValues", "selFrame: " + ((ProductDetail) ((Datum) profileActivity.ringModel.getData().get(0)).getProductDetails().get(position)).getPreview());
                // The URL is the image base URL followed directly by the preview path. The
                // silhouette branch below puts a "/" between them.
                String url = ViewUtils.join(new StringBuilder(), FreeLabApp.imageBaseUrl, preview);
                if (position == 0) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setType("image/*");
                    profileActivity.startActivityForResult(pickIntent, 20);
                } else {
                    // The ActionRouter built with kind 29 receives the load result. showAd is
                    // called right after the load is started.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, profileActivity.goneImage, profileActivity.imageOptions, new ActionRouter(profileActivity, 29));

                    profileActivity.frameHelper.showAd();
                }
                profileActivity.getClass();
                return;
            default:
                SilhoutteActivity silhoutteActivity = (SilhoutteActivity) target;
                String silhouettePreview = ((ProductDetail) ((Datum) silhoutteActivity.ringModel.getData().get(0)).getProductDetails().get(position)).getPreview();
                Log.e("ContentValues", "selFrame: " + ((ProductDetail) ((Datum) silhoutteActivity.ringModel.getData().get(0)).getProductDetails().get(position)).getPreview());
                String silhouetteUrl = ViewUtils.join(new StringBuilder(), FreeLabApp.imageBaseUrl + "/", silhouettePreview);
                if (position == 0) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                    galleryIntent.setType("image/*");
                    silhoutteActivity.startActivityForResult(galleryIntent, 20);
                    return;
                } else if (position == 1) {
                    // The current bitmap reaches the eraser through a static field, not through
                    // the intent. The openFrom extra tells the eraser who opened it, and request
                    // code 1024 identifies the result when it comes back.
                    EraserBgActivity.cachedBitmap = silhoutteActivity.currentBitmap;
                    Intent eraserIntent = new Intent(silhoutteActivity, EraserBgActivity.class);
                    eraserIntent.putExtra("openFrom", "openSilhouette");
                    silhoutteActivity.startActivityForResult(eraserIntent, 1024);
                    return;
                } else {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(silhouetteUrl, silhoutteActivity.goneImageView, silhoutteActivity.displayOptions, new SilhouetteResultListener(silhoutteActivity));
                    silhoutteActivity.adHelper.showAd();
                    return;
                }
        }
    }

    @Override
    public void applyColorFilter() {
        HslFragment hslFragment = (HslFragment) target;
        String filterConfig;
        if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.red) {
            StringBuilder builder = new StringBuilder();
            builder.append("@selcolor red(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.green) {
            StringBuilder builder = new StringBuilder();
            builder.append("@selcolor green(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.blue) {
            StringBuilder builder = new StringBuilder();
            builder.append("@selcolor blue(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.mergenta) {
            StringBuilder builder = new StringBuilder();
            builder.append("@selcolor magenta(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.yellow) {
            StringBuilder builder = new StringBuilder();
            builder.append("@selcolor yellow(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.cyan) {
            StringBuilder builder = new StringBuilder();
            builder.append("@selcolor cyan(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else if (hslFragment.colorRadioGroup.getCheckedRadioButtonId() == R.id.white) {
            StringBuilder builder = new StringBuilder();
            builder.append("@selcolor white(");
            CommonHelpers.appendScaled(hslFragment.hueSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.satSeekBar, 100.0f, builder, ",");
            CommonHelpers.appendScaled(hslFragment.lightSeekBar, 100.0f, builder, ",");
            filterConfig = CommonHelpers.finishScaled(hslFragment.lightSeekBar, 100.0f, builder, ")");
        } else {
            // When no listed button is checked, the rule string is empty, and it is still passed
            // to the filter.
            filterConfig = "";
        }
        // The snapshot is taken from ratioImage only once and then reused. ratioImage is
        // afterwards given the filtered result, so capturing it again would filter an already
        // filtered image and stack the effect.
        if (hslFragment.cachedBitmap == null) {
            hslFragment.cachedBitmap = hslFragment.createBitmapFromView(hslFragment.ratioImage);
        }
        // The intensity is the hue seek bar's float progress divided by 200. Example: progress 100
        // gives 0.5.
        Bitmap filtered = CGENativeLibrary.filterImage_MultipleEffects(hslFragment.cachedBitmap, filterConfig, hslFragment.hueSeekBar.getProgressFloat() / 200.0f);
        hslFragment.getClass();
        hslFragment.ratioImage.setImageBitmap(filtered);
    }

    /**
     * Advances an active gesture to a new progress value. It does nothing until onStop has
     * prepared a mesh (kind 5) or started an edit (stretch controller).
     */
    @Override
    public void onFrame(long progress) {
        switch (kind) {
            case 5:
                MeshWaveController waveController = (MeshWaveController) target;
                if (waveController.isPrepared) {
                    // Moves each vertex by its velocity times the elapsed progress over 50. The
                    // displacement therefore follows how far progress moved, and a decrease moves
                    // points back. Example: velocity -16 with progress going from 50 to 100 shifts
                    // that x by -16.
                    long delta = progress - waveController.lastProgress;
                    waveController.lastProgress = progress;
                    // Stepping by 2 touches only the x coordinates, so every point stays on its
                    // grid row.
                    for (int index = 0; index < waveController.vertexCount; index += 2) {
                        waveController.vertices[index] = waveController.vertices[index] + ((waveController.velocities[index] * ((float) delta)) / 50.0f);
                    }
                    // A fresh bitmap the size of the crop receives the warped mesh. It is drawn
                    // onto the controller's canvas at the crop origin and then recycled. A Canvas
                    // needs a mutable bitmap, which the mutability check makes sure of.
                    Bitmap frame = Bitmap.createBitmap(waveController.croppedBitmap.getWidth(), waveController.croppedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    if (!frame.isMutable()) {
                        Bitmap copy = frame.copy(Bitmap.Config.ARGB_8888, true);
                        frame.recycle();
                        frame = copy;
                    }
                    // meshWidth and meshHeight count cells. drawBitmapMesh reads (meshWidth+1) x
                    // (meshHeight+1) x,y pairs from index 0, which matches vertexCount.
                    new Canvas(frame).drawBitmapMesh(waveController.croppedBitmap, waveController.meshWidth, waveController.meshHeight, waveController.vertices, 0, null, 0, null);
                    waveController.canvas.drawBitmap(frame, (float) waveController.cropX, (float) waveController.cropY, null);
                    frame.recycle();
                    return;
                }
                return;
            default:
                StretchController dragView = (StretchController) target;
                if (dragView.isEditing) {
                    int value = (int) progress;
                    // Integer division truncates toward zero. Example: stretchStep 30 with
                    // progress 25 gives delta 15, and progress -2 gives -1.
                    int delta = (dragView.stretchStep * value) / 50;
                    // Shrinking (delta <= 0) is accepted while startHeight + 2*delta stays at
                    // least 2*minHeight. Example: startHeight 300 and minHeight 100 allow delta
                    // down to -50. Growing (delta > 0) is accepted while delta is at most
                    // startTop, because the slice's top moves up by delta. Values outside these
                    // ranges change nothing, not even the stored progress.
                    if (delta <= 0 && delta * 2 + dragView.startHeight >= dragView.minHeight * 2 || dragView.startTop >= delta && delta > 0) {
                        // The top slice and the middle move up by delta, and the middle grows by
                        // 2*delta, so its bottom edge moves down by delta. Example: delta 15 with
                        // startY 200 and height 300 gives currentY 185 and height 330.
                        dragView.currentTop = dragView.startTop - delta;
                        dragView.currentY = dragView.startY - delta;
                        dragView.currentHeight = (delta * 2) + dragView.startHeight;
                        // The old stretched copy is recycled before it is replaced. A height of 0
                        // or less leaves it null and clears the middle view.
                        dragView.stretchedBitmap.recycle();
                        dragView.progress = value;
                        dragView.stretchedBitmap = null;
                        if (dragView.currentHeight > 0) {
                            dragView.stretchedBitmap = Bitmap.createScaledBitmap(dragView.middleBitmap, dragView.baseImage.getWidth(), dragView.currentHeight, true);
                        }
                        dragView.middleImageView.setImageBitmap(dragView.stretchedBitmap);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        switch (kind) {
            case 10:
                Context exposureContext = (ExposureActivity) target;
                Bitmap exposureBitmap = ExposureActivity.sourceBitmap;
                Toast.makeText(exposureContext.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                return;
            default:
                Context motionContext = (MotionActivity) target;
                Bitmap motionBitmap = MotionActivity.sourceBitmap;
                Toast.makeText(motionContext.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    /**
     * This and the other interstitial events down to onInterstitialAdClicked only log under the
     * AdNetwork tag and never read target.
     */
    @Override
    public void onInterstitialAdReady() {
        Log.d("AdNetwork", "onInterstitialAdReady");
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.d("AdNetwork", "onInterstitialAdLoadFailed " + ironSourceError);
    }

    @Override
    public void onInterstitialAdOpened() {
        Log.d("AdNetwork", "onInterstitialAdOpened");
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.d("AdNetwork", "onInterstitialAdShowSucceeded");
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d("AdNetwork", "onInterstitialAdShowFailed " + ironSourceError);
    }

    @Override
    public void onInterstitialAdClicked() {
        Log.d("AdNetwork", "onInterstitialAdClicked");
    }

    /**
     * The only ad callback that reaches target, so an instance used as an interstitial listener
     * needs an AdCallback target.
     */
    @Override
    public void onInterstitialAdClosed() {
        Log.d("AdNetwork", "onInterstitialAdClosed");
        ((AdCallback) target).onComplete();
    }

    /**
     * The reward is only logged. The RewardItem's type and amount are not read.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("AdNetwork", "admob rewarded not null");
    }

    /**
     * Handles an image-segmentation result, ignoring kind and always expecting a DoubleActivity
     * target. For a non-null result, the foreground goes into the static BitmapHolder.bitmap and
     * is shown in both image views. A null result shows a "Fail" toast. An obj that is not an
     * MLImageSegmentation throws on the cast.
     */
    @Override
    public void onSuccess(Object obj) {
        MLImageSegmentation segmentation = (MLImageSegmentation) obj;
        if (segmentation != null) {
            DoubleActivity doubleActivity = (DoubleActivity) target;
            Bitmap foreground = segmentation.getForeground();
            doubleActivity.getClass();
            // Storing the foreground in the static holder lets other code read it. coverImageView
            // is set from the holder, so both views show the same bitmap instance.
            BitmapHolder.bitmap = foreground;
            doubleActivity.imageView.setImageBitmap(foreground);
            doubleActivity.coverImageView.setImageBitmap(BitmapHolder.bitmap);
            return;
        }
        Context context = (DoubleActivity) target;
        Bitmap bitmap = DoubleActivity.sharedInputBitmap;
        Toast.makeText(context.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
    }

    /**
     * Switches panels or tools when a tab is selected. Each kind has its own screen and reacts
     * only to the positions it lists. Any other position returns without effect.
     */
    @Override
    public void onPositionSelected(int position) {
        switch (kind) {
            case 7:
                // The selected tab is stored in filterType and also passed directly to the
                // filter thread. Positions above 1 are ignored.
                if (position == 0) {
                    DessyActivity dessyActivity = (DessyActivity) target;
                    // Position 0 hides the grayscale controls and reveals the colour controls.
                    // Position 1 below does the reverse.
                    dessyActivity.findViewById(R.id.llGrayScale).setVisibility(View.GONE);
                    ImageUtils.reveal(dessyActivity.findViewById(R.id.llColored));
                    dessyActivity.filterType = 0;
                    DessyActivity.applyFilter(dessyActivity.brightValue, dessyActivity.contrastValue, dessyActivity.redValue, dessyActivity.greenValue, dessyActivity.blueValue, dessyActivity.hardnessValue, dessyActivity.hardnes2Value, 0, dessyActivity.sourceBitmap, dessyActivity.mainImageView, dessyActivity, dessyActivity.pixels);
                    return;
                } else if (position == 1) {
                    DessyActivity dessyActivity = (DessyActivity) target;
                    dessyActivity.findViewById(R.id.llColored).setVisibility(View.GONE);
                    ImageUtils.reveal(dessyActivity.findViewById(R.id.llGrayScale));
                    dessyActivity.filterType = 1;
                    DessyActivity.applyFilter(dessyActivity.brightValue, dessyActivity.contrastValue, dessyActivity.redValue, dessyActivity.greenValue, dessyActivity.blueValue, dessyActivity.hardnessValue, dessyActivity.hardnes2Value, 1, dessyActivity.sourceBitmap, dessyActivity.mainImageView, dessyActivity, dessyActivity.pixels);

                    return;
                } else {
                    return;
                }
            case 9: {
                // The eraser closed a lasso: the cut-in/cut-out buttons pulse until one is picked.
                EraserBgActivity eraserBgActivity = (EraserBgActivity) target;
                eraserBgActivity.cutInButton.startAnimation(android.view.animation.AnimationUtils.loadAnimation(eraserBgActivity, R.anim.anim_scale_anim));
                eraserBgActivity.cutOutButton.startAnimation(android.view.animation.AnimationUtils.loadAnimation(eraserBgActivity, R.anim.anim_scale_anim));
                return;
            }
            case 12:
                if (position == 0) {
                    FrameActivity frameActivity = (FrameActivity) target;
                    // Positions 0 and 1 switch between the style panel and the adjust panel. The
                    // pix screen in the default branch does the same with the same view ids.
                    ImageUtils.reveal(frameActivity.findViewById(R.id.rlStyle));
                    frameActivity.findViewById(R.id.llAdjustOps).setVisibility(View.GONE);
                    return;
                } else if (position == 1) {
                    FrameActivity frameActivity = (FrameActivity) target;
                    frameActivity.findViewById(R.id.rlStyle).setVisibility(View.GONE);
                    ImageUtils.reveal(frameActivity.findViewById(R.id.llAdjustOps));
                    return;
                } else {
                    return;
                }
            case 13:
                if (position == 0) {
                    MirrorActivity mirrorActivity = (MirrorActivity) target;
                    // Position 0 resets the primary list's selection and shows it. It then puts
                    // the mirror view back at index 0 without the overlay and lays it out again at
                    // the activity's mirror size.
                    mirrorActivity.primaryAdapter.resetSelection();
                    mirrorActivity.recyclerView.setAdapter(mirrorActivity.primaryAdapter);
                    MirrorView mirrorView = mirrorActivity.mirrorView;
                    mirrorView.selectedIndex = 0;
                    mirrorView.showOverlay = false;
                    mirrorView.relayout(mirrorActivity.mirrorWidth, mirrorActivity.mirrorHeight, true);
                    return;
                } else if (position == 1) {
                    MirrorActivity mirrorActivity = (MirrorActivity) target;
                    // Position 1 shows the secondary list with its selection reset and applies
                    // mode 0 to the activity.
                    mirrorActivity.secondaryAdapter.resetSelection();
                    mirrorActivity.recyclerView.setAdapter(mirrorActivity.secondaryAdapter);
                    MirrorActivity.applyMode(mirrorActivity, 0);
                    return;
                } else {
                    return;
                }
            case 17:
                if (position == 0) {
                    ((PhotoEditorActivity) target).openBrushPanel();
                    return;
                } else if (position == 1) {
                    PhotoEditorActivity photoEditorActivity = (PhotoEditorActivity) target;
                    // Position 1 enters mode 2. A new colour adapter starts at colour 0, the
                    // overlay view is hidden, the eraser seek bar is set to 100, the brush tool is
                    // switched to draw mode 2 and activated, and the brush size seek bar is set to
                    // 20.
                    photoEditorActivity.currentMode = 2;
                    photoEditorActivity.colorRecycler.scrollToPosition(0);
                    photoEditorActivity.colorRecycler.setAdapter(new ColorAdapter(photoEditorActivity, photoEditorActivity));
                    ColorAdapter colorAdapter = (ColorAdapter) photoEditorActivity.colorRecycler.getAdapter();
                    if (colorAdapter != null) {
                        colorAdapter.selectedPosition = 0;
                    }
                    if (colorAdapter != null) {
                        colorAdapter.notifyDataSetChanged();
                    }
                    photoEditorActivity.overlayView.setVisibility(View.GONE);
                    photoEditorActivity.eraserSeekBar.setProgress(100);
                    photoEditorActivity.editorController.brushTool.setDrawMode(2);
                    photoEditorActivity.editorController.setBrushActive(true);
                    photoEditorActivity.brushSeekBar.setProgress(20);
                    return;
                } else {
                    return;
                }
            default:
                if (position == 0) {
                    PixActivity pixActivity = (PixActivity) target;
                    ImageUtils.reveal(pixActivity.findViewById(R.id.rlStyle));
                    pixActivity.findViewById(R.id.llAdjustOps).setVisibility(View.GONE);
                    return;
                } else if (position == 1) {
                    PixActivity pixActivity = (PixActivity) target;
                    pixActivity.findViewById(R.id.rlStyle).setVisibility(View.GONE);
                    ImageUtils.reveal(pixActivity.findViewById(R.id.llAdjustOps));
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The dialog must exist and have a window, because its decor view receives the adjusted
        // insets. Otherwise this line throws a NullPointerException.
        View decorView = ((AddTextDialog) target).getDialog().getWindow().getDecorView();
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        int bottom = insets.getSystemWindowInsetBottom();
        // Drops the top inset and passes the rest on to the dialog's decor view
        return ViewCompat.onApplyWindowInsets(decorView, insets.replaceSystemWindowInsets(left, 0, right, bottom));
    }
}
