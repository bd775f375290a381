/*
 * Checks that two suppressor classes both attach a throwable to a cause as a suppressed exception.
 * getSuppressed() returns entries in the order they were added, so the expected array also checks
 * that each class adds exactly once.
 */
package app.suppress;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThrowableSuppressorTest {

    @Test
    public void addsTheExceptionToTheCauseBothWays() {
        Throwable cause = new IllegalStateException("save failed");
        Throwable closing = new java.io.IOException("close failed");
        Throwable other = new RuntimeException("cleanup failed");
        // This one calls Throwable.addSuppressed, its base class finds it by reflection.
        new ThrowableSuppressor().addSuppressed(cause, closing);
        // PlatformSupport is called directly, so its result joins the same cause after the
        // subclass's call.
        new app.util.throwable.PlatformSupport().addSuppressed(cause, other);
        assertArrayEquals(new Throwable[]{closing, other}, cause.getSuppressed());
    }
}
