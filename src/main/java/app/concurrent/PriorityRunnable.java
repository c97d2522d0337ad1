/*
 * Wraps a task so that the thread running it first takes the given Android thread priority and
 * then runs the task. The priority stays set on that thread after the task returns.
 */
package app.concurrent;

import android.os.Process;

/**
 * Runs the wrapped runnable after setting the running thread's priority.
 */
public class PriorityRunnable implements Runnable {
    private final Runnable runnable;
    private final int priority;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(this.priority);
        this.runnable.run();
    }
}
