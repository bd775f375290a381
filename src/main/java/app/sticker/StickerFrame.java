/*
 * Draws a sticker's selection outline from its mapped corners, then places each handle at the
 * corner it names and draws it with a shared white paint.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

import sticker.MenuItem;

/**
 * The border and handles around the selected sticker. hidden keeps them off screen until a
 * sticker is picked again.
 */
public final class StickerFrame {
    public boolean hidden;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerFrame() {
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
        iconPaint.setColor(Color.WHITE);
    }

    /** Draws the border of the sticker and places and draws the given handles at its corners. */
    public void draw(Canvas canvas, Sticker sticker, List<MenuItem> icons) {
        float[] c = sticker.getMappedCorners();
        // The four lines draw the top, left, right and bottom edges in that order from the corner
        // array.
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        for (MenuItem icon : icons) {
            // corner picks a pair from the corner array: 0 is left-top and 3 is right-bottom,
            // which reads c[6] and c[7]. Positions are rewritten on every draw, so the handles
            // follow the sticker.
            icon.x = c[icon.corner * 2];
            icon.y = c[icon.corner * 2 + 1];
            icon.draw(canvas, iconPaint);
        }
    }
}
