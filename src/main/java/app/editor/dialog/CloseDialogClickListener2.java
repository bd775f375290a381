package app.editor.dialog;

import android.view.View;

public final class CloseDialogClickListener2 implements View.OnClickListener {
    public final SquareFragment fragment;

    public CloseDialogClickListener2(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        // Dismisses without setting a new image on the editor view.
        fragment.dismiss();
    }
}
