/*
 * Provides shared threading helpers: a background looper started on first use, a handler bound to
 * the main looper, and a single-thread executor. Callers can run work on the main thread, either
 * inline or queued, and can cancel work still queued on the main handler.
 */
package com.hihonor.docscan.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HandlerThreadUtil {
    public static final Executor SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    private static final String TAG = "HandlerThreadUtil";

    private static HandlerThread handlerThread;

    private static final Object HANDLER_THREAD_SYNC_OBJ = new Object();

    private static Looper handlerThreadLooper;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerThreadUtil() {}

    /**
     * Creates and starts the background thread only on the first call, inside the lock, so two
     * concurrent callers cannot start two threads; every later call returns the same looper, and
     * nothing here quits it.
     */
    public static Looper getLooper() {
        synchronized (HANDLER_THREAD_SYNC_OBJ) {
            if (handlerThread == null) {
                handlerThread = new HandlerThread(TAG);
                handlerThread.start();
                handlerThreadLooper = handlerThread.getLooper();
            }
        }
        return handlerThreadLooper;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Only cancels pending posts of this exact runnable on the main handler; work already running,
     * or queued on the background looper, is unaffected.
     */
    public static void removeCurrentTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mainHandler.removeCallbacks(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnMainThread(false, runnable);
    }

    public static void runOnMainThread(boolean postTask, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Runs the task inline only when the caller is already on the main thread and postTask is
        // false; in every other case it is queued, so postTask guarantees deferred execution even
        // on the main thread.
        if (postTask || Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }
}
