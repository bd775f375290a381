/*
 * Turns pinch gestures into changes of the view's own zoom state. It writes fields of those views,
 * and of static views of BlurActivity and SplashActivity, directly. onScaleBegin prepares the blur
 * and splash views, onScale applies each step's factor to the view's matrix, and onScaleEnd
 * rescales the brush so it keeps its size on screen. For mode 0, begin and end only fall back to
 * the base class.
 */
package app.listeners2;

import android.view.ScaleGestureDetector;
import android.view.View;

import com.talrovo.background_eraser.collage_maker.activities.BlurActivity;
import com.talrovo.background_eraser.collage_maker.activities.SplashActivity;
import com.talrovo.background_eraser.collage_maker.draw.BlurView;
import com.talrovo.background_eraser.collage_maker.draw.SplashView;

/**
 * One scale listener serves three views. mode picks the class the stored view is cast to: 0
 * CollageView, 1 BlurView, anything else SplashView.
 */
public final class PinchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    /**
     * mode is public and not final, so it can be changed after construction; it must still match
     * the view's class.
     */
    public int mode;
    public final View view;

    /**
     * mode must match the view's real class, or the casts in onScale and onScaleBegin throw
     * ClassCastException.
     */
    public PinchScaleListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    /**
     * Each typed constructor sets mode from its argument's class, which keeps mode and the casts
     * in step.
     */
    public PinchScaleListener(CollageView collageView) {
        this(collageView, 0);
    }

    public PinchScaleListener(BlurView blurView) {
        this(blurView, 1);
    }

    public PinchScaleListener(SplashView splashView) {
        this(splashView, 2);
    }

    @Override
    @SuppressWarnings("DuplicateBranchesInSwitch")
    public boolean onScale(ScaleGestureDetector detector) {
        // Every branch returns true and so marks each event handled. ScaleGestureDetector then
        // restarts its span, and getScaleFactor gives the change since the last event, not since
        // the pinch began. This holds for mode 0 even when no layer is picked.
        switch (this.mode) {
            case 0: {
                CollageView collageView = (CollageView) view;
                // A negative selectedLayer means no layer is picked, so the gesture is consumed
                // without changing anything.
                if (collageView.selectedIndex >= 0) {
                    collageView.scale = detector.getScaleFactor();
                    detector.isInProgress();
                    // The factor is per event, so clamping to 0.1–5.0 limits how much one event
                    // can shrink or grow the layer.
                    collageView.scale = Math.max(0.1f, Math.min(collageView.scale, 5.0f));
                    // activeLayer is looked up again on every event: the entry at selectedIndex in
                    // the LayerList at currentIndex. A change to either index takes effect on the
                    // next event.
                    collageView.activeLayer = ((collage.LayerList) collageView.layers.get(collageView.currentIndex)).rings[collageView.selectedIndex];
                    // In freeform mode, the layer's own scaleTo applies the clamped factor instead
                    // of the matrix path below.
                    if (collageView.owner.freeform) {
                        collageView.activeLayer.scaleTo(collageView.scale, collageView.scale);
                    } else {
                        // Scaling about the layer's own centre keeps it in place. updateBounds
                        // follows so the next event pivots on the new size.
                        collageView.activeLayer.matrix.postScale(collageView.scale, collageView.scale, collageView.activeLayer.bounds.centerX(), collageView.activeLayer.bounds.centerY());
                        collageView.activeLayer.updateBounds();
                    }
                    collageView.invalidate();
                    collageView.requestLayout();
                }
                return true;
            }
            case 1: {
                float beforeZoom = detector.getScaleFactor();
                BlurView blurView = (BlurView) view;
                // When the running zoom would pass maxZoom, it is pinned and the matrix factor is
                // cut so matrix and zoom stay in step. Example: zoom 3, max 4, factor 1.5 gives
                // zoom 4 and an applied factor of 4/3.
                float previousZoom = blurView.zoom;
                blurView.zoom *= beforeZoom;
                // Only the upper bound is enforced, so pinching in can take zoom below 1.
                if (blurView.zoom > blurView.maxZoom) {
                    blurView.zoom = blurView.maxZoom;
                    beforeZoom = blurView.maxZoom / previousZoom;
                }
                // While the scaled image still fits the view in either dimension, it scales about
                // the view centre. Only once it overflows both does it scale about the pinch
                // focus.
                if ((blurView.imageWidth * blurView.zoom <= blurView.viewWidth)
                        || (blurView.imageHeight * blurView.zoom <= blurView.viewHeight)) {
                    // Example: an image 1000 wide at zoom 0.9 in a 1080-wide view fits (900 ≤
                    // 1080), so the pivot stays at the view centre even if the height overflows.
                    blurView.matrix.postScale(beforeZoom, beforeZoom, blurView.viewWidth / 2, blurView.viewHeight / 2);
                } else {
                    blurView.matrix.postScale(beforeZoom, beforeZoom, detector.getFocusX(), detector.getFocusY());
                }
                // The cached values are refreshed so readers of values see this scale.
                blurView.matrix.getValues(blurView.matrixValues);
                return true;
            }
            // Every mode except 0 and 1 lands here and uses the same clamping as the blur branch.
            default: {
                float beforeZoom = detector.getScaleFactor();
                SplashView splashView = (SplashView) view;
                float previousZoom = splashView.zoom;
                splashView.zoom *= beforeZoom;
                if (splashView.zoom > splashView.maxZoom) {
                    splashView.zoom = splashView.maxZoom;
                    beforeZoom = splashView.maxZoom / previousZoom;
                }
                // As in the blur branch, the pivot is the view centre while the image fits in
                // either dimension, so a zoomed-out image stays centred.
                if ((splashView.imageWidth * splashView.zoom <= splashView.viewWidth)
                        || (splashView.imageHeight * splashView.zoom <= splashView.viewHeight)) {
                    splashView.matrix.postScale(beforeZoom, beforeZoom, splashView.viewWidth / 2, splashView.viewHeight / 2);
                } else {
                    splashView.matrix.postScale(beforeZoom, beforeZoom, detector.getFocusX(), detector.getFocusY());
                }
                // matrixValues is refreshed here as in the blur branch.
                splashView.matrix.getValues(splashView.matrixValues);
                return true;
            }
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        switch (this.mode) {
            case 1: {
                // The overlay is hidden and dragging is cancelled so the pinch is not also handled
                // as a drag. State 1 or 3 becomes 3, any other becomes 2.
                BlurActivity.blurOverlay.setVisibility(View.INVISIBLE);
                BlurView blurView = (BlurView) view;
                if (blurView.state != 1 && blurView.state != 3) {
                    blurView.state = 2;
                } else {
                    blurView.state = 3;
                }

                blurView.dragging = false;
                return true;
            }
            case 2: {
                // The splash preview is hidden the same way, and the same state rule applies: 1 or
                // 3 becomes 3, anything else becomes 2.
                SplashActivity.previewImage.setVisibility(View.INVISIBLE);
                SplashView splashView = (SplashView) view;
                if (splashView.state != 1 && splashView.state != 3) {
                    splashView.state = 2;
                } else {
                    splashView.state = 3;
                }

                splashView.dragging = false;
                return true;
            }
            default: {
                // Mode 0 and any unknown mode use the base behaviour, which accepts the gesture.
                return super.onScaleBegin(detector);
            }
        }
    }

    // once scaling ends, the brush size is recalculated for the new zoom level
    @Override
    @SuppressWarnings("DuplicateBranchesInSwitch")
    public void onScaleEnd(final ScaleGestureDetector detector) {
        switch (this.mode) {
            case 1: {
                BlurView blurView = (BlurView) view;
                // Dividing by zoom keeps the brush the same size on screen. The +50 sets a floor:
                // progress 50 at zoom 2 gives (50+50)/2 = 50.
                blurView.shapeRadius = (float) (BlurActivity.blurSeekBar.getProgress() + 50) / blurView.zoom;
                // The shape preview gets the same ratio, so the drawn outline matches the brush.
                BlurActivity.shapePreview.setShapeRadiusRatio((float) (BlurActivity.blurSeekBar.getProgress() + 50) / blurView.zoom);
                blurView.refresh();
                break;
            }
            case 2: {
                SplashView splashView = (SplashView) view;
                // +10 keeps a minimum, so progress 0 at zoom 1 gives 10.
                splashView.radiusRatio = (float) (SplashActivity.sizeSeekBar.getProgress() + 10) / splashView.zoom;
                splashView.refresh();
                break;
            }
            default: {
                // Mode 0 has nothing to update when the pinch ends.
                super.onScaleEnd(detector);
                break;
            }
        }
    }
}
