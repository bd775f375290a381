/*
 * Whenever the radio group's checked button changes, this sets the HslFragment's cachedBitmap to
 * null, whichever button was chosen.
 */
package app.editor.dialog;

import android.widget.RadioGroup;

public final class ResetSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final HslFragment dialog;

    public ResetSelectionListener(HslFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        this.dialog.cachedBitmap = null;
    }
}
