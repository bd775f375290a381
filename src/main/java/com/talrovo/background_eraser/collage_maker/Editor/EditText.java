/*
 * An edit field that, when Back is pressed before the input method handles it, hides the soft
 * keyboard, calls the attached dialog's reset callback if one is set, and dismisses that dialog.
 * setTextFragment must be called before Back is pressed.
 */
package com.talrovo.background_eraser.collage_maker.Editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import app.editor.dialog.AddTextDialog;

public class EditText extends AppCompatEditText {
    public AddTextDialog textFragment;

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // User has pressed Back key. So hide the keyboard
            InputMethodManager mgr = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(getWindowToken(), 0);
            if (textFragment.callback != null) {
                textFragment.callback.onReset();
            }
            textFragment.dismiss();
        }
        // Returning false leaves the key event to continue through normal key handling.
        return false;
    }

    public void setTextFragment(AddTextDialog fragment) {
        this.textFragment = fragment;
    }
}
