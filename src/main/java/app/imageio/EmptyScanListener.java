/*
 * Implements the media scanner's scan-completed callback with an empty body, so the scanned path
 * and URI are ignored.
 */
package app.imageio;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {}
}
