/*
 * Click handler that sends the saved image straight to one social app, without a chooser. It
 * builds a FileProvider content URI for the image file and limits the send intent to that app's
 * package.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;

import java.io.File;

public final class TwitterShareListener implements View.OnClickListener {
    public final ShareActivity activity;

    @Override
    public void onClick(View v) {
        ShareActivity shareActivity = this.activity;
        String imagePath = shareActivity.imageFile.getPath();


        try {
            Uri uri = FileProvider.getUriForFile(shareActivity, shareActivity.getApplicationContext().getPackageName() + ".provider", new File(imagePath));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");  //use "image/*" for images and "text/plain" for text
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setPackage("com.twitter.android");
            // If the app is missing, startActivity throws ActivityNotFoundException, which the
            // catch below only prints; the user gets no message.
            shareActivity.startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TwitterShareListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }
}
