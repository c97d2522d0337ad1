/*
 * Builds threads through the platform default thread factory, wrapping each task in
 * PriorityRunnable with the default priority and giving every thread the one name passed to the
 * constructor.
 */
package app.concurrent;

import android.os.Process;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    private final String threadName;
    private final ThreadFactory delegate;
    private final int threadPriority;

    public NamedThreadFactory(String name) {
        this(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    private NamedThreadFactory(String name, int priority) {
        this.delegate = Executors.defaultThreadFactory();
        // A null name throws at construction, so newThread never sets a null name.
        this.threadName = Preconditions.checkNotNull(name, "Name must not be null");
        this.threadPriority = Process.THREAD_PRIORITY_DEFAULT;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The runnable is wrapped in PriorityRunnable before the default factory builds the thread.
        Thread thread = this.delegate.newThread(new PriorityRunnable(runnable, Process.THREAD_PRIORITY_DEFAULT));
        // All threads from one factory share this name, so they can be told apart only by their
        // ids.
        thread.setName(this.threadName);
        return thread;
    }
}
