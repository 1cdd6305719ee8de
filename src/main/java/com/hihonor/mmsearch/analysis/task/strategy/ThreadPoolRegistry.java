/*
 * Keeps two single-thread executors, keyed "CPU" and "GPU", in a static map that createExecutors
 * fills, shutdownAll stops and releaseExecutors empties and drops.
 */
package com.hihonor.mmsearch.analysis.task.strategy;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理工具类
 */
public class ThreadPoolRegistry {
    /**
     * Null until createExecutors runs, and null again after releaseExecutors.
     */
    public static Map<String, ThreadPoolExecutor> executors;

    /**
     * 关闭所有线程池
     */
    public static void shutdownAll() {
        if (executors != null) {
            executors.forEach((name, executor) -> {
                shutdownExecutor(name, executor);
            });
        }
    }

    /**
     * 获取线程池的Map
     *
     * @return Map
     */
    public static Map<String, ThreadPoolExecutor> getExecutors() {
        return executors;
    }

    /**
     * 创建线程池
     */
    public static void createExecutors() {
        if (executors == null) {
            executors = new HashMap<>();
        }
        // Core and maximum size of 1 with an unbounded queue make each pool run one task at a time
        // and queue the rest; a repeated call replaces the executors under these keys.
        executors.put("CPU", new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>()));
        executors.put("GPU", new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>()));
    }

    public static void shutdownExecutor(String name, ThreadPoolExecutor executor) {
        // shutdownNow interrupts running work and discards queued tasks; a null executor is
        // skipped.
        Optional.ofNullable(executor).ifPresent(pool -> pool.shutdownNow());
    }

    /**
     * 释放线程池工具类
     */
    public static void releaseExecutors() {
        // Needs a prior createExecutors, since clear is called without a null check.
        executors.clear();
        executors = null;
    }
}
