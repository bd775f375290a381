package remoteconfig;

import core.FirebaseApp;

// Stand-in for Firebase Remote Config's component (not served): the app's remote config.
public final class RemoteConfigProvider {
    private final FirebaseApp app;
    private RemoteConfigClient client;

    public RemoteConfigProvider(FirebaseApp app) {
        this.app = app;
    }

    public synchronized RemoteConfigClient getDefault() {
        if (client == null) {
            client = new RemoteConfigClient(app.context, app.options.projectId);
        }
        return client;
    }
}
