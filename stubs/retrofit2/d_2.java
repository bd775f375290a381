package retrofit2;

import com.google.android.gms.tasks.SuccessContinuation;

import compat.TaskContinuations;

// Stand-in for a Firebase Remote Config internal (not served), under the minified name
// HomeActivity uses: k drops the fetch response before activation.
public final class d_2 {
    public static final SuccessContinuation k = TaskContinuations.TO_VOID;

    private d_2() {
    }
}
