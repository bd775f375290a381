/*
 * Dismisses the mosaic dialog it holds when the bound view is clicked, with no save step.
 */
package app.editor.dialog;

import android.view.View;

public final class CloseMosaicClickListener implements View.OnClickListener {
    public final MosaicFragment fragment;

    public CloseMosaicClickListener(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        fragment.dismiss();
    }
}
