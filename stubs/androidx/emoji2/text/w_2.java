package androidx.emoji2.text;

// Stand-in for Firebase Remote Config's settings and their builder (not served), under the
// minified name HomeActivity uses: a = fetch timeout, b = minimum fetch interval (seconds).
public final class w_2 {
    public long a = 60L;
    public long b = 43200L;

    /** A builder with the default settings. */
    public w_2(int kind) {
    }

    /** The settings built from a builder. */
    public w_2(w_2 builder) {
        this.a = builder.a;
        this.b = builder.b;
    }
}
