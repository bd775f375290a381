/*
 * Shares the activity's saved image file with one target app. It sends an ACTION_SEND intent
 * restricted to that app's package, with the file exposed through a FileProvider content URI
 * inside a chooser.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;

import java.io.File;

public final class FacebookShareClickListener implements View.OnClickListener {

    public final ShareActivity activity;

    public FacebookShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String filePath = activity.imageFile.getPath();
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setPackage("com.facebook.katana");
        try {
            // The authority is the package name plus .provider and has to match a declared
            // FileProvider, or getUriForFile throws. The receiver gets read permission on the URI,
            // and any exception here is only printed.
            String auth = activity.getApplicationContext().getPackageName() + ".provider";
            shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(activity, auth, new File(filePath)));
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(shareIntent, "Share Photo."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
