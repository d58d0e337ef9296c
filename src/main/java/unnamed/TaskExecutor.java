/*
 * One shared single-thread executor, so queued requests run one at a time in the order they were
 * submitted; getExecutor and getInstance return the same executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread that requests run on.
 */
public class TaskExecutor {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "requests");
        // A daemon thread does not keep the process from exiting.
        thread.setDaemon(true);
        return thread;
    });

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static ExecutorService getInstance() {
        return executor;
    }
}
