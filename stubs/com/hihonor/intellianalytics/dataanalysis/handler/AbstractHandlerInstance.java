package com.hihonor.intellianalytics.dataanalysis.handler;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the intelligent-analytics SDK's worker base: one handler thread, named by the
 * subclass, runs the tasks sent to it in order.
 */
public abstract class AbstractHandlerInstance {
    private Handler handler;

    public abstract String getHandlerThreadName();

    private synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(getHandlerThreadName());
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public void sendMsg(Runnable task) {
        if (task != null) {
            handler().post(task);
        }
    }

    public void sendMsgDelay(Runnable task, long delayMillis) {
        if (task != null) {
            handler().postDelayed(task, delayMillis);
        }
    }

    /**
     * Drops the tasks not yet run.
     */
    public void removeMsg() {
        handler().removeCallbacksAndMessages(null);
    }
}
