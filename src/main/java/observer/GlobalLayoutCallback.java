/*
 * Works out the soft keyboard's height on every global layout pass of the probe popup. It tells
 * the popup's listeners only when the value differs from the last one stored on the popup.
 */
package observer;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import app.listeners2.KeyboardListener;
import ui.KeyboardPopupWindow;

/**
 * Layout listener of the keyboard probe popup: the keyboard height is the part of the screen
 * below the popup's visible frame; each change is passed to the popup's listeners. Two callbacks
 * of the same popup are equal, so the one added in onResume can be removed in onPause.
 */
public final class GlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardPopupWindow popup;
    public final int kind;

    public GlobalLayoutCallback(KeyboardPopupWindow popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        popup.keyResizeContainer.getWindowVisibleDisplayFrame(frame);
        int screenHeight = popup.activity.getResources().getDisplayMetrics().heightPixels;
        // This is the part of the screen below the visible frame. For example, a 2400-pixel screen
        // with the frame ending at 1500 gives 900, and a frame reaching past the screen height is
        // clamped to 0.
        int height = Math.max(0, screenHeight - frame.bottom);
        // lastHeight lives on the popup, so repeated passes at an unchanged height notify nobody.
        if (height != popup.lastHeight) {
            popup.lastHeight = height;
            for (Object listener : popup.items) {
                ((KeyboardListener) listener).onHeightChanged(height);
            }
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GlobalLayoutCallback && ((GlobalLayoutCallback) other).popup == popup
                && ((GlobalLayoutCallback) other).kind == kind;
    }

    @Override
    public int hashCode() {
        // Built from the popup's identity hash, which matches the == comparison in equals, plus
        // kind.
        return System.identityHashCode(popup) * 31 + kind;
    }
}
