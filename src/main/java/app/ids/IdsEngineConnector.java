/*
 * Binds to a fixed external plugin service, asks it for a sub-binder selected by the stored engine
 * name, and passes that binder to a caller-supplied callback. bind stores the callback and engine
 * name and starts the binding on an executor. Each connection event is handed to a new thread that
 * runs handleServiceConnected or handleServiceDisconnected. Both handlers copy the callback into a
 * local first, because unbind clears the shared field. An atomic bind state makes the real unbind
 * happen at most once per successful bind.
 */
package app.ids;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger2;
import com.hihonor.mcs.intelligence.visionkit.IPluginService;

/**
 * pluginservice connect
 *
 */
public class IdsEngineConnector {

    private static final String SPEECH_TAG = "IdsEngineService";

    private static final String TARGET_BUNDLE_NAME = "com.hihonor.voiceengine";

    /**
     * The bound component is this package name plus a fixed service class suffix.
     */
    private static final String TARGET_SERVICE_NAME =
        TARGET_BUNDLE_NAME + ".plugin.PluginService";

    private static final int BIND_STATE_INIT = 0;

    private static final int BIND_STATE_SUCC = 1;

    public AtomicInteger bindState;
    public Context context;
    public ServiceConnection connection;
    /**
     * Volatile because worker threads read it while bind and unbind write it.
     */
    public volatile ConnectionCallback2 callback;
    public ExecutorService executor;
    public String engineName;

    public IdsEngineConnector(Context context) {
        this.context = context.getApplicationContext();
        bindState = new AtomicInteger(BIND_STATE_INIT);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder service) {
                // Each event gets its own thread, so the remote call in handleServiceConnected
                // runs off the executor thread that delivered the event.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handleServiceConnected(name, service);
                    }
                }).start();
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handleServiceDisconnected(name);
                    }
                }).start();
            }
        };
    }

    public final void handleServiceConnected(ComponentName name, IBinder binder) {
        Logger2.debug(SPEECH_TAG, "service connected ");
        // Reading the field once means a concurrent unbind that sets it to null cannot cause a
        // null dereference between this check and its later use.
        ConnectionCallback2 srcCallback = callback;
        if (srcCallback == null) {
            Logger2.warn(SPEECH_TAG, "service connected, but callback has dead");
            // With no callback left, the binding is released and no one is notified.
            unbind();
            return;
        }
        try {
            IPluginService plub = IPluginService.Stub.asInterface(binder);
            if (plub != null) {
                // The host service hands back a sub-binder chosen by engineName. If it is null,
                // the binding is dropped and the callback is told it is disconnected.
                IBinder subBinder = plub.getSplitBinderByEngineName(engineName);
                if (subBinder != null) {
                    srcCallback.onServiceConnected(name, subBinder);
                    return;
                } else {
                    Logger2.error(SPEECH_TAG, "sub service is null");
                }
            } else {
                Logger2.error(SPEECH_TAG, "plu service is null");
            }
        } catch (RemoteException e) {
            Logger2.errorWithThrowable(SPEECH_TAG, "service connected error", e);
        }
        // Reached when the interface is null, the sub-binder is null, or the remote call throws.
        // The local copy is still used here because unbind has just cleared the field.
        unbind();
        srcCallback.onServiceDisconnected(name);
    }

    public final void handleServiceDisconnected(ComponentName name) {
        Logger2.debug(SPEECH_TAG, "service disconnected");
        ConnectionCallback2 srcCallback = callback;
        // The callback is captured before this call because unbind sets it to null.
        unbind();
        if (srcCallback == null) {
            Logger2.warn(SPEECH_TAG, "service disconnected, but callback has dead");
            return;
        }
        srcCallback.onServiceDisconnected(name);
    }

    /**
     * bind service
     *
     * @param engineNames name of the engine binder to request
     * @param callback callback
     */
    public void bind(String engineNames, ConnectionCallback2 callback) {
        if (callback == null) {
            Logger2.warn(SPEECH_TAG, "bind callback is null");
            return;
        }

        // avoid duplicate call
        if (bindState.get() == BIND_STATE_SUCC) {
            Logger2.warn(SPEECH_TAG, "bind service not repeat call");
            return;
        }

        this.callback = callback;

        this.engineName = engineNames;

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(TARGET_BUNDLE_NAME, TARGET_SERVICE_NAME));

        // unbind shuts the executor down and nulls it, so a later bind creates a fresh pool here.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        try {
            // Binding events are delivered on the given executor. With BIND_AUTO_CREATE the
            // service is created if it is not already running. A false result or a
            // SecurityException leaves the state at init.
            boolean resultBind = context.bindService(intent, Context.BIND_AUTO_CREATE, executor, connection);
            if (!resultBind) {
                Logger2.warn(SPEECH_TAG, "bind service fail");
            } else {
                Logger2.info(SPEECH_TAG, "bind service succ");
                bindState.set(BIND_STATE_SUCC);
            }
        } catch (SecurityException e) {
            Logger2.error(SPEECH_TAG, "no permission to bind service");
        }
    }

    /**
     * unbind servcie
     */
    public void unbind() {
        // compareAndSet means only one caller moves the state from bound back to init, so
        // unbindService and the executor shutdown run at most once per successful bind.
        if (bindState.compareAndSet(BIND_STATE_SUCC, BIND_STATE_INIT)) {
            try {
                context.unbindService(connection);
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                Logger2.info(SPEECH_TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException e) {
                Logger2.errorWithThrowable(SPEECH_TAG, "unbind service error", e);
            }
        }
        // The callback is cleared even when nothing was bound, so any later connection event finds
        // it null.
        callback = null;
    }

    /**
     * connect callback
     */
    public interface ConnectionCallback2 extends ServiceConnection {
    }
}
