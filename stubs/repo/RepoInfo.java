package repo;

// Stand-in for a Firebase Realtime Database internal (not served): which database a repo is
// (host and namespace of its URL). Nothing is fetched from that host here.
public final class RepoInfo {
    public final String host;
    public final String namespace;
    public final boolean secure;

    public RepoInfo(String host, String namespace, boolean secure) {
        this.host = host;
        this.namespace = namespace;
        this.secure = secure;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RepoInfo)) {
            return false;
        }
        RepoInfo info = (RepoInfo) other;
        return secure == info.secure && host.equals(info.host) && namespace.equals(info.namespace);
    }

    @Override
    public int hashCode() {
        return (host.hashCode() * 31 + namespace.hashCode()) * 31 + (secure ? 1 : 0);
    }

    @Override
    public String toString() {
        return (secure ? "https://" : "http://") + host;
    }
}
