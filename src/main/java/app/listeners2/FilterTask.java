/*
 * Runs one image effect off the UI thread on the photo editor's current bitmap and passes the
 * original and the result to SquareFragment.newInstance. onPreExecute turns the activity's loading
 * state on. doInBackground calls buildResults, which produces a two-element list holding the
 * original bitmap and then the processed one. onPostExecute hands that list to applyResults, which
 * opens the fragment and turns loading off. The mode picks the effect: 0 is a box blur, 1 a GPU
 * sketch filter and any other value a GPU saturation filter.
 */
package app.listeners2;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.editor.dialog.SquareFragment;
import app.filter.FilterSession;
import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGEImageHandler;
import imaging.BoxBlur;

public final class FilterTask extends AsyncTask {
    /**
     * No range check is made, so any value other than 0 or 1 takes the default saturation branch.
     */
    public final int mode;
    public final PhotoEditorActivity activity;
    /**
     * Set to true in the constructor and final, so every guarded branch runs and the list always
     * holds two bitmaps, which applyResults needs when it reads index 1.
     */
    public final boolean applyFilter;

    public FilterTask(final PhotoEditorActivity photoEditorActivity, final int mode) {
        super();
        this.mode = mode;
        this.activity = photoEditorActivity;
        this.applyFilter = true;
    }

    /**
     * Runs on the background thread. Each branch reads getCurrentBitmap itself, so the source is
     * what the editor holds when the background work starts, not when the task was created.
     */
    public final ArrayList buildResults() {
        final int mode = this.mode;
        final boolean applyFilter = this.applyFilter;
        final PhotoEditorActivity activity = this.activity;
        FilterSession session = null;
        switch (mode) {
            case 0: {
                final Bitmap currentBitmap = activity.photoEditorView.getCurrentBitmap();
                final ArrayList results = new ArrayList();
                results.add(currentBitmap);
                if (applyFilter) {
                    // Mode 0 passes the bitmap and 2.5f to BoxBlur.blur instead of using
                    // a GPU filter.
                    results.add(BoxBlur.blur(currentBitmap, 2.5f));
                }
                return results;
            }
            case 1: {
                final Bitmap currentBitmap = activity.photoEditorView.getCurrentBitmap();
                final ArrayList results = new ArrayList();
                results.add(currentBitmap);
                if (applyFilter) {
                    // The session is started before the CGE handler is created and stopped only
                    // after the result bitmap is taken, so the whole native filter pass sits
                    // inside one start/stop pair.
                    session = FilterSession.instance();
                    session.start();
                    final CGEImageHandler cgeImageHandler = new CGEImageHandler();
                    cgeImageHandler.initWithBitmap(currentBitmap);
                    // MessageFormat substitutes the string "0.8" for {0}, so the config passed is
                    // "@style sketch 0.8".
                    cgeImageHandler.setFilterWithConfig(MessageFormat.format("@style sketch {0}", "0.8"));
                    cgeImageHandler.processFilters();
                    final Bitmap resultBitmap = cgeImageHandler.getResultBitmap();
                    session.stop();
                    results.add(resultBitmap);
                }
                return results;
            }
            default: {
                final Bitmap currentBitmap = activity.photoEditorView.getCurrentBitmap();
                final ArrayList results = new ArrayList();
                results.add(currentBitmap);
                if (applyFilter) {
                    session = FilterSession.instance();
                    session.start();
                    final CGEImageHandler cgeImageHandler = new CGEImageHandler();
                    cgeImageHandler.initWithBitmap(currentBitmap);
                    // Same pipeline as mode 1, but the config sets saturation to 0 instead of
                    // applying the sketch style.
                    cgeImageHandler.setFilterWithConfig("@adjust saturation 0");
                    cgeImageHandler.processFilters();
                    final Bitmap resultBitmap = cgeImageHandler.getResultBitmap();
                    session.stop();
                    results.add(resultBitmap);
                }
                return results;
            }
        }
    }

    /**
     * Runs on the UI thread and casts elements 0 and 1 to Bitmap, so the list must be original
     * then result. The branches differ only in the final boolean, and each clears loading
     * afterwards.
     */
    public final void applyResults(final List list) {
        final int mode = this.mode;
        final PhotoEditorActivity activity = this.activity;
        final boolean applyFilter = this.applyFilter;
        switch (mode) {
            default: {
                if (applyFilter) {
                    SquareFragment.newInstance(activity, (Bitmap) list.get(0), (Bitmap) list.get(1), activity, true);
                }
                activity.setLoading(false);
                return;
            }
            case 1: {
                if (applyFilter) {
                    SquareFragment.newInstance(activity, (Bitmap) list.get(0), (Bitmap) list.get(1), activity, true);
                }
                activity.setLoading(false);
                return;
            }
            case 0: {
                if (applyFilter) {
                    // The blur mode is the only one that passes false as the last argument.
                    SquareFragment.newInstance(activity, (Bitmap) list.get(0), (Bitmap) list.get(1), activity, false);
                }
                activity.setLoading(false);
                return;
            }
        }
    }

    /**
     * Runs on the UI thread before doInBackground; applyResults later turns loading off again.
     */
    @Override
    public final void onPreExecute() {
        final int mode = this.mode;
        final PhotoEditorActivity activity = this.activity;
        switch (mode) {
            default: {
                activity.setLoading(true);
                return;
            }
            case 1: {
                activity.setLoading(true);
                return;
            }
            case 0: {
                activity.setLoading(true);
                return;
            }
        }
    }

    @Override
    public final void onPostExecute(final Object o) {
        switch (mode) {
            default: {
                this.applyResults((List) o);
                return;
            }
            case 1: {
                this.applyResults((List) o);
                return;
            }
            case 0: {
                this.applyResults((List) o);
                return;
            }
        }
    }

    /**
     * The execute arguments are ignored; buildResults does its own switch on mode.
     */
    @Override
    public final Object doInBackground(final Object[] array) {
        switch (mode) {
            default: {
                return this.buildResults();
            }
            case 1: {
                return this.buildResults();
            }
            case 0: {
                return this.buildResults();
            }
        }
    }
}
