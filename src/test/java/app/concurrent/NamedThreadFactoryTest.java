/*
 * Checks that a thread from NamedThreadFactory carries the given name and runs the given Runnable
 * once it is started.
 */
package app.concurrent;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NamedThreadFactoryTest {
    @Test
    public void namedThreadRunsRunnable() throws Exception {
        AtomicBoolean ran = new AtomicBoolean();
        Thread thread = new NamedThreadFactory("worker").newThread(() -> ran.set(true));
        assertEquals("worker", thread.getName());
        thread.start();
        // The wait is bounded, so a thread that never ends fails the assertion below instead of
        // hanging the run.
        thread.join(5000);
        assertTrue(ran.get());
    }
}
