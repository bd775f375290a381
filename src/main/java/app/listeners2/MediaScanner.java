/*
 * Asks Android's media scanner to scan one file: the constructor stores the file's absolute path
 * and connects, the connected callback scans that path, and the completion callback disconnects.
 */
package app.listeners2;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public final MediaScannerConnection connection;
    public final String filePath;

    public MediaScanner(final Context context, final File file) {
        this.filePath = file.getAbsolutePath();
        (this.connection = new MediaScannerConnection(context, this)).connect();
    }

    @Override
    public final void onMediaScannerConnected() {
        // A null MIME type makes the scanner infer the type from the file extension.
        this.connection.scanFile(this.filePath, null);
    }

    @Override
    public final void onScanCompleted(final String s, final Uri uri) {
        this.connection.disconnect();
    }
}
