/*
 * Routes seek bar changes on the eraser screen to the activity's DrawingEditor, with the
 * constructor's mode choosing which setting the bar controls. Modes 0 to 2 set the editor's offset
 * and mode 3 its brush radius, both live while dragging. Any other mode acts only when the drag
 * stops: it sets the threshold and starts a MaskTask.
 */
package app.listeners2;

import android.widget.SeekBar;

import com.talrovo.background_eraser.collage_maker.activities.EraserBgActivity;

import eraser.DrawingEditor;
import eraser.MaskTask;

public final class EraserSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final EraserBgActivity activity;

    public EraserSeekBarListener(EraserBgActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (mode) {
            case 0: {
                if (activity.editor != null) {
                    // Offset is centred on progress 150, so progress 150 gives offset 0, 100 gives
                    // -50 and 200 gives 50.
                    activity.editor.setOffset(progress - 150);
                    activity.editor.invalidate();
                    return;
                }
                return;
            }
            case 1: {
                if (activity.editor != null) {
                    activity.editor.setOffset(progress - 150);
                    activity.editor.invalidate();
                    return;
                }
                return;
            }
            case 2: {
                if (activity.editor != null) {
                    activity.editor.setOffset(progress - 150);
                    activity.editor.invalidate();
                    return;
                }
                return;
            }
            case 3: {
                if (activity.editor != null) {
                    // Adding 2 keeps the radius at 2 or more for non-negative progress; progress 0
                    // gives radius 2.
                    activity.editor.setRadius(progress + 2);
                    activity.editor.invalidate();
                    return;
                }
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3: {
                return;
            }
            default: {
                if (activity.editor != null) {
                    // The threshold waits for release, so the mask is rebuilt once per drag rather
                    // than on every step; progress 20 gives threshold 30.
                    activity.editor.setThreshold(seekBar.getProgress() + 10);
                    // running is set before execute, so a release while a MaskTask is still going
                    // starts no second task. A null sourceImage keeps the new threshold but skips
                    // the rebuild.
                    if (activity.editor.sourceImage != null && !activity.editor.running) {
                        activity.editor.running = true;
                        (new MaskTask(activity.editor, DrawingEditor.maskTarget, 0)).execute(new Void[0]);
                    }
                }
            }
        }
    }
}
