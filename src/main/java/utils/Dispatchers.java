package utils;

import android.os.Handler;
import android.os.HandlerThread;

import logging.Logger2;

/**
 * Named single-thread dispatchers: tasks posted to one run in order on its own thread.
 */
public final class Dispatchers {
    private Dispatchers() {
    }

    public static Dispatcher create(String name) {
        return new Dispatcher(name);
    }

    /**
     * A task with a name for the log.
     */
    public abstract static class PluginTask implements Runnable {
        private final String name;

        public PluginTask(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Runs posted tasks in order on one thread until released.
     */
    public static final class Dispatcher {
        private final String name;
        private final HandlerThread thread;
        private final Handler handler;

        private Dispatcher(String name) {
            this.name = name;
            this.thread = new HandlerThread(name);
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }

        /**
         * Queues the task; false when the dispatcher was released.
         */
        public boolean post(Runnable task) {
            if (task == null) {
                return false;
            }
            boolean posted = handler.post(() -> {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    String taskName = task instanceof PluginTask ? ((PluginTask) task).getName() : "task";
                    Logger2.error(name, taskName + " failed: " + e.getMessage());
                }
            });
            if (!posted) {
                Logger2.warn(name, "dispatcher released, task dropped");
            }
            return posted;
        }

        /**
         * Stops the thread once the queued tasks have run.
         */
        public void release() {
            thread.quitSafely();
        }
    }
}
