/*
 * Blurs the dialog's background bitmap with a box blur of the given radius off the main thread,
 * then shows the result in the dialog's square view.
 */
package app.editor.dialog;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import imaging.BoxBlur;

public final class BlurTask extends AsyncTask<Void, Void, Bitmap> {
    public final SquareFragment dialog;
    public final float radius;

    public BlurTask(SquareFragment squareFragment, float radius) {
        this.dialog = squareFragment;
        this.radius = radius;
    }

    @Override
    public final Bitmap doInBackground(Void... voidArr) {
        return BoxBlur.blur(this.dialog.bgBitmap, this.radius);
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread once the background work has finished, so the view can be
        // updated here.
        this.dialog.squareView.setImageBitmap(bitmap);
    }

    @Override
    public final void onPreExecute() {
    }
}
