package com.talrovo.background_eraser.collage_maker.model;

import java.util.List;

/**
 * Root of the style/frame/sticker lists read from the JSON assets with Gson:
 * {"data":[{"productDetails":[{"title":"…","preview":"/x.webp","icon":"/y.webp"}]}]}.
 */
public final class RingModel {
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }
}
