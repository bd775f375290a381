/*
 * Applies a position chosen from a list to the collage's colour: mode 0 hands it to the collage
 * view, and any other mode uses it directly as a colour int for the fill paint.
 */
package app.listeners2;

import android.graphics.Paint;

import app.adapter.PositionListener;
import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;

public final class CollageColorListener implements PositionListener {
    public final CollageActivity activity;
    public final int mode;

    public CollageColorListener(CollageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onPositionChanged(int position) {
        final CollageActivity activity = this.activity;
        switch (mode) {
            case 0: {
                activity.collageView.updateColor(position);
                break;
            }
            default: {
                CollageView collageView = activity.collageView;
                // The paint is created only on first use, and clearing its shader lets the plain
                // colour show instead of any gradient or pattern set earlier.
                if (collageView.fillPaint == null)
                    collageView.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                collageView.fillPaint.setShader(null);
                collageView.fillPaint.setColor(position);
                collageView.postInvalidate();
                break;
            }
        }
    }
}
