package repo;

import android.content.Context;

// Stand-in for a Firebase Realtime Database internal (not served): makes the repo of a database.
public final class RepoFactory {
    private RepoFactory() {
    }

    public static Repo create(RepoInfo repoInfo, Context config) {
        return new Repo(repoInfo, config);
    }
}
