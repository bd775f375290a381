package compat;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

// Stand-in for a Firebase Remote Config internal (not served): continuations between tasks.
public final class TaskContinuations {
    /** Drops the result: continues with a task of no value. */
    public static final SuccessContinuation TO_VOID = result -> Tasks.forResult(null);

    private TaskContinuations() {
    }
}
