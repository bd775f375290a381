/*
 * Erases by flood fill as a three-step AsyncTask that shares the editor's workBitmap,
 * loadingDialog and running fields. onPreExecute runs on the UI thread: it records the target and
 * the current threshold in a type-2 Action, takes a copy of workBitmap and shows a progress
 * dialog. doInBackground runs floodErase on that copy. onPostExecute swaps the result in, records
 * the action and redraws. When the target or workBitmap is null, input stays null, so no erase
 * happens and no action is added.
 */
package eraser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;

import com.talrovo.background_eraser.collage_maker.R;

/**
 * Auto erase: clears the area around the target whose colour is within the editor's threshold.
 * kind 0 (threshold bar) redoes the last auto erase at the same target with the new threshold;
 * any other kind (a tap) adds a new one. The work runs on a copy off the UI thread.
 */
public final class MaskTask extends AsyncTask<Void, Void, Bitmap> {
    public final DrawingEditor editor;
    public final Point target;
    public final int kind;
    /**
     * Holds the point and the threshold from when the task started, so the background step never
     * reads editor.threshold while the user is still moving the bar.
     */
    private DrawingEditor.Action action;
    private Bitmap input;

    public MaskTask(DrawingEditor editor, Object target, int kind) {
        this.editor = editor;
        this.target = (Point) target;
        this.kind = kind;
    }

    @Override
    protected void onPreExecute() {
        if (target == null || editor.workBitmap == null) {
            return;
        }
        if (kind == 0) {
            // Removes the earlier auto entry for this target before onPostExecute adds the
            // replacement, so a threshold change doesn't stack a second entry.
            editor.dropAutoAction(target);
        }
        action = new DrawingEditor.Action(2, null, 0.0f);
        action.point = target;
        action.threshold = editor.threshold;
        // doInBackground returns this same object after floodErase, so the erase works in place on
        // the copy; the visible workBitmap stays unchanged until onPostExecute swaps it in.
        input = editor.workBitmap.copy(Bitmap.Config.ARGB_8888, true);
        editor.loadingDialog = ProgressDialog.show(editor.getContext(), "", editor.getResources().getString(R.string.Processing_image), true);
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        if (input == null) {
            return null;
        }
        DrawingEditor.floodErase(input, action.point, action.threshold);
        return input;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (editor.loadingDialog != null && editor.loadingDialog.isShowing()) {
            editor.loadingDialog.dismiss();
        }
        if (result != null) {
            editor.workBitmap = result;
            editor.addAction(action);
        }
        // Reset on every path, including the early-return case where result is null.
        editor.running = false;
        editor.invalidate();
    }
}
