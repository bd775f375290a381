package app.listeners2;

import android.graphics.Bitmap;

/**
 * Callback holder keyed by kind. The payload is kept alongside.
 */
public final class BitmapCallbackHolder implements t3.f {
    public final int kind;
    public final Object payload;

    @Override // t3.f
    public void a(Object o) {
        // Every kind behaves identically: the argument is cast to Bitmap, so a non-Bitmap throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) o;
                return;
            }

            case 1: {
                Bitmap bitmap = (Bitmap) o;
                return;
            }

            case 2: {
                Bitmap bitmap = (Bitmap) o;
                return;
            }

            case 3: {
                Bitmap bitmap = (Bitmap) o;
                return;
            }

            case 4: {
                Bitmap bitmap = (Bitmap) o;
                return;
            }

            case 5: {
                Bitmap bitmap = (Bitmap) o;
                return;
            }

            default: {
                Bitmap bitmap = (Bitmap) o;
                return;
            }

        }

    }

    @Override // t3.f
    public final void b() {

    }

    public BitmapCallbackHolder(Object obj, int kind) {

        this.kind = kind;
        this.payload = obj;
    }
}
