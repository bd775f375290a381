package configstore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.concurrent.Executor;

// Stand-in for a Firebase Remote Config internal (not served): fetches the config template.
// There is no backend here: a fetch yields a template without values, so the app keeps its
// defaults.
public final class FetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL = 43200L;

    public final FetchMetadata metadata;
    public final ConfigCache fetchedConfigs;
    public final Executor executor;

    public FetchHandler(FetchMetadata metadata, ConfigCache fetchedConfigs, Executor executor) {
        this.metadata = metadata;
        this.fetchedConfigs = fetchedConfigs;
        this.executor = executor;
    }

    /**
     * Keeps the cached template while it is younger than the minimum interval, else fetches a
     * new one into fetchedConfigs. The result is the template in use.
     */
    public Task<ConfigContainer> fetchIfCacheExpired(Task<ConfigContainer> cached, long minimumFetchIntervalSeconds) {
        long now = System.currentTimeMillis();
        ConfigContainer container = cached.isSuccessful() ? cached.getResult() : null;
        if (container != null && now - metadata.getLastFetchTime() < minimumFetchIntervalSeconds * 1000L) {
            return Tasks.forResult(container);
        }
        metadata.setLastFetchTime(now);
        try {
            return fetchedConfigs.put(new ConfigContainer(new JSONObject(), new Date(now), new JSONArray(), new JSONObject()));
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
    }
}
