/*
 * Mutable settings that the text dialog fills. StyledTextSticker reads them once in its
 * constructor to build its paints and layout, and reads the background switch and alphas again on
 * each draw.
 */
package app.textstyle;

import android.graphics.Color;
import android.graphics.Shader;

import data.ShadowStyle;

import java.util.ArrayList;

/**
 * Everything the text dialog sets for one text sticker. alignment holds View.TEXT_ALIGNMENT
 * values; alphas run 0..255.
 */
public final class StyleState {
    public String text;
    public int textColor;
    public int textAlpha;
    public int textSize;
    public String fontName;
    public Shader shader;
    public int alignment;
    public int selectedColorIndex;
    public boolean backgroundEnabled;
    public int backgroundColor;
    public int backgroundAlpha;
    public int radius;
    public int paddingHorizontal;
    public int paddingVertical;
    public int measuredWidth;
    public int measuredHeight;
    public ShadowStyle shadow;

    /** The shadow list of the text dialog; the first entry is "no shadow". */
    public static ArrayList<ShadowStyle> defaultShadows() {
        // A fresh list is built on every call, so one caller changing it does not affect another.
        ArrayList<ShadowStyle> shadows = new ArrayList<>();
        // The first entry has zero values and a transparent colour, so choosing it gives no
        // visible shadow.
        shadows.add(new ShadowStyle(0f, 0f, 0f, Color.TRANSPARENT));
        shadows.add(new ShadowStyle(8f, 4f, 4f, Color.BLACK));
        shadows.add(new ShadowStyle(8f, -4f, -4f, Color.BLACK));
        shadows.add(new ShadowStyle(12f, 0f, 0f, Color.WHITE));
        shadows.add(new ShadowStyle(10f, 5f, 5f, Color.RED));
        shadows.add(new ShadowStyle(10f, 5f, 5f, Color.BLUE));
        shadows.add(new ShadowStyle(10f, 5f, 5f, Color.GREEN));
        shadows.add(new ShadowStyle(10f, 5f, 5f, Color.YELLOW));
        return shadows;
    }
}
