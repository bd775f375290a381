/*
 * Comparator that orders files by modification time, newest first.
 */
package sorting;

import android.content.Context;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the saved works; kind 6 puts the newest file first.
 */
public final class ListComparator implements Comparator<File> {
    public final Context context;
    public final int kind;

    public ListComparator(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final int compare(File first, File second) {
        // Only the two times are read, for every kind. A file at 2000 ms sorts before one at 1000
        // ms, and missing files, whose time is 0, sort last.
        return Long.compare(second.lastModified(), first.lastModified());
    }
}
