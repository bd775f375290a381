/*
 * Pairs an untyped parent reference with an int position, both fixed at construction; users cast
 * parent back to its real type.
 */
package app.dispatch2;

/**
 * The sticker category a sticker grid shows: the editor's fragment callback and the category's
 * index in stickers.json.
 */
public final class StickerSelection {
    public final Object parent;
    public final int categoryPosition;

    public StickerSelection(Object parent, int categoryPosition) {
        this.parent = parent;
        this.categoryPosition = categoryPosition;
    }
}
