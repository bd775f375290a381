/*
 * Opens WorkActivity from the home screen on click. HomeActivity is not finished here, so it stays
 * on the back stack and Back returns to it.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;
import com.talrovo.background_eraser.collage_maker.activities.WorkActivity;

public final class OpenWorkClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public OpenWorkClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context = activity;
        context.startActivity(new Intent(context, WorkActivity.class));
    }
}
