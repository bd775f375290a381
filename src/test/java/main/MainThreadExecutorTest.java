/*
 * Checks that MainThreadExecutor.scheduler, when called from a worker thread, posts the task to
 * the main looper rather than running it at once. The task then runs on the main thread only after
 * Robolectric idles that looper.
 */
package main;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainThreadExecutorTest {

    @Test
    public void runsTasksFromAnyThreadOnTheMainThread() throws Exception {
        Thread[] ranOn = new Thread[1];
        Thread worker = new Thread(() -> MainThreadExecutor.scheduler.execute(() -> ranOn[0] = Thread.currentThread()));
        worker.start();
        worker.join();
        // join guarantees that execute has returned, so a null here means the task was queued and
        // not run.
        assertNull(ranOn[0]);

        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }
}
