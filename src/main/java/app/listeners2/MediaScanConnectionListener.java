/*
 * MediaScannerConnection client whose connect and scan-complete callbacks both do nothing, so a
 * scan that uses it reports nothing back.
 */
package app.listeners2;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanConnectionListener implements MediaScannerConnection.MediaScannerConnectionClient {
    @Override
    public final void onMediaScannerConnected() {
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
    }
}
