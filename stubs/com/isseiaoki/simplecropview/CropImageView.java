/*
 * Ignores XML attributes and offers no loading from a Uri or saving, unlike SimpleCropView; only
 * two crop modes and quarter-turn rotations exist here.
 */
package com.isseiaoki.simplecropview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.animation.ValueAnimationListener;
import app.crop.CropRectAnimator;
import app.crop.CropRotateAnimator;

// Stand-in for SimpleCropView's CropImageView (not served): shows the image fitted and rotated
// in the view with a crop frame over it. The frame is dragged by its inside and resized by its
// corners (kept at the custom ratio in CUSTOM mode); getCroppedBitmap returns the framed part of
// the rotated image. Frame and rotation changes animate through the app's crop animators
// (app.crop), which set the frame, scale and rotation fields below directly.
public class CropImageView extends ImageView {
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int LEFT_BOTTOM = 4;
    private static final int RIGHT_BOTTOM = 5;

    /** View width and height inside the padding. */
    public int viewWidth;
    public int viewHeight;
    /** Scale and rotation (degrees) of the image. */
    public float imageScale = 1f;
    public float imageAngle;
    /** Crop frame, in view coordinates. */
    public RectF frameRect = new RectF();
    /** Bounds of the shown image, in view coordinates; null until laid out. */
    public RectF imageRect;
    /** True while the rotation or the frame animates. */
    public boolean isRotating;
    public boolean isAnimating;

    private final Matrix matrix = new Matrix();
    private final PointF center = new PointF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private CropMode cropMode = CropMode.FREE;
    private PointF customRatio = new PointF(1f, 1f);
    /**
     * Fixed at 100 ms with no setter here, unlike SimpleCropView, where both the duration and
     * whether to animate at all can be set.
     */
    private int animationDurationMillis = 100;
    private Bitmap bitmap;
    private ValueAnimator animator;
    private int touchArea = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    /**
     * The attributes are only passed to ImageView here, whereas SimpleCropView reads its crop
     * mode, colours and sizes from them, so XML settings for those have no effect.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        overlayPaint.setColor(0xBB000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2f * density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(1f * density);
        handlePaint.setColor(0xFFFFFFFF);
    }

    /** Sets the image; the rotation and crop mode stay, the frame is set anew. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        imageRect = null;
        setupLayout(viewWidth, viewHeight);
    }

    public void setCropMode(CropMode mode) {
        if (mode == CropMode.CUSTOM) {
            setCustomRatio(1, 1);
        } else {
            cropMode = mode;
            recalculateFrameRect(animationDurationMillis);
        }
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        if (ratioX == 0 || ratioY == 0) {
            return;
        }
        cropMode = CropMode.CUSTOM;
        customRatio = new PointF(ratioX, ratioY);
        recalculateFrameRect(animationDurationMillis);
    }

    /** Rotates the image by a quarter turn, animated; the frame is set anew at the end. */
    public void rotateImage(RotateDegrees degrees) {
        if (isRotating && animator != null) {
            animator.cancel();
        }
        float angle = imageAngle + degrees.getValue();
        if (bitmap == null || viewWidth == 0 || viewHeight == 0) {
            imageAngle = angle % 360f;
            return;
        }
        float scale = calcScale(viewWidth, viewHeight, angle);
        playAnimation(new CropRotateAnimator(this, imageAngle, angle - imageAngle, imageScale, scale - imageScale, angle, scale), animationDurationMillis);
    }

    /** Places the frame for the crop mode again, animated. */
    private void recalculateFrameRect(int durationMillis) {
        if (imageRect == null) {
            return;
        }
        if (isAnimating && animator != null) {
            animator.cancel();
        }
        RectF current = new RectF(frameRect);
        RectF target = calcFrameRect(imageRect);
        playAnimation(new CropRectAnimator(this, current, target.left - current.left, target.top - current.top,
                target.right - current.right, target.bottom - current.bottom, target), durationMillis);
    }

    /** Lays the image and the frame out in a view of the given inner size. */
    public void setupLayout(int width, int height) {
        if (bitmap == null || width == 0 || height == 0) {
            return;
        }
        center.set(getPaddingLeft() + width * 0.5f, getPaddingTop() + height * 0.5f);
        imageScale = calcScale(width, height, imageAngle);
        setMatrix();
        imageRect = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(imageRect);
        frameRect = calcFrameRect(imageRect);
        invalidate();
    }

    /** Sets the drawing matrix from the scale and rotation. */
    public void setMatrix() {
        if (bitmap == null) {
            return;
        }
        matrix.reset();
        matrix.setTranslate(center.x - bitmap.getWidth() * 0.5f, center.y - bitmap.getHeight() * 0.5f);
        matrix.postScale(imageScale, imageScale, center.x, center.y);
        matrix.postRotate(imageAngle, center.x, center.y);
    }

