/*
 * Declares the editor tool constants as a plain enum with no fields or behaviour; each ordinal
 * follows declaration order, so inserting a constant shifts the ordinals of all later ones.
 */
package app.editor;

public enum EditorTool
    {
        /**
         * NONE is declared first and so has ordinal zero.
         */
        NONE,
        PAINT,
        MAGIC,
        DRAW,
        BLUR,
        MIRROR,
        HSL,
        SPLASH,
        BODY,
        TEXT,
        FILTER,
        CROP,
        DESSY,
        DOUBLE,
        MOTION,
        SILHOUETTE,
        BG_CHANGE,
        MOSAIC,
        PRISMA,
        STICKER,
        ADJUST,
        EFFECT,
        EXPOSURE,
        RATIO,
        PIXLAB,
        PROFILE,
        BLUR_SQ,
        DRIP,
        E_TOOLS,
        NEON,
        SKETCH,
        GLITCH,
        SKETCH_SQ,
        SQUARE,
        SPLASH_SQ,
        ART,
        SCRAPBOOK,
        CUTOUT,
        FRAME,
        BRUSH_DRAWING,
        HORIZONTAL,
        REFINE,
        ENHANCE,
        HEIGHT,
        WAIST,
        HIPS,
        PRO,
        FREE;
        EditorTool() {  }
    };
