package app.listeners2;

import android.graphics.Bitmap;

public final class BitmapResultListener implements t3.f {

    public final int option;
    @Override // t3.f
    public void a(Object o) {
        // Both option values behave the same.
        switch (option) {
            case 0: {
                // A non-Bitmap argument throws ClassCastException.
                Bitmap bitmap = (Bitmap) o;
                return;
            }

            default:
                Bitmap bitmap = (Bitmap) o;
                return;
        }

    }

    @Override // t3.f
    public final void b() {

    }

    public BitmapResultListener(int option) {

        this.option = option;
    }
}
