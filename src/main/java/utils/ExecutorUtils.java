package utils;

import executor.BackgroundExecutor;

import java.util.concurrent.Future;

/**
 * Runs work on the app's shared background pool.
 */
public final class ExecutorUtils {
    private ExecutorUtils() {
    }

    public static void execute(Runnable task) {
        BackgroundExecutor.getInstance().execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return BackgroundExecutor.getInstance().submit(task);
    }
}
