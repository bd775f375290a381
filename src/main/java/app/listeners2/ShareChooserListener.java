/*
 * Click handler that offers the saved image to any app through a chooser. The image goes as a
 * FileProvider content URI. The text combines the share string with a store listing address built
 * from this package name.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;

import java.io.File;

public final class ShareChooserListener implements View.OnClickListener {
    public final ShareActivity activity;

    @Override
    public void onClick(View v) {
        ShareActivity shareActivity = this.activity;
        String imagePath = shareActivity.imageFile.getPath();
        try {
            // The authority is the package name plus ".provider", which must match the provider
            // declared for the app.
            Uri uri = FileProvider.getUriForFile(shareActivity, shareActivity.getApplicationContext().getPackageName() + ".provider", new File(imagePath));
            Intent share = new Intent("android.intent.action.SEND");
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            share.setType("image/*");
            share.putExtra("android.intent.extra.TEXT", shareActivity.getResources().getString(R.string.share_text) + "\nhttps://play.google.com/store/apps/details?id=" + shareActivity.getPackageName());
            share.putExtra("android.intent.extra.STREAM", uri);
            shareActivity.startActivity(Intent.createChooser(share, "Share via"));
        } catch (Exception e) {
            Log.e("ShareActivity", "shareImage: " + e);
        }
    }

    public ShareChooserListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }
}
