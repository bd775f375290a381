/*
 * Posted to the UI thread by BitmapLoader, it calls the loader's callback with the loader's width
 * and height. BitmapLoader passes mode 0 when decoding yields null and mode 1 when reading throws
 * IOException.
 */
package app.imageio;

public final class CallbackRunner implements Runnable {
    public final int mode;
    public final BitmapLoader loader;

    // Both modes report a failed load by passing a null bitmap to the callback.
    @Override
    public final void run() {
        int currentMode = this.mode;
        BitmapLoader currentLoader = this.loader;
        switch (currentMode) {
            case 0:
                currentLoader.callback.onBitmapReady(null, currentLoader.width, currentLoader.height);
                return;
            default:
                currentLoader.callback.onBitmapReady(null, currentLoader.width, currentLoader.height);
                return;
        }
    }

    public CallbackRunner(BitmapLoader loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }
}
