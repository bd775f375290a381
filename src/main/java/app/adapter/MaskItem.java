/*
 * Immutable shape entry holding a BitmapPair, a display name and the isPro flag, handed whole to
 * MaskSelectionListener.
 */
package app.adapter;

import splash.BitmapPair;

/**
 * One shape of the shape list: its mask and frame, its label, and whether it carries the mark.
 */
public final class MaskItem {
    public final BitmapPair pair;
    public final String name;
    public final boolean isPro;

    public MaskItem(BitmapPair pair, String name, boolean isPro) {
        this.pair = pair;
        this.name = name;
        this.isPro = isPro;
    }
}
