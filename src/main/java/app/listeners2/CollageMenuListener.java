/*
 * Click handler that opens the collage activity's menu by calling showMenu on every click.
 */
package app.listeners2;

import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;

public final class CollageMenuListener implements View.OnClickListener {

    public final CollageActivity activity;

    public CollageMenuListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMenu();
    }
}
