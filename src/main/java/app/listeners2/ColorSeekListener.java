/*
 * Builds the brush colour from three bars that share their values through one-element arrays. Each
 * bar writes its own array, reads the other two and sends a hex colour string to the activity on
 * every change.
 */
package app.listeners2;

import android.widget.SeekBar;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;

import java.util.Locale;

/**
 * One bar of the editor's custom RGB colour: it stores its channel, then the three channels make
 * the brush colour. channel 0 is red (others: green, blue), 1 green (red, blue), 2 blue (red,
 * green).
 */
public final class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoEditorActivity activity;
    public final int[] own;
    public final int[] first;
    public final int[] second;
    public final int channel;

    public ColorSeekListener(PhotoEditorActivity activity, int[] own, int[] first, int[] second, int channel) {
        this.activity = activity;
        this.own = own;
        this.first = first;
        this.second = second;
        this.channel = channel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Another bar receives this array as its first or second, so the value it stores here is
        // what the other bars read.
        own[0] = progress;
        int red = channel == 0 ? own[0] : first[0];
        // Example: for channel 1 at 128, with first[0] = 255 for red and second[0] = 0 for blue,
        // the string is "#FF8000".
        int green = channel == 1 ? own[0] : channel == 0 ? first[0] : second[0];
        int blue = channel == 2 ? own[0] : second[0];
        // Progress must stay within 0 to 255 for each channel to give exactly two hex digits.
        activity.applyColorHex(String.format(Locale.US, "#%02X%02X%02X", red, green, blue));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
