/*
 * Media scanner client whose connection and scan-completed callbacks do nothing; the int
 * constructor argument is not stored, so every instance behaves the same.
 */
package app.imageio;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanConnectionClient implements MediaScannerConnection.MediaScannerConnectionClient {
    public ScanConnectionClient(int variant) {}

    @Override
    public final void onMediaScannerConnected() {}

    @Override
    public final void onScanCompleted(String path, Uri uri) {}
}
