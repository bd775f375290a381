/*
 * On click, flattens the square dialog's edit into one bitmap and puts it into the photo editor.
 * The square view's bitmap is drawn at view size. In mode 0 its visible sticker goes on top; in
 * other modes every stroke does. That layer is then scaled over bgBitmap at bgBitmap's size. The
 * result becomes the editor's image source, the editor tool is reset to NONE and the dialog is
 * dismissed.
 */
package app.editor.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.square.SquareView;

import app.editor.EditorTool;
import app.model.DrawStroke;
import app.sticker.Sticker;

import java.util.Stack;

public final class SaveSquareClickListener implements View.OnClickListener {
    public final SquareFragment fragment;

    public SaveSquareClickListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        SquareDialogHost activity = this.fragment.activity;
        SquareView squareView = this.fragment.squareView;
        Bitmap bgBitmap = this.fragment.bgBitmap;
        int width = squareView.getWidth();
        int height = squareView.getHeight();
        Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layer);
        // A null source rect draws the whole bitmap, stretched to the destination rect.
        canvas.drawBitmap(squareView.bitmap, null, new RectF(0.0f, 0.0f, (float) width, (float) height), null);
        if (squareView.mode == 0) {
            Sticker bitmapItem = squareView.sticker;
            if (bitmapItem != null && bitmapItem.visible) {
                bitmapItem.draw(canvas);
            }
            squareView.invalidate();
        } else {
            for (DrawStroke stroke : (Stack<DrawStroke>) squareView.strokes) {
                canvas.drawPath(stroke.path, stroke.paint);
            }
        }
        // The output takes bgBitmap's size, so the view-sized layer is scaled to match, e.g. 540 x
        // 540 over 1080 x 1080 is drawn at 2x.
        Bitmap result = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(result);
        resultCanvas.drawBitmap(bgBitmap, null, new RectF(0.0f, 0.0f, (float) bgBitmap.getWidth(), (float) bgBitmap.getHeight()), null);
        resultCanvas.drawBitmap(layer, null, new RectF(0.0f, 0.0f, (float) bgBitmap.getWidth(), (float) bgBitmap.getHeight()), null);
        // The host must be a PhotoEditorActivity; any other type throws ClassCastException.
        PhotoEditorActivity photoEditorActivity = (PhotoEditorActivity) activity;
        photoEditorActivity.photoEditorView.setImageSource(result);
        photoEditorActivity.currentViewType = EditorTool.NONE;
        this.fragment.dismiss();
    }
}
