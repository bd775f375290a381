package repo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for a Firebase Realtime Database internal (not served): the repo of one database,
// a small in-process tree read from the app's asset "firebase_db.json" (the whole database as
// one JSON object). Nothing is fetched from a server.
public final class Repo {
    public static final String ASSET = "firebase_db.json";

    public final RepoInfo repoInfo;
    public final Scheduler scheduler = new Scheduler();
    private final Context context;
    private Object root;

    public Repo(RepoInfo repoInfo, Context context) {
        this.repoInfo = repoInfo;
        this.context = context;
    }

    /**
     * Runs on the scheduler's pool: reads the spec's node and hands it to the spec's listener on
     * the main looper (onCancelled when the tree can't be read).
     */
    public void addEventCallback(ListenSpec spec) {
        spec.listening.set(true);
        Path path = spec.indexedPath.path;
        DataSnapshot snapshot = null;
        DatabaseError error = null;
        try {
            snapshot = new DataSnapshot(path.getBack(), read(path));
        } catch (IOException | JSONException e) {
            error = new DatabaseError("Can't read " + ASSET + ": " + e.getMessage());
        }
        DataSnapshot result = snapshot;
        DatabaseError failure = error;
        // The listener gets one call here, with the node as first read, whereas a Firebase value
        // listener is called again on every later change to its node until it is removed.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure != null) {
                spec.callback.onCancelled(failure);
            } else {
                spec.callback.onDataChange(result);
            }
        });
    }

    /** The value at a path: a leaf, a Map of children, or null when there is no data. */
    public synchronized Object read(Path path) throws IOException, JSONException {
        if (root == null) {
            root = toValue(new JSONTokener(readAsset()).nextValue());
        }
        Object node = root;
        for (String key : path.keys()) {
            node = node instanceof Map ? ((Map) node).get(key) : null;
        }
        return node;
    }

    private String readAsset() throws IOException {
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    // JSON objects and arrays become maps of children (array items under "0", "1", ...), whole
    // numbers Long, other numbers Double.
    private static Object toValue(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> children = new LinkedHashMap<>();
            for (java.util.Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object child = toValue(object.get(key));
                if (child != null) {
                    children.put(key, child);
                }
            }
            return children.isEmpty() ? null : children;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            Map<String, Object> children = new LinkedHashMap<>();
            for (int i = 0; i < array.length(); i++) {
                Object child = toValue(array.get(i));
                if (child != null) {
                    children.put(String.valueOf(i), child);
                }
            }
            return children.isEmpty() ? null : children;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        return json == JSONObject.NULL ? null : json;
    }
}
