package androidx.appcompat.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import body.BodyTaskState;

/**
 * The app's own merged touch listener (the minifier put it in this package): the kind chooses
 * the role. Kinds: 3 body refine compare (TaskRunnable 5).
 */
public final class j2_2 implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public j2_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 3: {
                // The photo as it was while pressed, the refined one again on release.
                BodyTaskState state = (BodyTaskState) target;
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    state.scaleImage.setImageBitmap(state.sourceBitmap);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    state.scaleImage.setImageBitmap(state.resultBitmap);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
