/*
 * Runs jobs and messages for every handler it creates on one shared background thread, which
 * starts when the class is first loaded. newHandler wraps a fresh InnerHandler, bound to that
 * thread's looper, in a QueueHandler. Each send or post stores the caller's QueueRunnable or
 * Message as the obj of a new Message. InnerHandler.dispatchMessage then unwraps it on the worker
 * thread, runs or forwards it, and logs a warning when one item takes too long. Because all
 * handlers share the one thread, a slow job delays every other queue.
 */
package com.hihonor.aipluginengine.personaltts.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class QueueWorker {
    private static final String THREAD_NAME = "QueueWorker";
    private static final QueueWorker INSTANCE = new QueueWorker();
    private static final String TAG = "QueueWorker";
    /**
     * Threshold in milliseconds for the slow-dispatch warning, so 5000 ms.
     */
    private static final int TIME_TOO_LONG = 5 * 1000;
    private HandlerThread mHandlerThread;

    private QueueWorker() {
        mHandlerThread = new HandlerThread(THREAD_NAME);
        mHandlerThread.start();
    }

    public static QueueHandler newHandler(String name) {
        return newHandler(name, null);
    }

    public static QueueHandler newHandler(String name, Handler.Callback callback) {
        // Every handler gets the same looper, so items from all handlers run one at a time in
        // order of their due time.
        return new QueueHandler(new InnerHandler(name, INSTANCE.mHandlerThread.getLooper(), callback));
    }

    public static final class QueueHandler {

        private InnerHandler mInnerHandler;

        private QueueHandler(InnerHandler innerHandler) {
            mInnerHandler = innerHandler;
        }

        /**
         * Gives the key used as the wrapper's what. A Message keeps its own what, any other object
         * uses its hashCode, and null maps to -1. So hasCallbacks and removeCallbacks find a
         * runnable only through that hash.
         */
        private int getWhat(Object o) {
            if (o instanceof Message) {
                return ((Message) o).what;
            }
            if (o == null) {
                return -1;
            }
            return o.hashCode();
        }

        private void sendMessageInner(Object o, long delay) {
            Message m = Message.obtain();
            m.what = getWhat(o);
            m.obj = o;
            mInnerHandler.sendMessageDelayed(m, delay);
        }

        public final boolean hasCallbacks(Runnable r) {
            return hasMessages(getWhat(r));
        }

        public final boolean hasMessages(int what) {
            return mInnerHandler.hasMessages(what);
        }

        public void post(QueueRunnable r) {
            postDelayed(r, 0);
        }

        public void postDelayed(QueueRunnable r, long delay) {
            sendMessageInner(r, delay);
        }

        public final void removeCallbacks(Runnable r) {
            removeMessages(getWhat(r));
        }

        public void removeCallbacksAndMessages() {
            // Passing null clears every pending item of this handler only; other handlers on the
            // same thread keep theirs.
            mInnerHandler.removeCallbacksAndMessages(null);
        }

        public final void removeMessages(int what) {
            mInnerHandler.removeMessages(what);
        }

        public void sendMessage(Message message) {
            sendMessageDelayed(message, 0);
        }

        /**
         * The caller's Message is not enqueued itself but carried as obj, so only its what and
         * contents matter here.
         */
        public void sendMessageDelayed(Message message, long delay) {
            sendMessageInner(message, delay);
        }
    }

    public static class InnerHandler extends Handler {
        private String mName;

        public InnerHandler(String name, Looper looper, Callback callback) {
            super(looper, callback);
            mName = name;
        }

        @Override
        public void dispatchMessage(Message msg) {
            long timeBegin = System.currentTimeMillis();
            Object o = msg.obj;
            String what = null;
            // A runnable runs directly and never reaches the Callback. An inner Message goes
            // through Handler.dispatchMessage, which hands it to the Callback given to newHandler.
            if (o instanceof QueueRunnable) {
                QueueRunnable r = (QueueRunnable) o;
                what = r.mJobName;
                r.run();
            } else if (o instanceof Message) {
                Message m = (Message) o;
                what = String.valueOf(m.what);
                super.dispatchMessage(m);
            } else {
                // Reached for example by post(null), whose wrapper carries a null obj.
                LogUtil.warning(TAG, "invalid type");
            }
            // Wall-clock time covers only the work done in this dispatch, not the time the item
            // waited in the queue.
            long timeConsume = System.currentTimeMillis() - timeBegin;
            if (timeConsume >= TIME_TOO_LONG) {
                LogUtil.warning(TAG, mName + "_" + what + " msg consume too long " + timeConsume);
            }
        }
    }

    public abstract static class QueueRunnable implements Runnable {
        private String mJobName;

        public QueueRunnable(String jobName) {
            mJobName = jobName;
        }
    }
}
