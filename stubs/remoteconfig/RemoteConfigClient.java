package remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import configstore.ConfigCache;
import configstore.ConfigContainer;
import configstore.FetchHandler;
import configstore.FetchMetadata;

// Stand-in for Firebase Remote Config (not served), under the name HomeActivity uses: defaults,
// fetched and active config sets in memory, and their fetch and activation.
public final class RemoteConfigClient {
    public final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FirebaseRemoteConfig");
        thread.setDaemon(true);
        return thread;
    });
    public final ConfigCache defaultsCache = new ConfigCache();
    public final ConfigCache fetchedCache = new ConfigCache();
    public final ConfigCache activeCache = new ConfigCache();
    public final FetchHandler fetchHandler;

    RemoteConfigClient(Context context, String projectId) {
        FetchMetadata metadata = new FetchMetadata(
                context.getSharedPreferences("frc_" + projectId + "_settings", Context.MODE_PRIVATE));
        fetchHandler = new FetchHandler(metadata, fetchedCache, executor);
    }

    /** Makes the fetched set active when it is newer; the result tells whether it was. */
    public Task<Boolean> activate() {
        ConfigContainer fetched = fetchedCache.current();
        ConfigContainer active = activeCache.current();
        if (fetched == null || (active != null && !fetched.fetchTime.after(active.fetchTime))) {
            return Tasks.forResult(false);
        }
        activeCache.put(fetched);
        return Tasks.forResult(true);
    }
}
