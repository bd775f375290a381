/*
 * Drives the body screen's draggable selection for the waist and hips warp. The constructor takes
 * a mutable copy of the activity's current bitmap as resultBitmap and a canvas drawing into it;
 * show must then run to display that copy and place the selection. Touches move the selection in
 * screen pixels, and a new press after a prepared warp makes the warped copy the new source and
 * resets the seek bar to 0.
 */
package motion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.BodyActivity;
import com.talrovo.background_eraser.collage_maker.utils.ScaleImage;
import com.talrovo.background_eraser.collage_maker.utils.StartPointSeekBar;

/**
 * The waist and hips tools of the body screen: the area under the selection is cut from
 * sourceBitmap and warped sideways through a mesh (MultiListener 5) onto the shown bitmap, wider
 * for positive values and slimmer for negative ones. Dragging the selection starts a new area.
 */
public final class MeshWaveController implements View.OnTouchListener {
    public boolean isPrepared;
    public final StartPointSeekBar seekBar;
    public final View selectionView;
    public final ScaleImage imageView;
    /**
     * Image matrix in Matrix.getValues order: index 0 and 4 are the x and y scales, 2 and 5 the x
     * and y translations.
     */
    public final float[] matrixValues = new float[9];
    public long lastProgress;
    public int cropX;
    public int cropY;
    /** The photo the area is cut from; resultBitmap is the one shown and warped. */
    public Bitmap sourceBitmap;
    public final Bitmap resultBitmap;
    public Bitmap croppedBitmap;
    public int meshWidth;
    public int meshHeight;
    public int vertexCount;
    public float[] vertices;
    public float[] velocities;
    public final Canvas canvas;
    /** Where the selection starts, as a share of the photo's height. */
    public final float startLevel;
    public float lastX;
    public float lastY;

    public MeshWaveController(BodyActivity activity, float startLevel) {
        this.startLevel = startLevel;
        this.seekBar = activity.seekBar;
        this.imageView = activity.scaleImage;
        this.selectionView = activity.findViewById(R.id.waveSelection);
        this.sourceBitmap = activity.currentBitmap;
        // A mutable copy, so drawing through canvas changes only the shown bitmap and never the
        // activity's currentBitmap.
        this.resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.canvas = new Canvas(resultBitmap);
    }

    /** Shows the copy to warp and puts the selection on the photo's middle at startLevel. */
    public final void show() {
        imageView.setImageBitmap(resultBitmap);
        imageView.getImageMatrix().getValues(matrixValues);
        // Centres the selection on the photo as shown: translation 40, width 1000 and scale 0.9
        // put the centre at 490, so a 200 px selection gets translationX 390.
        selectionView.setTranslationX(matrixValues[2] + resultBitmap.getWidth() * matrixValues[0] / 2.0f - selectionView.getLayoutParams().width / 2.0f);
        // With startLevel 0.5 the selection's centre sits at half the shown photo's height.
        selectionView.setTranslationY(matrixValues[5] + resultBitmap.getHeight() * matrixValues[4] * startLevel - selectionView.getLayoutParams().height / 2.0f);
        selectionView.setOnTouchListener(this);
        selectionView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isPrepared) {
                    // the warp so far stays; the next area is cut from it
                    isPrepared = false;
                    // An immutable copy taken before the seek bar is reset to 0, so the next warp
                    // starts from what is shown.
                    sourceBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    seekBar.setProgress(0.0d);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen-based, so moving the view does not skew the next
                // delta, as view-relative ones would.
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                break;
            default:
                break;
        }
        // Updated for every event, ACTION_DOWN included, so the first move measures from the press
        // point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Consuming every event, the press included, is what makes the move events reach this
        // listener.
        return true;
    }
}
