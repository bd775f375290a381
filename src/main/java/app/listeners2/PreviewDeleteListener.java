/*
 * Click handler on the preview screen that removes the previewed file from storage and reports
 * back to the caller through the activity result.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.PreviewActivity;

import java.io.File;

public final class PreviewDeleteListener implements View.OnClickListener {
    public final PreviewActivity activity;

    /**
     * Deletes the file named by the "uriImage" extra, then reports RESULT_OK and closes.
     */
    public void onClick(View view) {
        PreviewActivity previewActivity = this.activity;
        // The extra must be present, since new File(null) throws NullPointerException. The toast
        // below appears whatever delete() returns.
        new File(previewActivity.getIntent().getStringExtra("uriImage")).delete();
        Toast.makeText(previewActivity, previewActivity.getString(R.string.file_deleted), Toast.LENGTH_SHORT).show();
        previewActivity.setResult(Activity.RESULT_OK, new Intent());
        previewActivity.finish();
    }

    public PreviewDeleteListener(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }
}
