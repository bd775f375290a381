package repo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Stand-in for a Firebase Realtime Database internal (not served): the repo's run loop, one
// background thread.
public final class Scheduler {
    public final RunLoop executor = new RunLoop();

    public static final class RunLoop {
        public final ExecutorService pool = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "FirebaseDatabaseWorker");
            thread.setDaemon(true);
            return thread;
        });
    }
}
