/*
 * Text sticker built once from a StyleState. The constructor fixes the paints, the padding and a
 * StaticLayout as wide as the widest line; draw paints the optional rounded background and then
 * the layout through the sticker matrix. The sticker's size is the layout plus padding on every
 * side, and its own alpha scales both the text alpha and the background alpha at draw time. Style
 * changes made after construction only take effect for the fields that draw reads again.
 */
package app.textstyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import app.sticker.Sticker;

/**
 * A text sticker drawn from the text dialog's StyleState: font, size, colour and alpha, shadow,
 * alignment, and an optional rounded background with padding.
 */
public class StyledTextSticker extends Sticker {
    public final StyleState style;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final StaticLayout layout;
    public final int paddingX;
    public final int paddingY;
    public final float cornerRadius;
    public int alpha = 255;

    public StyledTextSticker(Context context, StyleState style) {
        this.style = style;
        float density = context.getResources().getDisplayMetrics().density;
        // textSize is in sp and is turned into pixels through the display metrics.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.textSize,
                context.getResources().getDisplayMetrics()));
        // textAlpha replaces whatever alpha textColor had.
        textPaint.setColor(Color.argb(style.textAlpha, Color.red(style.textColor), Color.green(style.textColor), Color.blue(style.textColor)));
        textPaint.setShader(style.shader);
        if (style.shadow != null) {
            textPaint.setShadowLayer(style.shadow.radius, style.shadow.dx, style.shadow.dy, style.shadow.color);
        }
        if (style.fontName != null) {
            // If a font cannot be loaded, the default typeface stays in place.
            try {
                textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + style.fontName));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        Layout.Alignment alignment = style.alignment == View.TEXT_ALIGNMENT_TEXT_START ? Layout.Alignment.ALIGN_NORMAL
                : style.alignment == View.TEXT_ALIGNMENT_TEXT_END ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        String text = style.text == null ? "" : style.text;
        // Starting at 1 keeps the layout width positive for empty text. Lines measuring 80.2 and
        // 120.5 pixels give a width of 121, so no line wraps.
        int width = 1;
        for (String line : text.split("\n")) {
            width = Math.max(width, (int) Math.ceil(Layout.getDesiredWidth(line, textPaint)));
        }
        layout = new StaticLayout(text, textPaint, width, alignment, 1f, 0f, false);
        // Padding and radius are in dp. At density 2, a padding of 8 gives 16 pixels, truncated to
        // an int.
        paddingX = (int) (style.paddingHorizontal * density);
        paddingY = (int) (style.paddingVertical * density);
        cornerRadius = style.radius * density;
        backgroundPaint.setColor(style.backgroundColor);
    }

    @Override
    public int getWidth() {
        return layout.getWidth() + 2 * paddingX;
    }

    @Override
    public int getHeight() {
        return layout.getHeight() + 2 * paddingY;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (style.backgroundEnabled) {
            // Alphas are scaled by the sticker alpha in integer arithmetic: a value of 200 at
            // sticker alpha 128 gives 100.
            backgroundPaint.setAlpha(style.backgroundAlpha * alpha / 255);
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, backgroundPaint);
        }
        textPaint.setAlpha(style.textAlpha * alpha / 255);
        // Shifting by the padding places the text inside the background rectangle.
        canvas.translate(paddingX, paddingY);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }
}
