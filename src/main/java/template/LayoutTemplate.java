/*
 * Mutable holder: the two lists are final but other code fills and reads them, and primaryIndex is
 * a plain int with no range check here.
 */
package template;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One collage layout: a polygon (PointF[], collage pixels) per photo, the masks some rings use and
 * the ring that counts as the main one.
 */
public final class LayoutTemplate {
    public final ArrayList<PointF[]> paths = new ArrayList<>();
    public final ArrayList<MaskEntry> masks = new ArrayList<>();
    public int primaryIndex;
}
