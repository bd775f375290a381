package query;

import params.IndexSpec;
import repo.Path;
import repo.Repo;

// Stand-in for Firebase's Query (not served): a node of a repo with ordering and limits.
public class RepoHolder {
    public final Repo repo;
    public final Path path;
    public final IndexSpec params;

    protected RepoHolder(Repo repo, Path path, IndexSpec params) {
        this.repo = repo;
        this.path = path;
        this.params = params;
    }
}
