/*
 * Produces LayoutTemplate lists whose paths are four-corner polygons in collage pixels, one per
 * photo in photo order. Non-free layouts come in a fixed order: across strips, then down strips
 * when there are 2 or more photos, then a grid and a big-photo layout when there are 3 or more,
 * then a circle-masked grid. The static block builds every count from 1 to 9 once at class load to
 * size the icon arrays.
 */
package layouts;

import android.graphics.PointF;

import com.talrovo.background_eraser.collage_maker.R;

import template.LayoutTemplate;
import template.MaskEntry;

import java.util.ArrayList;

/**
 * Builds the collage layouts for a photo count in a width x height collage: strips across, strips
 * down, a grid, one big photo beside the others and the grid cut to circles. Scrapbooks get one
 * free layout with the photos fanned out.
 */
public final class LayoutFactory {
    /** Mask shapes a template may give a ring. */
    public static final int[] maskIds = {R.drawable.collage_mask_circle};
    /** The layout list's icons, by photo count minus one; one per grid template. */
    public static final int[][] premiumIcons = new int[9][];

    static {
        for (int i = 0; i < premiumIcons.length; i++) {
            // A 1 x 1 collage is enough here because only the number of templates is read.
            int[] icons = new int[create(false, i + 1, 1, 1).templates.size()];
            java.util.Arrays.fill(icons, R.drawable.ic_collage_layout);
            premiumIcons[i] = icons;
        }
    }

    /**
     * Filled only by create; the constructor adds nothing.
     */
    public final ArrayList<LayoutTemplate> templates = new ArrayList<>();

    public static LayoutFactory create(boolean freeform, int count, int width, int height) {
        LayoutFactory factory = new LayoutFactory();
        if (freeform) {
            // fanned out from top left to bottom right, each half the collage
            LayoutTemplate free = new LayoutTemplate();
            for (int i = 0; i < count; i++) {
                // Offsets run from 0 to 0.5 of the collage: 3 photos get t = 0, 0.25 and 0.5; a
                // single photo gets 0.25, centring it.
                float t = count == 1 ? 0.25f : 0.5f * i / (count - 1);
                free.paths.add(rect(width * t, height * t, width * (t + 0.5f), height * (t + 0.5f)));
            }
            factory.templates.add(free);
            return factory;
        }
        factory.templates.add(strips(count, width, height, true));
        if (count > 1) {
            factory.templates.add(strips(count, width, height, false));
        }
        if (count > 2) {
            factory.templates.add(grid(count, width, height));
            // the first photo takes the left half, the others share the right
            LayoutTemplate big = new LayoutTemplate();
            big.paths.add(rect(0, 0, width / 2.0f, height));
            for (int i = 0; i < count - 1; i++) {
                // For 4 photos the right half is cut into 3 rows, each height / 3 tall.
                big.paths.add(rect(width / 2.0f, height * i / (count - 1.0f), width, height * (i + 1) / (count - 1.0f)));
            }
            big.primaryIndex = 0;
            factory.templates.add(big);
        }
        // A new grid rather than the one added above, so the masks belong to this template alone.
        LayoutTemplate shapes = grid(count, width, height);
        for (int i = 0; i < count; i++) {
            // Every path gets the circle mask, keyed by its photo index.
            shapes.masks.add(new MaskEntry(i, maskIds[0]));
        }
        factory.templates.add(shapes);
        return factory;
    }

    /** Equal strips side by side (across) or one under the other. */
    public static LayoutTemplate strips(int count, int width, int height, boolean across) {
        LayoutTemplate template = new LayoutTemplate();
        for (int i = 0; i < count; i++) {
            if (across) {
                template.paths.add(rect(width * i / (float) count, 0, width * (i + 1) / (float) count, height));
            } else {
                template.paths.add(rect(0, height * i / (float) count, width, height * (i + 1) / (float) count));
            }
        }
        return template;
    }

    /** Rows of ceil(sqrt(count)) cells; the last row's cells widen to fill it. */
    public static LayoutTemplate grid(int count, int width, int height) {
        LayoutTemplate template = new LayoutTemplate();
        // Example: 5 photos give 3 columns and 2 rows; the top row has 3 cells of width / 3 and
        // the bottom row 2 cells of width / 2.
        int columns = (int) Math.ceil(Math.sqrt(count));
        int rows = (int) Math.ceil(count / (float) columns);
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            // Only the last row can be short, and its cells divide the full width among the photos
            // left.
            int inRow = row == rows - 1 ? count - row * columns : columns;
            int column = i % columns;
            template.paths.add(rect(width * column / (float) inRow, height * row / (float) rows, width * (column + 1) / (float) inRow, height * (row + 1) / (float) rows));
        }
        return template;
    }

    public static PointF[] rect(float left, float top, float right, float bottom) {
        // Corners go top-left, top-right, bottom-right, bottom-left in screen coordinates, where y
        // grows downwards.
        return new PointF[]{new PointF(left, top), new PointF(right, top), new PointF(right, bottom), new PointF(left, bottom)};
    }
}
