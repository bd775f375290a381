package app.suppress;

import intrinsics.Intrinsics;

public class ThrowableSuppressor extends app.util.throwable.ThrowableSuppressor {
    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Intrinsics.f(cause, "cause");
        Intrinsics.f(exception, "exception");
        Integer sdkVersion = AndroidVersion.sdkVersion;
        // An unknown SDK version counts as 19 or later; Throwable.addSuppressed exists only from
        // API 19.
        boolean higherThanKitKat = sdkVersion != null && sdkVersion.intValue() < 19 ? false : true;
        if (higherThanKitKat) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
