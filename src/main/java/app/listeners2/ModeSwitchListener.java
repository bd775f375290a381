/*
 * Handles two kinds of toggle, chosen by mode. Mode 0 is a theme switch on HomeActivity: it saves
 * the choice in the private "push" preferences and relaunches from the splash screen. Any other
 * mode drives AddTextDialog's background checkbox and keeps textData.backgroundEnabled and the
 * preview in step with it.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import app.editor.dialog.AddTextDialog;
import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;
import com.talrovo.background_eraser.collage_maker.activities.SplashScreenActivity;

public final class ModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    /**
     * Cast to HomeActivity in mode 0 and to AddTextDialog otherwise, so a target of the wrong type
     * throws ClassCastException when the toggle fires.
     */
    public final Object target;

    public ModeSwitchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final Object target = this.target;
        switch (mode) {
            case 0: {
                SharedPreferences.Editor editor;
                // The flag is inverted: checked stores dark = false and unchecked stores dark =
                // true. apply() writes asynchronously and does not block the UI thread.
                if (isChecked) {
                    editor = ((HomeActivity) target).getSharedPreferences("push", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("dark", false);
                    editor.apply();
                } else {
                    editor = ((HomeActivity) target).getSharedPreferences("push", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("dark", true);
                    editor.apply();
                }
                final HomeActivity homeActivity = (HomeActivity) target;
                // Finishing after starting the splash screen removes this HomeActivity from the
                // back stack, so Back does not return to it.
                homeActivity.startActivity(new Intent(homeActivity, SplashScreenActivity.class));
                homeActivity.finish();
                break;
            }
            default: {
                // Unchecking removes the background and resets the preview to wrap_content in
                // both dimensions.
                if (!isChecked) {
                    AddTextDialog dialog = (AddTextDialog) target;
                    dialog.textData.backgroundEnabled = false;
                    dialog.previewTextView.setBackgroundResource(0);
                    dialog.previewTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    AddTextDialog dialog = (AddTextDialog) target;
                    // The background is enabled only if the checkbox is being pressed right now or
                    // was already enabled; a check made any other way is undone and the flag
                    // cleared.
                    if (dialog.backgroundCheckBox.isPressed() || dialog.textData.backgroundEnabled) {
                        dialog.textData.backgroundEnabled = true;
                        dialog.applyStyle();
                    } else {
                        dialog.backgroundCheckBox.setChecked(false);
                        dialog.textData.backgroundEnabled = false;
                        dialog.applyStyle();
                    }
                }
                break;
            }
        }
    }
}
