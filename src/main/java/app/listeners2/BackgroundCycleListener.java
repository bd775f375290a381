/*
 * Cycles the eraser screen's backdrop through six drawable images, one step per click, using the
 * activity's static editMode as the position in the cycle. Each click moves editMode forward by
 * one, with 6 wrapping back to 1. It then decodes the matching drawable scaled to the activity's
 * screenWidth and canvasMaxHeight, shows it in backgroundCover, and passes the resource id to
 * BitmapUtils.release.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;

import imaging.BitmapUtils;

public final class BackgroundCycleListener implements View.OnClickListener {
    public final EraserBgActivity activity;

    public BackgroundCycleListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bitmap bitmap = EraserBgActivity.editedBitmap;
        // editMode is shared static state, so any other code that sets it also decides which image
        // the next click shows. A value outside 1 to 6 matches no branch, and the click then does
        // nothing. For example, editMode 3 becomes 4 and shows tbg3.
        if (EraserBgActivity.editMode == 1) {
            EraserBgActivity.editMode = 2;
            // Setting null first drops the view's reference to the previous backdrop before the
            // next drawable is decoded.
            activity.backgroundCover.setImageBitmap(null);
            activity.backgroundCover.setImageBitmap(BitmapUtils.decodeSampled(activity, R.drawable.tbg1, activity.screenWidth, activity.canvasMaxHeight));
            BitmapUtils.release(R.drawable.tbg1,activity);
        } else if (EraserBgActivity.editMode == 2) {
            EraserBgActivity.editMode = 3;
            activity.backgroundCover.setImageBitmap(null);
            activity.backgroundCover.setImageBitmap(BitmapUtils.decodeSampled(activity, R.drawable.tbg, activity.screenWidth, activity.canvasMaxHeight));
            BitmapUtils.release(R.drawable.tbg,activity);
        } else if (EraserBgActivity.editMode == 3) {
            EraserBgActivity.editMode = 4;
            activity.backgroundCover.setImageBitmap(null);
            activity.backgroundCover.setImageBitmap(BitmapUtils.decodeSampled(activity, R.drawable.tbg3, activity.screenWidth, activity.canvasMaxHeight));
            BitmapUtils.release(R.drawable.tbg3,activity);
        } else if (EraserBgActivity.editMode == 4) {
            EraserBgActivity.editMode = 5;
            activity.backgroundCover.setImageBitmap(null);
            activity.backgroundCover.setImageBitmap(BitmapUtils.decodeSampled(activity, R.drawable.tbg4, activity.screenWidth, activity.canvasMaxHeight));
            BitmapUtils.release(R.drawable.tbg4,activity);
        } else if (EraserBgActivity.editMode == 5) {
            EraserBgActivity.editMode = 6;
            activity.backgroundCover.setImageBitmap(null);
            activity.backgroundCover.setImageBitmap(BitmapUtils.decodeSampled(activity, R.drawable.tbg5, activity.screenWidth, activity.canvasMaxHeight));
            BitmapUtils.release(R.drawable.tbg5,activity);
        } else if (EraserBgActivity.editMode == 6) {
            // This closes the cycle: 6 goes back to 1 and shows tbg2, so after any click from this
            // listener, mode 1 means tbg2 is on screen.
            EraserBgActivity.editMode = 1;
            activity.backgroundCover.setImageBitmap(null);
            activity.backgroundCover.setImageBitmap(BitmapUtils.decodeSampled(activity, R.drawable.tbg2, activity.screenWidth, activity.canvasMaxHeight));
            BitmapUtils.release(R.drawable.tbg2,activity);
        }
    }
}
