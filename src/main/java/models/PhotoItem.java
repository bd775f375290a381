/*
 * Holds one gallery cell's data; only selectedCount changes after construction.
 */
package models;

import android.content.Context;

/**
 * A gallery cell: a MediaStore photo (or an album cover with the album's name) and how many
 * times it is picked for the collage.
 */
public final class PhotoItem {
    public final Context context;
    public final String name;
    public final long id;
    public final Integer orientation;
    /**
     * Starts at 0 and may exceed 1, since one photo can be picked several times.
     */
    public int selectedCount;

    public PhotoItem(Context context, String name, long id, Integer orientation) {
        this.context = context;
        this.name = name;
        this.id = id;
        this.orientation = orientation;
    }
}
