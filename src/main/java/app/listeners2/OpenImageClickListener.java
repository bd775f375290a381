/*
 * Wraps ShareActivity.imageFile in a content URI from the app's FileProvider and starts an
 * ACTION_VIEW intent for it.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;

/**
 * Opens the saved image in an external viewer.
 */
public final class OpenImageClickListener implements View.OnClickListener {

    /**
     * The share screen whose imageFile is opened; it is also the context the viewer is started
     * from.
     */
    public final ShareActivity activity;

    public OpenImageClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // open the saved image in a viewer
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The authority string has to match the app's declared file provider.
        intent.setDataAndType(FileProvider.getUriForFile(activity.getApplicationContext(),
                "com.talrovo.background_eraser.collage_maker.provider", activity.imageFile), "image/*");
        // Lets the receiving viewer access the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        activity.startActivity(intent);
    }
}
