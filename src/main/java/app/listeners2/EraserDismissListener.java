/*
 * Runs when the eraser's import dialog closes. If the activity's dirty flag is set, it shows the
 * import error and finishes. Otherwise it builds a DrawingEditor on the cached bitmap and makes a
 * green-tinted preview and an untinted shader bitmap, each with a margin around the canvas. It
 * then resets the brush, size and threshold bars, puts the preview view and editor into the main
 * layout, and registers undo-redo and action callbacks. The cached bitmap is recycled near the
 * end, so every use of it must come before that call.
 */
package app.listeners2;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import callbacks.MultiCallback;
import com.talrovo.background_eraser.collage_maker.R;
import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;

import app.listeners.MultiListener;
import eraser.DrawingEditor;
import imaging.BitmapUtils;

public final class EraserDismissListener implements DialogInterface.OnDismissListener {
    public final EraserBgActivity activity;

    public EraserDismissListener(EraserBgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (activity.dirty) {
            Toast.makeText(activity, activity.getResources().getString(R.string.import_error), Toast.LENGTH_SHORT).show();

            activity.finish();
        } else {
            activity.editor = new DrawingEditor(activity);
            activity.shapeButton = new ImageView(activity);
            activity.editor.setImageBitmap(EraserBgActivity.cachedBitmap);
            ImageView shapeView = activity.shapeButton;
            Bitmap cachedBitmap = EraserBgActivity.cachedBitmap;

            // Alpha 80 out of 255 makes the green overlay translucent over the source image.
            Paint shaderPaint = new Paint();
            shaderPaint.setColor(Color.GREEN);
            shaderPaint.setAlpha(80);

            Bitmap preview, shaderBitmap;
            int margin = BitmapUtils.dpToPx(activity, 42.0F);
            // Both bitmaps add a margin on every side; a 1000x800 canvas with a margin of 126 px
            // becomes 1252x1052.
            preview = Bitmap.createBitmap(EraserBgActivity.canvasWidth+margin+margin,EraserBgActivity.canvasHeight+margin+margin,
                    cachedBitmap.getConfig());

            Canvas canvas = new Canvas(preview);
            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawBitmap(activity.sourceBitmap, margin, margin, null);
            // The tint covers only the canvas area, leaving the margins clear.
            canvas.drawRect(margin, margin, EraserBgActivity.canvasWidth+margin, EraserBgActivity.canvasHeight+margin, shaderPaint);

            BitmapShader checkerShader;

            shaderBitmap = Bitmap.createBitmap(EraserBgActivity.canvasWidth+margin+margin,EraserBgActivity.canvasHeight+margin+margin,
                    cachedBitmap.getConfig());
            canvas = new Canvas(shaderBitmap);
            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawBitmap(activity.sourceBitmap, margin, margin, null);


            // The untinted copy is scaled to fit the screen width and maximum canvas height, then
            // stored statically as a repeating shader.
            checkerShader = new BitmapShader(BitmapUtils.scaleToFit(shaderBitmap, activity.screenWidth, activity.canvasMaxHeight),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            EraserBgActivity.checkerShader = checkerShader;


            // The tinted preview is scaled the same way; its view is hidden again further down.
            shapeView.setImageBitmap(BitmapUtils.scaleToFit(preview, activity.screenWidth, activity.canvasMaxHeight));

            activity.editor.invalidate();
            activity.editor.setActive(true);

            // The main layout stops handling touches once the editor is in place.
            activity.mainLayout.setOnTouchListener(null);

            activity.editor.setMODE(1);

            activity.editor.invalidate();

            // The brush bar starts at the editor's offset plus 150, with size 18 and threshold 20
            // as fixed starting values.
            activity.brushBar.setProgress(activity.editor.getOffset() + 150);
            activity.sizeBar.setProgress(18);
            activity.thresholdBar.setProgress(20);

            // Cleared and reset to scale 1 first; the preview view is added before the editor, so
            // the editor draws above it.
            activity.mainLayout.removeAllViews();
            activity.mainLayout.setScaleX(1.0F);
            activity.mainLayout.setScaleY(1.0F);

            activity.mainLayout.addView(activity.shapeButton);
            activity.mainLayout.addView(activity.editor);
            activity.editor.invalidate();

            activity.shapeButton.setVisibility(View.GONE);
            activity.editor.setUndoRedoListener(new MultiCallback(activity, 17));

            // Recycled only after its config has been read for both new bitmaps and after it was
            // handed to the editor above.
            EraserBgActivity.cachedBitmap.recycle();

            activity.editor.setActionListener(new MultiListener(activity, 9));
        }
    }
}
