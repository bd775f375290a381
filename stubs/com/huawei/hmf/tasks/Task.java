/*
 * Lacks HMF's getResult, isComplete and complete listener, so the outcome reaches callers only
 * through these two listener methods.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

// Stand-in for the Huawei HMF tasks library (not served): a task that is already complete, with
// a result or an exception. Each listener added is called on the main looper when it matches the
// outcome.
public final class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (exception == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
