package database;

import params.IndexSpec;
import query.RepoHolder;
import repo.Path;
import repo.Repo;

// Stand-in for Firebase's DatabaseReference (not served): the whole node at a path.
public final class RepoHolderImpl extends RepoHolder {
    public RepoHolderImpl(Repo repo, Path path) {
        super(repo, path, IndexSpec.DEFAULT);
    }
}
