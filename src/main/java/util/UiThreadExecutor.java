package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public final class UiThreadExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThreadExecutor() {
    }

    /**
     * Queues the task on the main thread.
     *
     * @param task task
     */
    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
