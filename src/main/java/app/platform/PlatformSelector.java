package app.platform;

import app.suppress.ThrowableSuppressor;
import android.os.Build;

import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.PlatformRandomKt;
import kotlin.random.Random;

/**
 * Only a known API level below 34 gets the fallback Random. A missing level is treated as modern.
 */
public class PlatformSelector extends ThrowableSuppressor {

    @Override
    public final Random defaultPlatformRandom() {
        Integer num = Build.VERSION.SDK_INT;
        // An unknown level or 34 and above uses the modern implementation
        if (num == null || num.intValue() >= 34) {
            return PlatformRandomKt.asKotlinRandom(ThreadLocalRandom.current());
        }
        return PlatformRandomKt.asKotlinRandom(new java.util.Random());
    }
}
