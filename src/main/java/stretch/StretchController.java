/*
 * Builds a padded copy of the body photo in its constructor. show fits it into the scale image and
 * draws the band overlay; from then on, onTouch edits startY and startHeight in source rows and
 * mirrors them into the current fields. result crops the margins back off, and a touch down after
 * a stretch clears the slices and the bar.
 */
package stretch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.BodyActivity;
import com.talrovo.background_eraser.collage_maker.utils.ScaleImage;
import com.talrovo.background_eraser.collage_maker.utils.StartPointSeekBar;

/**
 * The height tool of the body screen. The photo sits in sourceBitmap with an empty margin of
 * startTop rows above and below; a band (startY, startHeight) chosen by dragging on the photo is
 * stretched by the bar (MultiListener's default role), growing into the margins evenly.
 */
public final class StretchController implements ScaleImage.OnTouchInterface {
    public final BodyActivity activity;
    public final ScaleImage scaleImage;
    public final Bitmap baseImage;
    public final Bitmap sourceBitmap;
    public final Canvas canvas;
    /**
     * Slices of the last stretch; they are recycled and nulled on the next touch down while
     * editing.
     */
    public Bitmap topBitmap;
    public Bitmap middleBitmap;
    public Bitmap stretchedBitmap;
    public Bitmap bottomBitmap;
    public final ImageView topImageView;
    public final ImageView middleImageView;
    public final ImageView bottomImageView;
    public int startTop;
    public int startY;
    public int startHeight;
    public int currentTop;
    public int currentY;
    public int currentHeight;
    public int stretchStep;
    /**
     * Half the shortest allowed band: drags never make the band shorter than 2 × minHeight rows,
     * e.g. 40 rows for an 800-row photo.
     */
    public final int minHeight;
    public int progress;
    public boolean isEditing;
    public final StartPointSeekBar seekBar;
    public final View selectionView;
    public final View selectionFrame;
    public final View previewLayout;
    /** Top of the fitted photo in the image view, and the height of the band's top handle. */
    public float offsetY;
    public final float handleOffset;
    /** 1 drags the band's top edge, 2 its bottom edge, 0 the whole band. */
    public int dragMode;
    public float lastY;

    public StretchController(BodyActivity activity) {
        this.activity = activity;
        this.scaleImage = activity.scaleImage;
        this.seekBar = activity.seekBar;
        this.baseImage = activity.currentBitmap;
        int width = baseImage.getWidth();
        int height = baseImage.getHeight();
        // For example, a 1000-row photo gets 200-row margins and a 1400-row source, with the photo
        // drawn from row 200.
        int margin = Math.round(height * 0.2f);
        sourceBitmap = Bitmap.createBitmap(width, height + margin * 2, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(sourceBitmap);
        canvas.drawBitmap(baseImage, 0.0f, margin, null);
        startTop = currentTop = margin;
        // The first band covers 35% to 65% of the photo: rows 550 to 849 of that 1400-row source.
        startY = currentY = margin + Math.round(height * 0.35f);
        startHeight = currentHeight = Math.round(height * 0.3f);
        minHeight = Math.max(1, height / 40);
        selectionView = activity.findViewById(R.id.heightSelection);
        selectionFrame = activity.findViewById(R.id.heightBand);
        previewLayout = activity.findViewById(R.id.previewLayout);
        topImageView = (ImageView) activity.findViewById(R.id.ivTop);
        middleImageView = (ImageView) activity.findViewById(R.id.ivMiddle);
        bottomImageView = (ImageView) activity.findViewById(R.id.ivBottom);
        handleOffset = activity.findViewById(R.id.heightHandle).getLayoutParams().height;
    }

    /** Shows the padded photo with the band and starts listening to drags on it. */
    public final void show() {
        scaleImage.setImageBitmap(sourceBitmap);
        float scale = scaleImage.getCalculatedMinScale();
        // Vertical gap left when the source is fitted. A 1400-row source at scale 0.5 in a
        // 1400-pixel view leaves 350 above.
        offsetY = (scaleImage.getHeight() - sourceBitmap.getHeight() * scale) / 2.0f;
        ViewGroup.LayoutParams params = previewLayout.getLayoutParams();
        params.width = Math.round(sourceBitmap.getWidth() * scale);
        previewLayout.setLayoutParams(params);
        updateSelection();
        selectionView.setVisibility(View.VISIBLE);
        scaleImage.setOnTouchInterface(this);
    }

    public final void updateSelection() {
        float scale = scaleImage.getCalculatedMinScale();
        // Source rows become view pixels through the fit scale plus offsetY, minus the handle
        // height so the handle sits above the band's top row.
        selectionView.setTranslationY(scale * startY + offsetY - handleOffset);
        selectionFrame.getLayoutParams().height = (int) (startHeight * scale);
        selectionFrame.requestLayout();
    }

    /** The photo as stretched, without the margins. */
    public final Bitmap result() {
        // Crops startTop rows from each end; with 200-row margins on a 1400-row source, that keeps
        // rows 200 to 1199.
        return Bitmap.createBitmap(sourceBitmap, 0, startTop, sourceBitmap.getWidth(), sourceBitmap.getHeight() - startTop * 2);
    }

    /** Dragging on the photo moves the band, or one of its edges when the touch starts on it. */
    @Override
    public void onTouch(MotionEvent event, float x, float y) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (isEditing) {
                    // the shown stretch becomes the photo the next band is cut from
                    isEditing = false;
                    progress = 0;
                    seekBar.setProgress(0.0d);
                    for (Bitmap slice : new Bitmap[]{topBitmap, middleBitmap, stretchedBitmap, bottomBitmap}) {
                        if (slice != null && !slice.isRecycled()) slice.recycle();
                    }
                    topBitmap = middleBitmap = stretchedBitmap = bottomBitmap = null;
                }
                // A 30-pixel touch slop in view pixels, turned into source rows because y is
                // compared with startY directly; at scale 0.5 it is 60 rows.
                float reach = 30.0f / scaleImage.getCalculatedMinScale();
                dragMode = Math.abs(y - startY) < reach ? 1 : Math.abs(y - startY - startHeight) < reach ? 2 : 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // lastY is set after every event, including the down, so the first move measures
                // from the touch-down point.
                int step = Math.round(y - lastY);
                int contentBottom = sourceBitmap.getHeight() - startTop;
                if (dragMode == 1) {
                    // Clamped so the top edge cannot rise above startTop nor come within 2 ×
                    // minHeight of the bottom. With startTop 200, startY 250, startHeight 100 and
                    // minHeight 20, step lies in -50 to 60.
                    step = Math.max(startTop - startY, Math.min(step, startHeight - minHeight * 2));
                    startY += step;
                    startHeight -= step;
                } else if (dragMode == 2) {
                    startHeight = Math.max(minHeight * 2, Math.min(startHeight + step, contentBottom - startY));
                } else {
                    // Moves the band without resizing it, keeping it between startTop and
                    // contentBottom.
                    startY = Math.max(startTop, Math.min(startY + step, contentBottom - startHeight));
                }
                currentTop = startTop;
                currentY = startY;
                currentHeight = startHeight;
                updateSelection();
                break;
            }
            default:
                break;
        }
        lastY = y;
    }
}
