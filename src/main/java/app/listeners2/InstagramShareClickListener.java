/*
 * Builds a SEND intent for ShareActivity.imageFile and gives the receiving app the file through a
 * FileProvider content URI.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;

import java.io.File;

/**
 * Shares the saved image through a chooser limited to the Instagram app.
 */
public final class InstagramShareClickListener implements View.OnClickListener {

    public final ShareActivity activity;

    public InstagramShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String filePath = activity.imageFile.getPath();
        Intent shareIntent = new Intent("android.intent.action.SEND");
        // setPackage restricts resolution to that single package, so the chooser offers only that
        // app or nothing.
        shareIntent.setPackage("com.instagram.android");
        // If that app is missing or the file cannot be shared, the exception is only logged.
        try {
            // The authority is the running package name plus ".provider", so it follows the app
            // id.
            String auth = activity.getApplicationContext().getPackageName() + ".provider";
            shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, auth, new File(filePath)));
            shareIntent.setType("image/*");
            // Without the read grant, the receiving app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(shareIntent, "Share Photo."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
