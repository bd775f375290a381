/*
 * Overrides only the file-stream step of the image loader's downloader. Asset addresses are opened
 * from the app's assets, and every other file address goes to the default handling.
 */
package download;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * The image loader's downloader. Besides the usual schemes it reads file:///android_asset/...
 * addresses from the app's assets, the form the config's base URLs take (Glide reads the same
 * addresses itself).
 */
public final class ImageDownloader extends BaseImageDownloader {
    public static final String ASSET_PREFIX = "file:///android_asset/";

    public ImageDownloader(Context context) {
        super(context);
    }

    @Override
    public final InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
        if (!imageUri.startsWith(ASSET_PREFIX)) {
            return super.getStreamFromFile(imageUri, extra);
        }
        return context.getAssets().open(imageUri.substring(ASSET_PREFIX.length()));
    }
}
