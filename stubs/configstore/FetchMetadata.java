package configstore;

import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

// Stand-in for a Firebase Remote Config internal (not served): the settings and the time of the
// last fetch, kept in shared preferences.
public final class FetchMetadata {
    public final SharedPreferences preferences;

    public FetchMetadata(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        preferences.edit()
                .putLong("fetch_timeout_in_seconds", settings.fetchTimeoutInSeconds)
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds)
                .commit();
    }

    public long getLastFetchTime() {
        return preferences.getLong("last_fetch_time_in_millis", 0L);
    }

    void setLastFetchTime(long millis) {
        preferences.edit().putLong("last_fetch_time_in_millis", millis).commit();
    }
}
