package utilities;

import repo.Path;
import repo.RepoInfo;

// Stand-in for a Firebase Realtime Database internal (not served): a database URL split into the
// database and a path in it.
public final class ParsedUrl {
    public final RepoInfo repoInfo;
    public final Path path;

    public ParsedUrl(RepoInfo repoInfo, Path path) {
        this.repoInfo = repoInfo;
        this.path = path;
    }
}
