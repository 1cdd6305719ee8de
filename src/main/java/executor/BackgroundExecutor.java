package executor;

import SYLELIA.NamedThreadFactory;

import android.os.Looper;

import logging.Logger2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared background thread pool (one instance). Tasks run off the main thread; a failing
 * task is logged and does not stop the pool.
 */
public final class BackgroundExecutor {
    private static final String TAG = "BackgroundExecutor";
    private static final int CORE_SIZE = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
    private static final long KEEP_ALIVE_SECONDS = 30L;

    private final ThreadPoolExecutor pool;

    private BackgroundExecutor() {
        pool = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), new NamedThreadFactory("lens-background"));
        pool.allowCoreThreadTimeOut(true);
    }

    private static final class Holder {
        private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }

    public static BackgroundExecutor getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The pool itself, for callers that hand it on as an ExecutorService.
     */
    public static ExecutorService getPool() {
        return getInstance().pool;
    }

    public static Executor getExecutor() {
        return getInstance()::execute;
    }

    public void execute(Runnable task) {
        submit(task);
    }

    public Future<?> submit(Runnable task) {
        if (task == null) {
            return null;
        }
        try {
            return pool.submit(() -> {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger2.error(TAG, describe(task) + " failed: " + e.getMessage());
                }
            });
        } catch (RejectedExecutionException e) {
            Logger2.error(TAG, describe(task) + " rejected");
            return null;
        }
    }

    /**
     * Runs the task in the background when called on the main thread, else in place.
     */
    public void post(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            execute(task);
        } else {
            task.run();
        }
    }

    private static String describe(Runnable task) {
        return task instanceof BackgroundTask ? ((BackgroundTask) task).getTag() : "task";
    }
}
