/*
 * Saves the collage bitmap off the main thread, then opens the share screen with the saved file's
 * path. onPreExecute shows the progress bar, and doInBackground writes activity.collageBitmap
 * through activity.imageSaver at activity.quality. onPostExecute hides the bar and then either
 * shows an error toast or starts ShareActivity.
 */
package app.listeners2;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;
import com.talrovo.background_eraser.collage_maker.activities.ShareActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CollageSaveTask extends AsyncTask {

    public final CollageActivity activity;

    @Override
    public void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public CollageSaveTask(CollageActivity collageActivity) {
        this.activity = collageActivity;
    }

    @Override
    public Object doInBackground(Object[] params) {
        String file = null;
        try {
            // The name is a timestamp to the second in yyyyMMdd_HHmmss form, so two saves within
            // the same second produce the same name.
            String filename = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
            file = activity.imageSaver.saveImage(activity, filename, activity.collageBitmap, activity.quality).getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onPostExecute(Object object) {
        String filePath = (String) object;
        activity.progressBar.setVisibility(View.GONE);
        // A null path means saveImage threw an IOException, which doInBackground caught, leaving
        // its result at null.
        if (filePath == null) {
            Toast.makeText(activity.getApplicationContext(), "Something_went_wrong", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(activity, ShareActivity.class);
            intent.putExtra("path", filePath);
            activity.startActivity(intent);
        }
    }
}
