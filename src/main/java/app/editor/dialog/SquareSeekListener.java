/*
 * Turns seek bar moves into live text-style edits in AddTextDialog. Each instance is bound to one
 * owner and one kind. On every progress change it shows the raw value in a label, stores the
 * setting in the shared StyleState at owner.textData, and restyles the preview text view. Kinds 0
 * and 3 invert progress into an alpha, kinds 1 and 2 set padding in dp, kind 4 sets text size, and
 * any other kind sets the corner radius. The start and stop tracking callbacks do nothing.
 */
package app.editor.dialog;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.SeekBar;

import util.EditorUtils;

import app.textstyle.StyleState;

public final class SquareSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Chooses which property this bar edits. It is fixed at construction, so one listener instance
     * is needed per seek bar.
     */
    public final int kind;
    public final AddTextDialog owner;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int value;
        StyleState style;
        GradientDrawable background;
        // kind selects which text style property this seek bar edits
        switch (this.kind) {
            case 0:
                // The label shows the raw bar value before it is inverted.
                owner.colorLabel.setText(String.valueOf(progress));
                // Inverts the value, so a bar at 0 is fully opaque. For example, progress 55 gives
                // alpha 200.
                progress = 255 - progress;
                style = owner.textData;
                style.textAlpha = progress;
                owner.previewTextView.setTextColor(Color.argb(progress, Color.red(owner.textData.textColor), Color.green(owner.textData.textColor), Color.blue(owner.textData.textColor)));
                return;
            case 1:
                owner.widthLabel.setText(String.valueOf(progress));
                // Only the left and right padding change, converted from dp to pixels. Top and
                // bottom keep their current pixel values, and textData stores the dp number.
                owner.previewTextView.setPadding(EditorUtils.dpToPx(owner.requireContext(), progress), owner.previewTextView.getPaddingTop(), EditorUtils.dpToPx(owner.getContext(), progress), owner.previewTextView.getPaddingBottom());
                owner.textData.paddingHorizontal = progress;
                return;
            case 2:
                owner.heightLabel.setText(String.valueOf(progress));
                owner.previewTextView.setPadding(owner.previewTextView.getPaddingLeft(), EditorUtils.dpToPx(owner.requireContext(), progress), owner.previewTextView.getPaddingRight(), EditorUtils.dpToPx(owner.getContext(), progress));
                owner.textData.paddingVertical = progress;
                return;
            case 3:
                owner.backgroundLabel.setText(String.valueOf(progress));
                // Inverted like the text alpha: progress 100 gives a background alpha of 155.
                value = 255 - progress;
                owner.textData.backgroundAlpha = value;
                // From here the locals progress and value are reused for the red and green
                // channels and no longer hold seek values.
                progress = Color.red(owner.textData.backgroundColor);
                value = Color.green(owner.textData.backgroundColor);
                style = owner.textData;
                int blue = Color.blue(style.backgroundColor);
                // A new drawable carries both the new alpha and the stored radius, so changing
                // transparency keeps the current corners.
                background = new GradientDrawable();
                background.setColor(Color.argb(owner.textData.backgroundAlpha, progress, value, blue));
                background.setCornerRadius(EditorUtils.dpToPx(owner.requireContext(), owner.textData.radius));
                owner.previewTextView.setBackground(background);
                return;
            case 4:
                owner.sizeLabel.setText(String.valueOf(progress));
                // The size never goes below 15. For example, progress 8 sets size 15 while the
                // label still reads 8.
                progress = Math.max(progress, 15);
                owner.previewTextView.setTextSize(progress);
                owner.textData.textSize = progress;
                return;
            // Any kind outside 0–4 lands here and edits the corner radius.
            default:
                owner.radiusLabel.setText(String.valueOf(progress));
                owner.textData.radius = progress;
                background = new GradientDrawable();
                background.setCornerRadius(EditorUtils.dpToPx(owner.requireContext(), progress));
                style = owner.textData;
                // Rebuilds the color from the stored backgroundAlpha, so a radius change keeps the
                // chosen transparency.
                background.setColor(Color.argb(style.backgroundAlpha, Color.red(owner.textData.backgroundColor), Color.green(owner.textData.backgroundColor), Color.blue(owner.textData.backgroundColor)));
                owner.previewTextView.setBackground(background);
        }
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    public SquareSeekListener(AddTextDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
