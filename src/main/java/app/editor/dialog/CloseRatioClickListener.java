/*
 * Dismisses the ratio dialog it holds when the bound view is clicked, with no save step.
 */
package app.editor.dialog;

import android.view.View;

public final class CloseRatioClickListener implements View.OnClickListener {
    public final RatioFragment fragment;

    public CloseRatioClickListener(RatioFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        fragment.dismiss();
    }
}
