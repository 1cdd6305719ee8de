package com.hihonor.docscan.utils;

import LensLogger.LogTagBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ThreadPoolExecutor util
 *
 */
public class ThreadPoolExecutorUtil {

    private static final String TAG = LogTagBuilder
            .build("HonorLens_DocScan_", "ThreadPoolExecutorUtil");

    private ExecutorService mExecutorCacheService;

    /**
     * the single instance, created lazily
     */
    private volatile static ThreadPoolExecutorUtil sThreadPoolExecutorUtil;

    private ThreadPoolExecutorUtil() {

    }

    /**
     * get the instance lockly in the whole app life cycle
     */
    public static ThreadPoolExecutorUtil getInstance() {
        // Every call locks the class, so only one instance is ever created.
        synchronized (ThreadPoolExecutorUtil.class) {
            if (sThreadPoolExecutorUtil == null) {
                sThreadPoolExecutorUtil = new ThreadPoolExecutorUtil();
            }
            return sThreadPoolExecutorUtil;
        }
    }


    /**
     * call execute() with runnable
     * @param runnable runnable
     */
    public void execute(Runnable runnable) {
        // Tasks run on the shared cached pool, which this class creates lazily and never shuts
        // down.
        executorCacheService().execute(runnable);
    }

    /**
     * create CachedThreadPool
     * the Executors instance can be created with a lock,
     * so it wouldn't need lock in the place of call it
     */
    public synchronized ExecutorService executorCacheService() {
        // A cached pool starts threads on demand and reuses idle ones.
        if (mExecutorCacheService == null) {
            mExecutorCacheService = Executors.newCachedThreadPool();
        }
        return mExecutorCacheService;
    }

    /**
     * The shared cached pool (same as executorCacheService).
     *
     * @return the pool
     */
    public ExecutorService getThreadPool() {
        return executorCacheService();
    }
}