    /** The framed part of the rotated image, as a new bitmap; null without an image. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        Bitmap rotated = bitmap;
        if (imageAngle % 360f != 0f) {
            Matrix rotation = new Matrix();
            rotation.setRotate(imageAngle);
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        }
        int left = 0;
        int top = 0;
        int width = rotated.getWidth();
        int height = rotated.getHeight();
        if (imageRect != null && imageRect.width() > 0f) {
            float scale = rotated.getWidth() / imageRect.width();
            left = clamp(Math.round((frameRect.left - imageRect.left) * scale), 0, rotated.getWidth() - 1);
            top = clamp(Math.round((frameRect.top - imageRect.top) * scale), 0, rotated.getHeight() - 1);
            width = clamp(Math.round(frameRect.width() * scale), 1, rotated.getWidth() - left);
            height = clamp(Math.round(frameRect.height() * scale), 1, rotated.getHeight() - top);
        }
        int[] pixels = new int[width * height];
        rotated.getPixels(pixels, 0, width, left, top, width, height);
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cropped.setPixels(pixels, 0, width, 0, 0, width, height);
        return cropped;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w - getPaddingLeft() - getPaddingRight();
        viewHeight = h - getPaddingTop() - getPaddingBottom();
        setupLayout(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (imageRect == null || isRotating) {
            return;
        }
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, overlayPaint);
        canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, overlayPaint);
        canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, overlayPaint);
        canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, overlayPaint);
        canvas.drawRect(frameRect, framePaint);
        for (int i = 1; i < 3; i++) {
            float x = frameRect.left + frameRect.width() * i / 3f;
            float y = frameRect.top + frameRect.height() * i / 3f;
            canvas.drawLine(x, frameRect.top, x, frameRect.bottom, guidePaint);
            canvas.drawLine(frameRect.left, y, frameRect.right, y, guidePaint);
        }
        float r = 6f * density;
        canvas.drawCircle(frameRect.left, frameRect.top, r, handlePaint);
        canvas.drawCircle(frameRect.right, frameRect.top, r, handlePaint);
        canvas.drawCircle(frameRect.left, frameRect.bottom, r, handlePaint);
        canvas.drawCircle(frameRect.right, frameRect.bottom, r, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageRect == null || isRotating || isAnimating) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = hit(x, y);
                lastX = x;
                lastY = y;
                if (touchArea != NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return touchArea != NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchArea == MOVE) {
                    float dx = clamp(x - lastX, imageRect.left - frameRect.left, imageRect.right - frameRect.right);
                    float dy = clamp(y - lastY, imageRect.top - frameRect.top, imageRect.bottom - frameRect.bottom);
                    frameRect.offset(dx, dy);
                } else if (touchArea != NONE) {
                    resize(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = NONE;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private int hit(float x, float y) {
        float reach = 24f * density;
        if (near(x, y, frameRect.left, frameRect.top, reach)) {
            return LEFT_TOP;
        } else if (near(x, y, frameRect.right, frameRect.top, reach)) {
            return RIGHT_TOP;
        } else if (near(x, y, frameRect.left, frameRect.bottom, reach)) {
            return LEFT_BOTTOM;
        } else if (near(x, y, frameRect.right, frameRect.bottom, reach)) {
            return RIGHT_BOTTOM;
        }
        return frameRect.contains(x, y) ? MOVE : NONE;
    }

    private static boolean near(float x, float y, float px, float py, float reach) {
        return (x - px) * (x - px) + (y - py) * (y - py) <= reach * reach;
    }

    // Moves the touched corner; the opposite corner stays. The frame stays inside the image, no
    // smaller than 50dp (or the image), and at the ratio in CUSTOM mode.
    private void resize(float dx, float dy) {
        boolean left = touchArea == LEFT_TOP || touchArea == LEFT_BOTTOM;
        boolean top = touchArea == LEFT_TOP || touchArea == RIGHT_TOP;
        float anchorX = left ? frameRect.right : frameRect.left;
        float anchorY = top ? frameRect.bottom : frameRect.top;
        float maxW = left ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxH = top ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        float min = Math.min(50f * density, Math.min(maxW, maxH));
        float w = clamp(frameRect.width() + (left ? -dx : dx), min, maxW);
        float h = clamp(frameRect.height() + (top ? -dy : dy), min, maxH);
        if (cropMode == CropMode.CUSTOM) {
            float ratio = customRatio.x / customRatio.y;
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        frameRect.set(left ? anchorX - w : anchorX, top ? anchorY - h : anchorY, left ? anchorX : anchorX + w, top ? anchorY : anchorY + h);
    }

    private float calcScale(int width, int height, float angle) {
        boolean quarter = Math.abs(Math.round(angle)) % 180 == 90;
        float w = quarter ? bitmap.getHeight() : bitmap.getWidth();
        float h = quarter ? bitmap.getWidth() : bitmap.getHeight();
        return Math.min(width / w, height / h);
    }

    // The whole image in FREE mode; else the largest centred rect of the custom ratio.
    private RectF calcFrameRect(RectF image) {
        if (cropMode != CropMode.CUSTOM) {
            return new RectF(image);
        }
        float ratio = customRatio.x / customRatio.y;
        float w = image.width();
        float h = image.height();
        if (w / h > ratio) {
            w = h * ratio;
        } else {
            h = w / ratio;
        }
        return new RectF(image.centerX() - w / 2f, image.centerY() - h / 2f, image.centerX() + w / 2f, image.centerY() + h / 2f);
    }

    private void playAnimation(ValueAnimationListener listener, int durationMillis) {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> listener.onUpdate((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onFinish();
            }
        });
        animator.start();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** FREE keeps any frame, CUSTOM keeps the frame at the custom ratio. */
    public enum CropMode {
        /**
         * Only two of SimpleCropView's modes exist here; its fixed ratios such as SQUARE and
         * RATIO_4_3, FIT_IMAGE and the circle modes are absent.
         */
        FREE, CUSTOM
    }

    /** Rotation steps, in degrees clockwise. */
    public enum RotateDegrees {
        /**
         * Only quarter turns exist here; SimpleCropView also has 180 and 270 degree steps in both
         * directions.
         */
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
