/*
 * Wraps a bound Android service connection and forwards trigger requests to it. connect binds the
 * service and arms an idle timer on the handler. Each executeTrigger re-arms that timer, and when
 * it fires the client unbinds and reports onDisconnect. The ServiceConnection sets brainApi and
 * isBound, which connect, disconnect and executeTrigger read, and binding changes happen under
 * locker. Callers must connect and wait for onConnect before executeTrigger, which fails while
 * brainApi is null. With a positive per-call timeout, a wrapper callback races a delayed onTimeout
 * so that only one of the two reaches the caller.
 */
package com.hihonor.brain;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.ArrayMap;

import com.hihonor.brain.util.LightWeightUtil;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class BrainClient {
    private static final String TAG = "BrainClient";
    private static final String SDK_VERSION = "6.0.0.205";
    /**
     * Default idle period in ms, also the lower bound the constructor accepts; TIME_OUT_MAX is the
     * upper bound.
     */
    private static final long TIME_OUT = 20000;
    private static final long TIME_OUT_MAX = 120000;
    /**
     * Per-call timeout used by the four-argument executeTrigger; any value at or below zero means
     * no timeout and no pending entry.
     */
    private static final int NO_TIMEOUT = -1;
    private static final String PKG_KEY = "callingPkg";
    private static final String ID_KEY = "id";
    private static final String CATEGORY_KEY = "category";
    /**
     * Idle period in ms after which runnable unbinds; set once in the constructor.
     */
    private long timeOut;
    /**
     * Volatile because the connection callbacks write it and hasConnected reads it without locker.
     */
    private volatile boolean isBound;
    private final Object locker = new Object();
    private Context context;
    private Handler looperHandler = null;
    private volatile IBrain brainApi = null;
    /**
     * Idle timer body: unbinds and notifies the stored callback. connect, retryConnect and
     * executeTrigger remove and repost it, so it fires only after timeOut ms with none of those
     * calls.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Logger.info(TAG, "run");
            disconnect();
            if (connectCallback != null) {
                connectCallback.onDisconnect();
            }
        }

        @Override
        public String toString() {
            return "disconnect";
        }
    };

    private String callingPkgName;
    /**
     * Pending callbacks keyed by a random UUID per call; an entry exists only while a timed call
     * has neither answered nor expired.
     */
    private ConcurrentHashMap<String, BrainCallback> callbackLists = new ConcurrentHashMap<>();
    private ServiceConnection brainConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.info(TAG, "connected.");
            isBound = true;
            brainApi = IBrain.Stub.asInterface(service);
            if (connectCallback != null) {
                connectCallback.onConnect();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.info(TAG, "disconnect.");
            // Clearing brainApi makes executeTrigger return false until onServiceConnected runs
            // again.
            brainApi = null;
            isBound = false;
            if (connectCallback != null) {
                connectCallback.onDisconnect();
            }
        }
    };
    private ServiceConnectCallback connectCallback;
    /**
     * Read once at construction; isBindBrainServiceEnable falls back to the whitelist when it is
     * false.
     */
    private boolean isBindBrainEnable;

    public BrainClient(Context context) {
        this(context, null);
    }

    public BrainClient(Context context, Handler handler) {
        this(context, handler, TIME_OUT);
    }

    public BrainClient(Context context, Handler handler, long outTime) {
        // Out-of-range values fall back to the default: 5000 becomes 20000, 60000 stays 60000, and
        // 200000 becomes 20000.
        timeOut = (outTime < TIME_OUT || outTime > TIME_OUT_MAX) ? TIME_OUT : outTime;
        // With a null context, context and looperHandler stay null, so connect, retryConnect and
        // disconnect return false before touching the handler.
        if (context == null) {
            Logger.warn(TAG, "context is null in construct method");
        } else {
            this.context = context;
            callingPkgName = context.getPackageName();
            // Without a handler, timers run on the main looper.
            if (handler == null) {
                looperHandler = new Handler(context.getMainLooper());
            } else {
                looperHandler = handler;
            }
            Logger.info(TAG, "version is " + SDK_VERSION);
        }
        isBindBrainEnable = LightWeightUtil.isBindBrainEnable();
    }

    public boolean connect(ServiceConnectCallback callback) {
        return connect(callback, null);
    }

    public boolean connect(ServiceConnectCallback callback, Executor exe) {
        markInvokeMethod("connect");
        // Refuses while brainApi is set, so calling connect on a live connection returns false
        // rather than true.
        if (context == null || brainApi != null) {
            Logger.warn(TAG, "context is null or brainApi is not null");
            return false;
        }
        synchronized (locker) {
            if (isBound) {
                Logger.warn(TAG, "Brain service has been bound, no need to rebind");
            } else {
                // isBound here only means the bind request was accepted; brainApi stays null until
                // onServiceConnected.
                isBound = bindService(callback, exe);
                Logger.info(TAG, "ret = " + isBound);
                looperHandler.removeCallbacks(runnable);
                // Arms the idle timer even when binding failed; disconnect then returns false, and
                // runnable only reports onDisconnect to any stored callback.
                looperHandler.postDelayed(runnable, timeOut);
            }
            return isBound;
        }
    }

    private boolean bindService(ServiceConnectCallback callback, Executor executor) {
        if (!isBindBrainServiceEnable()) {
            Logger.warn(TAG, callingPkgName + " is not in brainWhitelistPkgs");
            return false;
        }
        // Stored before binding so onServiceConnected can report to it; it replaces any earlier
        // callback.
        connectCallback = callback;
        Intent intent = new Intent();
        intent.setPackage("com.hihonor.brain");
        intent.setAction("com.hihonor.brain.action.BIND_BRAIN_SERVICE");
        ComponentName component = new ComponentName("com.hihonor.brain", "com.hihonor.brain.BrainService");
        intent.setComponent(component);
        try {
            if (executor == null) {
                // The executor overload delivers the ServiceConnection callbacks on that executor
                // instead of the main thread.
                return context.bindService(intent, brainConnection, Context.BIND_AUTO_CREATE);
            } else {
                return context.bindService(intent, Context.BIND_AUTO_CREATE, executor, brainConnection);
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getClass().getSimpleName() + " in bindService");
        }
        return false;
    }

    public boolean disconnect() {
        markInvokeMethod("disconnect");
        if (context == null) {
            Logger.warn(TAG, "context is null");
            return false;
        }
        synchronized (locker) {
            if (!isBound) {
                Logger.warn(TAG, "Brain service is not connecting with the current process" + " in disconnect");
                return false;
            }
            try {
                // Unbinding comes first, so if unbindService throws, the flags stay set and a
                // later disconnect can try again.
                context.unbindService(brainConnection);
                isBound = false;
                brainApi = null;
                // Cancels the idle timer so it does not call disconnect a second time.
                looperHandler.removeCallbacks(runnable);
                return true;
            } catch (Exception e) {
                Logger.error(TAG, e.getClass().getSimpleName() + " in disconnect");
                return false;
            }
        }
    }

    public boolean executeTrigger(final String category,
                                  final String id,
                                  final Map<String, Object> inStatus,
                                  BrainCallback callback) {
        return executeTrigger(category, id, inStatus, callback, NO_TIMEOUT);
    }

    public boolean hasConnected() {
        // True only after onServiceConnected has run and while the binding is marked active.
        return brainApi != null && isBound;
    }

    public boolean retryConnect(ServiceConnectCallback connectCallback, Executor executor) {
        markInvokeMethod("retry connect");
        if (context == null) {
            Logger.warn(TAG, "context is null");
            return false;
        }
        synchronized (locker) {
            // Unlike connect, skips the isBound and brainApi checks and always requests a bind.
            isBound = bindService(connectCallback, executor);
            Logger.info(TAG, "ret = " + isBound);
            looperHandler.removeCallbacks(runnable);
            looperHandler.postDelayed(runnable, timeOut);
            return isBound;
        }
    }

    public boolean executeTrigger(final String category,
                                  final String id,
                                  final Map<String, Object> inStatus,
                                  BrainCallback callback,
                                  long timeOut) {
        markInvokeMethod("executeTrigger " + this.timeOut);
        if (brainApi == null) {
            Logger.error(TAG, "brainApi is null");
            return false;
        }
        synchronized (locker) {
            // Any trigger counts as activity and pushes the idle disconnect back by the
            // constructor's period, not by the per-call timeOut parameter.
            looperHandler.removeCallbacks(runnable);
            looperHandler.postDelayed(runnable, this.timeOut);
        }
        final ArrayMap<String, Object> args = getExtras(category, id, inStatus);
        if (callback == null) {
            try {
                // Without a callback the service receives null, and only a thrown exception is
                // seen by the caller.
                brainApi.executeTrigger(args, null);
            } catch (Exception e) {
                Logger.error(TAG, "Exception in execute trigger");
                return false;
            }
        } else {
            // A unique key keeps concurrent calls from sharing a pending entry.
            final String key = UUID.randomUUID().toString();
            final boolean timed = timeOut > 0;
            // The wrapper is what the service calls. It removes its pending entry first, so a
            // timeout that runs later finds nothing. If the timeout already took the entry, the
            // result is dropped.
            final BrainCallback stub = new BrainCallback() {
                @Override
                public void onResult(Map result) throws RemoteException {
                    // For untimed calls nothing was stored, so remove returns null, timed is false
                    // and the result still goes through.
                    if (callbackLists.remove(key) == null && timed) {
                        return;
                    }
                    if (resultCallback != null) {
                        resultCallback.onResult(result);
                    }
                }
            };
            stub.setResultCallback(callback);
            // Only tracked when a timeout is requested. ConcurrentHashMap.remove hands the entry to
            // only one of the two paths; on expiry the wrapper's target is then cleared.
            // onTimeout runs only if the result has not removed it first.
            if (timeOut > 0) {
                callbackLists.put(key, callback);
                // Example: with timeOut 5000 this check runs 5 s later; if the result arrived at 3
                // s, the entry is gone and nothing happens.
                looperHandler.postDelayed(() -> {
                    BrainCallback out = callbackLists.remove(key);
                    if (out != null) {
                        stub.clearResultCallback();
                        out.onTimeout();
                    }
                }, timeOut);
            }
            try {
                brainApi.executeTrigger(args, stub);
            } catch (Exception e) {
                Logger.error(TAG, "Exception in execute trigger");
                return false;
            }
        }
        return true;
    }

    private ArrayMap<String, Object> getExtras(final String category,
                                               final String id,
                                               final Map<String, Object> inStatus) {
        // The caller's map is copied first and the fixed keys are written after it, so callingPkg,
        // id and category in inStatus are overwritten. Example: category "music" with id "music"
        // stores only id; a null id with category "x" stores id "" and category "x".
        ArrayMap<String, Object> array = new ArrayMap<>();
        if (inStatus != null) {
            array.putAll(inStatus);
        }
        array.put(PKG_KEY, callingPkgName);
        array.put(ID_KEY, id != null ? id : "");
        if (category != null && !category.equals(id)) {
            array.put(CATEGORY_KEY, category);
        }
        return array;
    }

    private boolean isBindBrainServiceEnable() {
        // Allowed when the flag read at construction is set or the calling package is on the
        // lightweight whitelist, which is fetched again on each call.
        return isBindBrainEnable || LightWeightUtil.getLightWeightWhiteList().contains(callingPkgName);
    }

    private void markInvokeMethod(String methodName) {
        // Locale.ENGLISH keeps the log format independent of the device locale.
        Logger.debug(TAG, String.format(Locale.ENGLISH, "call %s, caller is %s", methodName, callingPkgName));
    }
}
