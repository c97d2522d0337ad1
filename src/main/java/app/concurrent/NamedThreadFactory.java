package app.concurrent;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.concurrent.b_2;

/**
 * Every thread made here gets the same name, so threads are not numbered apart.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String threadName;
    private final ThreadFactory delegate;
    private final int threadPriority;

    public NamedThreadFactory(String str) {
        this(str, 0);
    }

    private NamedThreadFactory(String str, int i) {
        this.delegate = Executors.defaultThreadFactory();
        this.threadName = Preconditions.checkNotNull(str, "Name must not be null");
        this.threadPriority = 0;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The runnable is wrapped in b_2 before the default factory builds the thread.
        Thread thread = this.delegate.newThread(new b_2(runnable, 0));
        thread.setName(this.threadName);
        return thread;
    }
}
