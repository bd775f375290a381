package app.dispatch2;

import android.content.ClipData;
import android.view.View;
import android.view.Window;

import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.load.ImageHeaderParser;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;


/**
 * One class serves many callback roles, and the active role is chosen by tag. Each method casts
 * payload to the type its tag implies, so calling a method meant for another tag fails with
 * ClassCastException.
 */
public final class TaggedHandler implements androidx.core.view.accessibility.AccessibilityViewCommand, MediaViewListener, com.bumptech.glide.load.model.ByteArrayLoader.Converter {
    public final Object payload;

    @Override
    public boolean perform(View view, androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments arguments) {
        DrawerLayout drawerLayout = (DrawerLayout) this.payload;
        // Only an open drawer that is not locked open is closed. True means the action
        // was performed.
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            drawerLayout.closeDrawer(view);
            return true;
        }
        return false;
    }

    /**
     * The flag comes from the argument, and payload is not used.
     */
    public boolean isFlagSet(Object fontInfo) {
        return ((androidx.core.provider.FontsContractCompat.FontInfo) fontInfo).isItalic();
    }

    public int getCount(Object fontInfo) {
        return ((androidx.core.provider.FontsContractCompat.FontInfo) fontInfo).getWeight();
    }

    public Object getDatabase() {
        // Payload must be a SQLiteOpenHelper, and each call returns its writable database.
        return ((android.database.sqlite.SQLiteOpenHelper) this.payload).getWritableDatabase();
    }

    @Override
    public void onComplete(MediaView mediaView) {
        FacebookRtbNativeAd facebookRtbNativeAd = (FacebookRtbNativeAd) this.payload;
        // With no callback set, the completion is dropped.
        if (facebookRtbNativeAd.d != null) {
            facebookRtbNativeAd.d.onVideoComplete();
        }
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {

    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {

    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {

    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {

    }

    @Override
    public void onPause(MediaView mediaView) {

    }

    @Override
    public void onPlay(MediaView mediaView) {

    }

    @Override
    public void onVolumeChange(MediaView mediaView, float volume) {

    }

    public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        Object data = this.payload;
        // The stream must already be marked. reset in finally rewinds it even when header parsing
        // throws, so later readers start from the same position.
        try {
            return parser.getType((InputStream) data);
        } finally {
            ((InputStream) data).reset();
        }
    }

    public TaggedHandler(Object payload, int tag) {
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * WindowInsetsControllerCompat picks the controller class of the API level. The tag is fixed
     * at 8.
     */
    public TaggedHandler(Window window, View view) {
        this.tag = 8;
        this.payload = new androidx.core.view.WindowInsetsControllerCompat(window, view);
    }

    /**
     * ContentInfoCompat.Builder picks the builder of the API level (31 and up, or older). The tag is fixed at 6.
     */
    public TaggedHandler(ClipData clip, int source) {
        this.tag = 6;
        this.payload = new androidx.core.view.ContentInfoCompat.Builder(clip, source);
    }

    public TaggedHandler(MaterialButtonToggleGroup group) {
        super();
        tag = 27;
        payload = group;
    }

    public int tag;

    @Override
    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public Object convert(byte[] bytes) {
        // ByteBuffer.wrap shares the array without copying, so later writes to bytes show through
        // the buffer.
        return ByteBuffer.wrap(bytes);
    }

}
