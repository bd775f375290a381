/*
 * Stateless static helpers. The two scaled-append methods write into a StringBuilder the caller
 * supplies, so text built across several calls accumulates in it.
 */
package util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.warkiz.widget.IndicatorSeekBar;

import java.util.Collections;
import java.util.List;

/**
 * Small shared helpers: inflating list rows, filling lists, the clock, and HSL rule parts.
 */
public final class CommonHelpers {

    private CommonHelpers() {
    }

    /** Current time in ms (ad age checks). */
    public static long now() {
        // Wall-clock time, so it can jump if the device clock is changed.
        return System.currentTimeMillis();
    }

    /** Inflates a list row into parent without attaching it. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // parent only supplies the context for the inflater; whether the row is attached depends
        // on root and attach as passed.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** Adds the items to the list. */
    @SafeVarargs
    public static <T> void addAll(List<T> list, T... items) {
        Collections.addAll(list, items);
    }

    /** Appends the bar's value divided by scale, then sep. */
    public static void appendScaled(IndicatorSeekBar bar, float scale, StringBuilder sb, String sep) {
        // Float division: for example, progress 50 with scale 100 appends 0.5.
        sb.append(bar.getProgressFloat() / scale);
        sb.append(sep);
    }

    /** Appends the bar's value divided by scale and sep, and returns the whole text. */
    public static String finishScaled(IndicatorSeekBar bar, float scale, StringBuilder sb, String sep) {
        appendScaled(bar, scale, sb, sep);
        // The result holds everything already in sb, including the separator just appended.
        return sb.toString();
    }

    /** Reached only on paths that end in a throw; nothing to do. */
    public static void ignore(Object value) {
    }
}
