package com.talrovo.background_eraser.collage_maker.model;

import java.util.List;

/**
 * One category of a JSON list: its items.
 */
public final class Datum {
    private List<ProductDetail> productDetails;

    public List<ProductDetail> getProductDetails() {
        return productDetails;
    }
}
