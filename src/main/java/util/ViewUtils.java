/*
 * Stateless static helpers for screens and adapters. join and loadUrl write into a StringBuilder
 * the caller supplies, and addGroup lets a caller build magic-brush groups in a loop by carrying
 * on with the empty list it returns.
 */
package util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.model.MagicBrush;

/**
 * View and text helpers shared by the screens and adapters.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Base address plus path, built in sb. */
    public static String join(StringBuilder sb, String base, String path) {
        sb.append(base);
        sb.append(path);
        // The result includes anything already in sb, so an empty builder is needed to get just
        // base plus path.
        return sb.toString();
    }

    /** Shows prefix followed by the number. */
    public static void setProgressText(String prefix, int value, TextView view) {
        // For example, prefix "Size " with 12 shows Size 12.
        view.setText(prefix + value);
    }

    /** Tints the icon with a colour resource (selected / normal state of a tool button). */
    public static void tintIcon(Context context, int colorRes, ImageView view) {
        view.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    /** Gives the list a linear layout in the given orientation (0 horizontal, 1 vertical). */
    public static void setupLayoutManager(int orientation, RecyclerView list) {
        // The int goes straight to LinearLayoutManager, whose HORIZONTAL is 0 and VERTICAL is 1;
        // items are not reversed.
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), orientation, false));
    }

    /** Starts a Glide load of base plus path. */
    public static RequestBuilder<Drawable> loadUrl(StringBuilder sb, String base, String path, RequestManager requestManager) {
        // The address is joined in sb first, so the same builder rule applies here.
        return requestManager.load(join(sb, base, path));
    }

    public static RequestOptions requestOptions() {
        // A fresh default options object is returned on every call, so callers may change it
        // freely.
        return new RequestOptions();
    }

    /** Labels the tab with a string resource and adds it to the tab row. */
    public static void addTab(Context context, int textRes, TabLayout.Tab tab, TabLayout tabLayout, TabLayout.Tab added) {
        tab.setText(context.getString(textRes));
        tabLayout.addTab(added);
    }

    /**
     * Closes a magic-brush group: its drawables become one brush with the given icon, and a new
     * empty list is returned for the next group.
     */
    public static List<Integer> addGroup(int iconRes, List<Integer> drawables, Context context, List groups) {
        // groups is a raw list that receives MagicBrush objects; the caller carries on with the
        // returned list for the next group.
        groups.add(new MagicBrush(iconRes, drawables, context));
        return new ArrayList<>();
    }
}
