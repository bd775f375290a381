package com.talrovo.background_eraser.collage_maker.model;

/**
 * One item of a JSON list: its title and the paths of its image and icon (appended to the
 * image base URL).
 */
public final class ProductDetail {
    private String title;
    private String preview;
    private String icon;

    public String getTitle() {
        return title;
    }

    public String getPreview() {
        return preview;
    }

    public String getIcon() {
        return icon;
    }
}
