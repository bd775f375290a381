package remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

// Stand-in for Firebase Remote Config (not served): the activate step after a fetch.
public final class ConfigContinuation implements SuccessContinuation<Object, Boolean> {
    public final RemoteConfigClient client;
    public final int kind;

    public ConfigContinuation(RemoteConfigClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public Task<Boolean> then(Object ignored) {
        return client.activate();
    }
}
