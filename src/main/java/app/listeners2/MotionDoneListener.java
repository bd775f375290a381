/*
 * On click, passes the motion result to the photo editor through the static BitmapHolder and
 * returns RESULT_OK with a "done" message. With no result bitmap it does nothing.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.MotionActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import shared.BitmapHolder;

public final class MotionDoneListener implements View.OnClickListener {

    public final MotionActivity activity;

    public MotionDoneListener(MotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.resultBitmap != null) {
            BitmapHolder.bitmap = activity.resultBitmap;
        } else
            return;

        // When launchEditor is set, the editor is also started as a new activity before this one
        // finishes; otherwise only the result is set.
        if (activity.launchEditor) {
            Intent intent = new Intent(activity, PhotoEditorActivity.class);
            intent.putExtra("MESSAGE", "done");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.startActivity(intent);
            activity.finish();
            return;
        }

        Intent intent = new Intent(activity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();


    }
}
