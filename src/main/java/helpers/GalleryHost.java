/*
 * Holds the objects one of two Home features needs, picked by constructor: the review-store form
 * fills preferences and editor and leaves hostView and fragment null, and the gallery form does
 * the reverse. Both forms set activity.
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;

import gallery.GalleryFragment;

/**
 * Home's helper objects. Made from Home alone it is the in-app review counter store (the
 * preferences and their editor; key "in_app_review_token"). Made with a fragment it is the host of
 * the collage gallery: the view to show again when it closes, the activity and the fragment.
 */
public final class GalleryHost {
    /**
     * Null in the gallery form; callers must use the review-store constructor before reading it.
     */
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    /**
     * Null in the review-store form.
     */
    public final View hostView;
    public final FragmentActivity activity;
    public final GalleryFragment fragment;

    public GalleryHost(HomeActivity home) {
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = home.getSharedPreferences("in_app_review", Context.MODE_PRIVATE);
        // One editor is made up front and shared; changes take effect only when the caller commits
        // or applies them.
        this.editor = preferences.edit();
        this.hostView = null;
        this.activity = home;
        this.fragment = null;
    }

    /** The two numbers (the gallery's max count and start page in the caller) are not kept. */
    public GalleryHost(View hostView, FragmentActivity activity, GalleryFragment fragment, int maxCount, int page) {
        this.preferences = null;
        this.editor = null;
        this.hostView = hostView;
        this.activity = activity;
        this.fragment = fragment;
    }
}
