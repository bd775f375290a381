/*
 * Provides two runtime helpers: attaching one throwable as suppressed to another through a method
 * found by reflection, and a Kotlin Random backed by java.util.Random.
 */
package app.util.throwable;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.PlatformRandomKt;
import kotlin.random.Random;

public class PlatformSupport
{
    public void addSuppressed(Throwable cause,Throwable exception)
    {
        try {
            // A null argument throws here and passes through the catch unchanged.
            Intrinsics.checkNotNullParameter(cause,  "cause");
            Intrinsics.checkNotNullParameter(exception,  "exception");

            Method addsuppressMethod = SuppressionSupport.addSuppressedMethod;

            // When the lookup found nothing, suppression is silently skipped.
            if (addsuppressMethod != null) {
                // Adds exception to the suppressed list of cause.
                addsuppressMethod.invoke(cause, new Object[] { exception });
            }
        } catch (Throwable thrown) {
            // Reflection failures such as InvocationTargetException propagate unwrapped and
            // undeclared.
            throw rethrow(thrown);
        }

    }

    public Random defaultPlatformRandom() {
        return PlatformRandomKt.asKotlinRandom(new java.util.Random());
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the original throwable leaves as it
        // is; the return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
