package SYLELIA;

import android.os.Handler;
import android.os.Looper;

import logging.Logger2;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs background tasks one after another on a single named thread, in the order they were
 * given; post/postToUi/runOnMain run on the main thread instead. cancel drops what has not started
 * yet; shutdown stops the thread, after which new tasks are ignored.
 */
public class SerialExecutor {
    private static final String TAG = "SerialExecutor";

    private final String name;
    private final ScheduledExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Future<?>> pending = new CopyOnWriteArrayList<>();
    private final List<Future<?>> delayed = new CopyOnWriteArrayList<>();

    public SerialExecutor() {
        this(TAG);
    }

    public SerialExecutor(String name) {
        this.name = name;
        ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(name));
        pool.setRemoveOnCancelPolicy(true);
        this.executor = pool;
    }

    /**
     * Queues the task behind the ones already given.
     */
    public void execute(Runnable task) {
        submit(task);
    }

    public Future<?> submit(Runnable task) {
        return schedule(task, 0L, pending);
    }

    /**
     * Queues the task to start after delayMs; cancelDelayed (or cancel) drops it before then.
     */
    public void executeDelayed(Runnable task, long delayMs) {
        schedule(task, delayMs, delayed);
    }

    private Future<?> schedule(Runnable task, long delayMs, List<Future<?>> holder) {
        if (task == null) {
            return null;
        }
        try {
            Future<?>[] self = new Future<?>[1];
            ScheduledFuture<?> future = executor.schedule(() -> {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger2.error(TAG, name + " task failed: " + e.getMessage());
                } finally {
                    if (self[0] != null) {
                        holder.remove(self[0]);
                    }
                }
            }, delayMs, TimeUnit.MILLISECONDS);
            self[0] = future;
            if (!future.isDone()) {
                holder.add(future);
            }
            return future;
        } catch (RejectedExecutionException e) {
            Logger2.warn(TAG, name + " is shut down, task dropped");
            return null;
        }
    }

    /**
     * Drops the delayed tasks that have not started.
     */
    public void cancelDelayed() {
        cancelAll(delayed);
    }

    /**
     * Drops every task, queued or delayed, that has not started; a running task finishes.
     */
    public void cancel() {
        cancelAll(pending);
        cancelAll(delayed);
    }

    private static void cancelAll(List<Future<?>> futures) {
        Iterator<Future<?>> it = futures.iterator();
        while (it.hasNext()) {
            Future<?> future = it.next();
            future.cancel(false);
        }
        futures.clear();
    }

    /**
     * Runs the task on the main thread.
     */
    public void post(Runnable task) {
        if (task != null) {
            mainHandler.post(task);
        }
    }

    public void postToUi(Runnable task) {
        post(task);
    }

    /**
     * Runs the task on the main thread: at once when already there, else posted.
     */
    public void runOnMain(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Lets the queued tasks finish and then stops the thread; later tasks are dropped.
     */
    public void shutdown() {
        pending.clear();
        cancelAll(delayed);
        executor.shutdown();
    }
}
