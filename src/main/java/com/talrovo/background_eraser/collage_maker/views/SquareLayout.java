/*
 * Measures as a square by handing the width spec in as the height spec as well.
 */
package com.talrovo.background_eraser.collage_maker.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height equals its width.
 */
public class SquareLayout extends FrameLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both the frame and its children are measured against the width constraint only.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
