/*
 * Holds one process-wide ThreadPoolExecutor for vision tasks, which getVisionServiceInstance
 * creates lazily and executeVisionService feeds. Its threads come from CategorizedThreadFactory.
 * When both the pool and its bounded queue are full, CustomRejectedExecutionHandler logs the task
 * instead of running it.
 */
package com.hihonor.mcs.intelligence.vision.threadmanager;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * ThreadPool for vision service
 */
public final class ThreadPoolContainer {

    private static final String TAG = "ThreadPoolContainer";

    private static final int KEEP_ALIVE_SECONDS = 30;

    private static final int QUEUE_CAPACITY = 64;

    private static final int MAX_POOL_SIZE = 32;

    /**
     * With 8 processors there are 9 core threads; the executor adds more threads, up to
     * MAX_POOL_SIZE, only after the 64-slot queue is full.
     */
    private static final int MAX_CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 1;

    /**
     * volatile so that the double-checked lock in getVisionServiceInstance publishes a fully built
     * instance.
     */
    private static volatile ThreadPoolContainer threadPoolContainer;

    private final ThreadPoolExecutor visionServiceTaskExecutor;
    private ThreadPoolContainer() {
        this.visionServiceTaskExecutor =
                new ThreadPoolExecutor(
                        MAX_CORE_POOL_SIZE,
                        MAX_POOL_SIZE,
                        KEEP_ALIVE_SECONDS,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(QUEUE_CAPACITY),
                        new CategorizedThreadFactory("aiPluginEngine", "visionService"),
                        new CustomRejectedExecutionHandler());
        // Core threads also exit after 30 idle seconds, so an idle pool keeps no threads.
        this.visionServiceTaskExecutor.allowCoreThreadTimeOut(true);
    }

    public static final class CustomRejectedExecutionHandler implements RejectedExecutionHandler {
        private CustomRejectedExecutionHandler() {
        }

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            // The rejected task is dropped and execute throws nothing; this happens when 32
            // threads are busy and 64 tasks are queued.
            RunLog.e(
                    TAG,
                    "rejectedExecution() called with: runnable = ["
                            + runnable
                            + "], executor = ["
                            + executor
                            + "]");
        }
    }
    public static ThreadPoolContainer getVisionServiceInstance() {
        if (threadPoolContainer == null) {
            synchronized (ThreadPoolContainer.class) {
                if (threadPoolContainer == null) {
                    threadPoolContainer = new ThreadPoolContainer();
                }
            }
        }
        return threadPoolContainer;
    }

    public void executeVisionService(Runnable runnable) {
        visionServiceTaskExecutor.execute(runnable);
    }
}
