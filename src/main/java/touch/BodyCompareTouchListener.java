/*
 * Picks a touch role by kind. Only kind 3 is handled: while pressed, the BodyTaskState's image
 * view shows the source bitmap, and it shows the result bitmap again afterwards.
 */
package touch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import body.BodyTaskState;

/**
 * Touch listener whose kind chooses the role. Kinds: 3 body refine compare (TaskRunnable 5).
 */
public final class BodyCompareTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public BodyCompareTouchListener(Object target, int kind) {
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
                // Consuming ACTION_DOWN is required, because a view only receives the later UP or
                // CANCEL of a gesture whose down it consumed.
                return true;
            }
            default:
                // Other kinds leave the event unconsumed, so the view's normal touch handling
                // runs.
                return false;
        }
    }
}
