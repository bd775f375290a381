/*
 * Click handler that opens the system share sheet for the previewed image. It sends the image as a
 * stream, with the app name as subject and the share text as body.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.PreviewActivity;

import java.io.File;

public final class PreviewShareListener implements View.OnClickListener {
    public final PreviewActivity activity;

    public void onClick(View view) {
        PreviewActivity previewActivity = this.activity;
        String shareText = previewActivity.getString(R.string.share_text);
        // The saved file is shared as a content URI of the app's file provider.
        Uri uri = FileProvider.getUriForFile(previewActivity, previewActivity.getPackageName() + ".provider", new File(previewActivity.imageUri.getPath()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, previewActivity.getString(R.string.app_name));
        // With a URI the intent declares any type and carries the stream; without one it declares
        // only plain text.
        if (uri != null) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            intent.setType("text/plain");
        }
        // Grants the receiving app read access to the content URI, which it could not open
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser title comes from resources, and the user may pick any app that accepts the
        // intent.
        previewActivity.startActivity(Intent.createChooser(intent, previewActivity.getResources().getString(R.string.share_image_via)));
    }

    public PreviewShareListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }
}
