package database;

import java.util.HashMap;
import java.util.Map;

import core.FirebaseApp;
import repo.RepoInfo;

// Stand-in for Firebase's database component (not served): one FirebaseDatabase per database URL.
public final class DatabaseComponent {
    private final FirebaseApp app;
    private final Map<RepoInfo, FirebaseDatabase> instances = new HashMap<>();

    public DatabaseComponent(FirebaseApp app) {
        this.app = app;
    }

    public synchronized FirebaseDatabase get(RepoInfo repoInfo) {
        FirebaseDatabase database = instances.get(repoInfo);
        if (database == null) {
            // Firebase gives each new database a DatabaseConfig holding the app and its token
            // providers; this stub passes the app's Context instead.
            database = new FirebaseDatabase(repoInfo, app.context);
            instances.put(repoInfo, database);
        }
        return database;
    }
}
