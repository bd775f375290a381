/*
 * Routes one seek bar's progress to the photo editor: mode 0 sets brush opacity, mode 1 sets brush
 * size, and any other mode sets the selected sticker's alpha. Only progress changes act, and touch
 * start and stop are ignored.
 */
package app.listeners2;

import android.widget.SeekBar;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import editor.BrushHolder;
import editor.BrushTool;
import app.sticker.Sticker;

public final class EditorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;
    public final int mode;

    public EditorSeekBarListener(PhotoEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        final PhotoEditorActivity activity = this.activity;
        switch (mode) {
            case 0: {
                BrushTool brushTool = activity.editorController.brushTool;
                if (brushTool != null)
                    brushTool.setPaintOpacity((int) (progress / 100.0 * 255.0));
                break;
            }
            case 1: {
                final BrushHolder brushHolder = activity.editorController;
                // The brush size is offset by 10, so progress 0 gives size 10 and progress 40
                // gives 50.
                final float size = (float) progress + 10.0f;
                BrushTool brushTool = brushHolder.brushTool;
                if (brushTool != null)
                    brushTool.setBrushSize(size);
                break;
            }
            default: {
                final Sticker currentSticker = activity.photoEditorView.getCurrentSticker();
                if (currentSticker != null)
                    currentSticker.setAlpha(progress);
                activity.photoEditorView.invalidate();
                break;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
