package configstore;

import android.content.SharedPreferences;

import androidx.emoji2.text.w_2;

// Stand-in for a Firebase Remote Config internal (not served): the settings and the time of the
// last fetch, kept in shared preferences.
public final class FetchMetadata {
    public final SharedPreferences preferences;

    public FetchMetadata(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setConfigSettings(w_2 settings) {
        preferences.edit()
                .putLong("fetch_timeout_in_seconds", settings.a)
                .putLong("minimum_fetch_interval_in_seconds", settings.b)
                .commit();
    }

    public long getLastFetchTime() {
        return preferences.getLong("last_fetch_time_in_millis", 0L);
    }

    void setLastFetchTime(long millis) {
        preferences.edit().putLong("last_fetch_time_in_millis", millis).commit();
    }
}
