/*
 * Bound to a single SquareFragment for its whole life; the click handler does nothing except close
 * it.
 */
package app.editor.dialog;

import android.view.View;

public final class CloseSquareClickListener implements View.OnClickListener {
    public final SquareFragment fragment;

    public CloseSquareClickListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        // Dismisses without setting a new image on the editor view.
        fragment.dismiss();
    }
}
