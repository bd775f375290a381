package main;

import android.os.Looper;

import tasks.TaskDispatcher;

import app.dispatch2.Throttle;

public final class MainThreadExecutor extends TaskDispatcher {
    public static final Throttle scheduler = new Throttle(2);
    public static volatile MainThreadExecutor instance;
    public final MainHandlerHolder mainHandler = new MainHandlerHolder();

    public final void postToMain(Runnable task) {
        MainHandlerHolder holder = this.mainHandler;
        // Create the main-thread handler lazily with double-checked locking.
        if (holder.handler == null) {
            synchronized (holder.lock) {
                if (holder.handler == null) {
                    // The handler is bound to the main Looper, so posted tasks run on the main
                    // thread whichever thread calls postToMain.
                    holder.handler = MainHandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        holder.handler.post(task);
    }
    public static MainThreadExecutor getInstance() {
        // Double-checked locking: the volatile field lets this fast path skip the lock after the
        // first call, and the second check stops two threads from both creating an instance.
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
