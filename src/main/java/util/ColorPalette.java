/*
 * Builds the palette as hex strings, making a new list on every call.
 */
package util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's colour palette: white, black, then 78 hues
 * in four rows of lightness. The colour lists leave out the last two entries.
 */
public final class ColorPalette {

    private ColorPalette() {
    }

    public static ArrayList<String> colors() {
        ArrayList<String> colors = new ArrayList<>();
        colors.add("#FFFFFF");
        colors.add("#000000");
        float[][] shades = {{1f, 1f}, {0.6f, 1f}, {1f, 0.6f}, {0.35f, 0.95f}};
        for (float[] shade : shades) {
            // The cap of 80 entries cuts the last row to 18 hues; the hue steps by 18 degrees,
            // from 0 to 342.
            for (int i = 0; i < 20 && colors.size() < 80; i++) {
                int color = Color.HSVToColor(new float[]{i * 18f, shade[0], shade[1]});
                // Masking drops the alpha byte so exactly six hex digits are printed; for example,
                // hue 0 in the first row gives #FF0000.
                colors.add(String.format(Locale.US, "#%06X", color & 0xFFFFFF));
            }
        }
        return colors;
    }
}
