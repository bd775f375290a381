/*
 * Holds a pixel height, and run copies that height onto the text dialog's font scroll panel.
 */
package tasks;

import android.view.ViewGroup;

import app.editor.dialog.AddTextDialog;

/**
 * Gives the text dialog's colour/font panel the keyboard's height, so swapping the keyboard for
 * the panel keeps the tools row where it is.
 */
public final class KeyboardRunnable implements Runnable {
    public final int height;
    public final int kind;
    public final AddTextDialog dialog;

    public KeyboardRunnable(int height, int kind, AddTextDialog dialog) {
        this.height = height;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The panel may not exist yet when this runs; then nothing changes and this height is not
        // applied.
        if (dialog.fontScrollLayout == null) {
            return;
        }
        ViewGroup.LayoutParams params = dialog.fontScrollLayout.getLayoutParams();
        params.height = height;
        // Setting the params again is what makes the view lay out at the new height.
        dialog.fontScrollLayout.setLayoutParams(params);
    }
}
