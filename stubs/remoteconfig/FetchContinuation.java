package remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import configstore.ConfigContainer;
import configstore.FetchHandler;

// Stand-in for a Firebase Remote Config internal (not served): the fetch step (kind 3), run on the
// cached template with the minimum fetch interval in seconds.
public final class FetchContinuation implements Continuation<ConfigContainer, Task<ConfigContainer>> {
    public final FetchHandler handler;
    public final long minimumFetchInterval;
    public final int kind;

    public FetchContinuation(FetchHandler handler, long minimumFetchInterval, int kind) {
        this.handler = handler;
        this.minimumFetchInterval = minimumFetchInterval;
        this.kind = kind;
    }

    @Override
    public Task<ConfigContainer> then(Task<ConfigContainer> cached) {
        return handler.fetchIfCacheExpired(cached, minimumFetchInterval);
    }
}
