/*
 * Holds a brush's icon and resource ids and decodes the ids into bitmaps lazily, keeping the list
 * after the first getBitmaps call.
 */
package app.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * One magic-brush group: its icon and the pattern images a stroke stamps along its path.
 */
public final class MagicBrush {
    public final int iconRes;
    public final List<Integer> drawableIds;
    public final Context context;
    /** Decoded on first use, in the order of drawableIds. */
    public List<Bitmap> bitmaps;

    public MagicBrush(int iconRes, List<Integer> drawableIds, Context context) {
        this.iconRes = iconRes;
        this.drawableIds = drawableIds;
        // Keeping the application context avoids holding on to the screen that built the brush.
        this.context = context.getApplicationContext();
    }

    public List<Bitmap> getBitmaps() {
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
            for (int id : drawableIds) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
                // Ids that fail to decode are skipped, so the list can be shorter than
                // drawableIds.
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        }
        return bitmaps;
    }
}
