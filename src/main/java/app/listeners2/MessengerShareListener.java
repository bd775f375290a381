/*
 * Click handler that shares the screen's saved image file with one messaging app. The file is
 * exposed as a content URI through the app's FileProvider, and the send intent is limited to that
 * app's package. A toast explains when no activity can take the intent.
 */
package app.listeners2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;

import java.io.File;

public final class MessengerShareListener implements View.OnClickListener {
    public final ShareActivity activity;

    @Override
    public void onClick(View v) {
        ShareActivity shareActivity = this.activity;
        String imagePath = shareActivity.imageFile.getPath();
        try {
            // The authority must match the provider declared for this package, or getUriForFile
            // throws IllegalArgumentException, which the catch below does not cover.
            Uri uri = FileProvider.getUriForFile(shareActivity, shareActivity.getApplicationContext().getPackageName() + ".provider", new File(imagePath));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");  //use "image/*" for images and "text/plain" for text
            // With a package set, only that app's activities can answer, even inside the chooser.
            share.setPackage("com.facebook.orca");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareActivity.startActivity(Intent.createChooser(share, "Test"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(shareActivity.getApplicationContext(), "You don't seem to have Messenger installed on this device", Toast.LENGTH_SHORT).show();
        }
    }

    public MessengerShareListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }
}
