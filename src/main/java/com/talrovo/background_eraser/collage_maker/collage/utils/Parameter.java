package com.talrovo.background_eraser.collage_maker.collage.utils;

/**
 * Per-photo edits of a collage that every layout applies: quarter turns and a mirror flip.
 */
public final class Parameter {
    public int rotation;
    public boolean flipped;
}
