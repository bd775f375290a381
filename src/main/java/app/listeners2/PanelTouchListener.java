/*
 * Touch handler for the photo editor with two behaviours picked by mode. Both return false, so the
 * touch is not consumed and normal dispatch continues.
 */
package app.listeners2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.PhotoEditorActivity;
import com.talrovo.background_eraser.collage_maker.views.ZoomLayout;

import app.zoom.ZoomGestureListener;

public final class PanelTouchListener implements View.OnTouchListener {
    public final int mode;
    public final PhotoEditorActivity activity;

    public PanelTouchListener(PhotoEditorActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0: {
                // In mode 0, any touch slides the tools layout away if it is showing.
                if (activity.toolsLayout.getVisibility() == View.VISIBLE)
                    activity.slideDown(activity.toolsLayout);
                return false;
            }
            default: {
                ZoomLayout zoomLayout = activity.zoomLayout;
                Context context = activity;
                // ZoomLayout acts as the scale listener of a new detector, and a
                // ZoomGestureListener wrapping both becomes zoomLayout's touch listener. A fresh
                // detector is built on every touch routed here.
                ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, zoomLayout);
                zoomLayout.setOnTouchListener(new ZoomGestureListener(zoomLayout, scaleGestureDetector));
                return false;
            }
        }
    }
}
