/*
 * Immutable value object whose four fields are fixed in the constructor.
 */
package data;

/**
 * A text shadow: blur radius, offset and colour, as given to TextView.setShadowLayer.
 */
public final class ShadowStyle {
    public final float radius;
    public final float dx;
    public final float dy;
    public final int color;

    public ShadowStyle(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }
}
