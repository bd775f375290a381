/*
 * Attaches one throwable to another as suppressed, and Kotlin's parameter checks reject null
 * arguments. On API level 19 or later it calls Throwable.addSuppressed directly; lower levels fall
 * back to the superclass implementation.
 */
package app.suppress;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public class ThrowableSuppressor extends app.util.throwable.PlatformSupport {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Integer sdkVersion = Build.VERSION.SDK_INT;
        boolean higherThanKitKat = sdkVersion != null && sdkVersion.intValue() < 19 ? false : true;
        if (higherThanKitKat) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
