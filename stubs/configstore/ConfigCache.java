package configstore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Stand-in for a Firebase Remote Config internal (not served): a config set kept in memory
// (defaults, fetched or active).
public final class ConfigCache {
    private ConfigContainer container;

    /**
     * The set stays in memory only; Remote Config's cache also writes it to a file.
     */
    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        this.container = container;
        return Tasks.forResult(container);
    }

    /** The stored set; its result is null while nothing is stored. */
    public synchronized Task<ConfigContainer> get() {
        return Tasks.forResult(container);
    }

    public synchronized ConfigContainer current() {
        return container;
    }
}
