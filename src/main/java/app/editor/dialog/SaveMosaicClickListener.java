/*
 * On click, starts an EditorTask built with the mosaic dialog and 14, passing it no parameters.
 */
package app.editor.dialog;

import android.view.View;

import app.listeners2.EditorTask;

public final class SaveMosaicClickListener implements View.OnClickListener {
    public final MosaicFragment fragment;

    public SaveMosaicClickListener(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View view) {
        new EditorTask(fragment, 14).execute(new Void[0]);
    }
}
