package remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

// Stand-in for a Firebase Remote Config internal (not served): kind 2 stores the settings of a
// remote config client.
public final class SetConfigSettingsCall implements Callable<Void> {
    public final int kind;
    public final Object client;
    public final Object settings;

    public SetConfigSettingsCall(int kind, Object client, Object settings) {
        this.kind = kind;
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        ((RemoteConfigClient) client).fetchHandler.metadata.setConfigSettings((FirebaseRemoteConfigSettings) settings);
        return null;
    }
}
