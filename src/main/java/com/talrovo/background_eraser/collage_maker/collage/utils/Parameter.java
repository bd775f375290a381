package com.talrovo.background_eraser.collage_maker.collage.utils;

/**
 * One per photo of a collage, kept in step with the photos (CollageLoadTask makes them; a swap or
 * a delete moves them with their photo).
 */
public final class Parameter {
}
