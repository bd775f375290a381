/*
 * A plain mutable holder for one gallery album, filled by its caller; the lists start empty, never
 * null.
 */
package models;

import java.util.ArrayList;

/**
 * A MediaStore bucket in the gallery: its photo ids with their orientations, the items shown
 * for it, its name and cover photo.
 */
public final class Album {
    public ArrayList<Long> photoIds = new ArrayList<>();
    public ArrayList<Integer> orientations = new ArrayList<>();
    public ArrayList<PhotoItem> photos = new ArrayList<>();
    public String name;
    public long coverId;
    public int bucketId;
}
