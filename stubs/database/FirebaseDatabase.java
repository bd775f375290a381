package database;

import android.content.Context;

import repo.Repo;
import repo.RepoInfo;

// Stand-in for Firebase's FirebaseDatabase (not served): one database of the app; its repo is
// made on first use by the caller.
public final class FirebaseDatabase {
    public final RepoInfo repoInfo;
    public final Context config;
    public Repo repo;

    FirebaseDatabase(RepoInfo repoInfo, Context config) {
        this.repoInfo = repoInfo;
        this.config = config;
    }
}
