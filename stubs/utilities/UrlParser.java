package utilities;

import com.google.firebase.database.DatabaseException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import repo.Path;
import repo.RepoInfo;

// Stand-in for Firebase Realtime Database internals (not served): database URL parsing, and the
// assertion helper.
public final class UrlParser {
    private UrlParser() {
    }

    public static ParsedUrl parseUrl(String url) {
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            if (uri.getScheme() == null || host == null) {
                throw new DatabaseException("Invalid Firebase Database url specified: " + url);
            }
            host = host.toLowerCase(Locale.US);
            String authority = uri.getPort() == -1 ? host : host + ":" + uri.getPort();
            // The namespace here always comes from the first host label, whereas Firebase also
            // takes it from an ns query parameter when the URL has one.
            String namespace = host.split("\\.", 2)[0];
            RepoInfo repoInfo = new RepoInfo(authority, namespace, "https".equals(uri.getScheme()));
            return new ParsedUrl(repoInfo, new Path(uri.getPath() == null ? "" : uri.getPath()));
        } catch (URISyntaxException e) {
            throw new DatabaseException("Invalid Firebase Database url specified: " + url, e);
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException("hardAssert failed");
        }
    }
}
