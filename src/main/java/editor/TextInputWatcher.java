/*
 * Text watcher that casts its target to AddTextDialog on every change; only afterTextChanged acts.
 */
package editor;

import android.text.Editable;
import android.text.TextWatcher;

import app.editor.dialog.AddTextDialog;

/**
 * Kind 2: what is typed in the text dialog becomes the style's text and the preview's text.
 */
public final class TextInputWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public TextInputWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // target must be an AddTextDialog whatever kind is, or this cast throws.
        AddTextDialog dialog = (AddTextDialog) target;
        // Takes the full current text each time, so edits anywhere, including clearing to empty,
        // stay in step.
        dialog.textData.text = s.toString();
        dialog.previewTextView.setText(s.toString());
    }
}
