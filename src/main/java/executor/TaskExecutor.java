package executor;

import SYLELIA.NamedThreadFactory;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import logging.Logger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Runs tasks one at a time, in order, on one background thread shared by the whole app. A task
 * given with a tag (ExecutorTask) can be dropped before it starts with cancel(tag). The methods
 * are static; getInstance is kept for callers that go through the instance.
 */
public final class TaskExecutor {
    private static final String TAG = "TaskExecutor";

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(
            new NamedThreadFactory("lens-task"));
    private static final List<TaggedFuture> PENDING = new CopyOnWriteArrayList<>();

    private TaskExecutor() {
    }

    private static final class Holder {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    public static TaskExecutor getInstance() {
        return Holder.INSTANCE;
    }

    private static final class TaggedFuture {
        private final String tag;
        private Future<?> future;

        private TaggedFuture(String tag) {
            this.tag = tag;
        }
    }

    public static void execute(Runnable task) {
        submit(task);
    }

    public static Future<?> submit(Runnable task) {
        if (task == null) {
            return null;
        }
        String tag = task instanceof BackgroundTask ? ((BackgroundTask) task).getTag() : null;
        TaggedFuture entry = new TaggedFuture(tag);
        PENDING.add(entry);
        try {
            entry.future = EXECUTOR.submit(() -> {
                PENDING.remove(entry);
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger2.error(TAG, "task " + tag + " failed: " + e.getMessage());
                }
            });
            return entry.future;
        } catch (RejectedExecutionException e) {
            PENDING.remove(entry);
            Logger2.error(TAG, "task " + tag + " rejected");
            return null;
        }
    }

    /**
     * Runs the task on the main thread.
     */
    public static void post(Runnable task) {
        if (task != null) {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * Drops the tasks with this tag that have not started yet.
     */
    public static void cancel(String tag) {
        for (TaggedFuture entry : PENDING) {
            if (TextUtils.equals(entry.tag, tag) && entry.future != null) {
                entry.future.cancel(false);
                PENDING.remove(entry);
            }
        }
    }
}
