/*
 * Click handler that sends the filter screen's back button through the activity's own
 * onBackPressed, so it behaves like the system back key.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.FilterActivity;

public final class FilterBackListener implements View.OnClickListener {
    public final FilterActivity activity;

    public void onClick(View view) {
        this.activity.onBackPressed();
    }

    public FilterBackListener(FilterActivity filterActivity) {
        this.activity = filterActivity;
    }
}
