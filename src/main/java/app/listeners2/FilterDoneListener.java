/*
 * Click handler that saves the filtered image and leaves the filter screen. It takes the bitmap
 * shown in mainImage, stores it on the activity and in BitmapHolder, then returns RESULT_OK with a
 * "done" message. When serviceStatus is set, it also starts PhotoEditorActivity itself with the
 * same intent before finishing.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.FilterActivity;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import shared.BitmapHolder;

public final class FilterDoneListener implements View.OnClickListener {
    public final FilterActivity activity;

    public void onClick(View view) {
        FilterActivity filterActivity = this.activity;
        // Requires mainImage to show a BitmapDrawable; any other drawable makes the cast throw
        // ClassCastException.
        filterActivity.originalBitmap = ((BitmapDrawable) filterActivity.mainImage.getDrawable()).getBitmap();
        if (filterActivity.originalBitmap != null) {
            BitmapHolder.bitmap = filterActivity.originalBitmap;
        }
        // Both paths finish with the same result; only this one also launches the editor as a new
        // activity.
        if (filterActivity.serviceStatus) {
            Intent intent = new Intent(filterActivity, PhotoEditorActivity.class);
            intent.putExtra("MESSAGE", "done");
            filterActivity.setResult(Activity.RESULT_OK, intent);
            filterActivity.startActivity(intent);
            filterActivity.finish();
            return;
        }
        Intent intent = new Intent(filterActivity, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        filterActivity.setResult(Activity.RESULT_OK, intent);
        filterActivity.finish();

    }

    public FilterDoneListener(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }
}
