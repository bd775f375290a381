/*
 * Keeps a reference to one HslFragment; a click calls dismiss on it and applies nothing else.
 */
package app.editor.dialog;

import android.view.View;

/**
 * Dismisses the HslFragment and leaves the editor image as it was.
 */
public final class CloseHslClickListener implements View.OnClickListener {
    public final HslFragment dialog;

    public CloseHslClickListener(HslFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
