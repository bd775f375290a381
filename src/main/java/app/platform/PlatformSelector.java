package app.platform;

import app.suppress.ThrowableSuppressor;
import components.LegacyComponent;
import components.PlatformComponent;
import modern.ModernComponent;

/**
 * Only a known API level below 34 gets LegacyComponent. A missing level is treated as modern.
 */
public class PlatformSelector extends ThrowableSuppressor {

    @Override
    public final PlatformComponent createBuilder() {
        Integer num = ApiLevel.value;
        // An unknown level or 34 and above uses the modern implementation
        if (num == null || num.intValue() >= 34) {
            return new ModernComponent();
        }
        return new LegacyComponent();
    }
}
