/*
 * Provides an Executor that hands each task to the Android main thread through a single lazily
 * created MainThreadExecutor and its lazily created asynchronous Handler. Both lazy fields use
 * double-checked locking, which relies on their being volatile.
 */
package main;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import java.util.concurrent.Executor;

public final class MainThreadExecutor {
    /**
     * Submitted tasks are queued on the main looper and never run inline on the caller's thread.
     */
    public static final Executor scheduler = task -> getInstance().postToMain(task);
    public static volatile MainThreadExecutor instance;
    public final Object lock = new Object();
    public volatile Handler handler;

    public final void postToMain(Runnable task) {
        // Create the main-thread handler lazily with double-checked locking.
        if (handler == null) {
            synchronized (lock) {
                if (handler == null) {
                    handler = HandlerCompat.createAsync(Looper.getMainLooper());
                }
            }
        }
        handler.post(task);
    }
    public static MainThreadExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadExecutor.class) {
            if (instance == null) {
                instance = new MainThreadExecutor();
            }
        }
        return instance;
    }
}
