/*
 * Binds to a fixed remote plugin service component. It asks that service for the sub-binder
 * registered under an engine name and hands the sub-binder, or error code 1001, to a
 * caller-supplied callback. The system connection callbacks are reposted as tasks to the
 * dispatcher rather than handled inline, so handleConnected and handleDisconnected run there.
 * bindState (0 unbound, 1 bound) guards against a repeated bind and a repeated unbindService.
 * unbind also clears the callback and releases the dispatcher, and the next bind creates a new
 * one.
 */
package alvirio.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.mcs.intelligence.visionkit.IPluginService;

import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class VoiceEnginePluginClient {
    private static final String TAG = "VoiceEnginePluginService";

    /**
     * Created in the constructor, and again by bind after unbind has released it;
     * dispatcherReleased records which of these applies.
     */
    public utils.Dispatchers.Dispatcher dispatcher;

    public ServiceConnection connection;

    public Context context;

    /**
     * Set by bind and cleared by unbind. Each handler copies it once into a local, so its null
     * check and its later calls use the same reference even if unbind runs meanwhile.
     */
    public volatile PluginCallback callback;

    public String serviceName;

    /**
     * Set to 1 only after bindService returns true, and back to 0 by unbind's compareAndSet. A
     * bind seen while it is 1 is refused.
     */
    public AtomicInteger bindState;

    /**
     * Created lazily by bind, then shut down and set to null by unbind after a successful
     * unbindService.
     */
    public java.util.concurrent.ExecutorService executor;

    private volatile boolean dispatcherReleased;

    /**
     * The engine's sub-binder arrives through the inherited onServiceConnected instead of the
     * plugin service's own binder; failures arrive through onServiceError.
     */
    public interface PluginCallback extends ServiceConnection {

        void onServiceError(int errorCode, String errorMsg);
    }

    public VoiceEnginePluginClient(Context context) {
        // Holding the application context lets the client outlive the caller's component without
        // keeping that component alive.
        this.context = context.getApplicationContext();
        bindState = new AtomicInteger(0);
        dispatcher = utils.Dispatchers.create(TAG);
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder binder) {
                dispatcher.post(new utils.Dispatchers.PluginTask("onServiceConnected") {
                    @Override
                    public void run() {
                        handleConnected(name, binder);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                dispatcher.post(new utils.Dispatchers.PluginTask("onServiceDisconnected") {
                    @Override
                    public void run() {
                        handleDisconnected(name);
                    }
                });
            }
        };
    }

    /**
     * Returns without binding when callback is null or bindState is already 1. Otherwise it stores
     * the callback and engine name, which handleConnected reads later. A false bindService result
     * or a SecurityException is reported as error 1001 and leaves bindState at 0.
     */
    public void bind(String engineName, PluginCallback callback) {
        if (callback == null) {
            com.hihonor.aipluginengine.personaltts.utils.LogUtil.warn(TAG, "bind callback is null");
            return;
        }
        if (bindState.get() == 1) {
            com.hihonor.aipluginengine.personaltts.utils.LogUtil.warn(TAG, "bind service not repeat call");
            return;
        }
        this.callback = callback;
        this.serviceName = engineName;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.voiceengine",
                "com.hihonor.voiceengine.plugin.PluginService"));
        intent.setPackage(context.getPackageName());

        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // After unbind the old dispatcher is released, so a new one is needed before the
        // connection callbacks post to it.
        if (dispatcherReleased) {
            dispatcher = utils.Dispatchers.create(TAG);
            dispatcherReleased = false;
        }

        try {
            // This local boolean shadows the field of the same name, which is reached as
            // this.bindState below.
            boolean bindState = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!bindState) {
                com.hihonor.aipluginengine.personaltts.utils.LogUtil.warn(TAG, "bind service fail");
                callback.onServiceError(1001, "bind service fail");
            } else {
                com.hihonor.aipluginengine.personaltts.utils.LogUtil.info(TAG, "bind service succ");
                this.bindState.set(1);
            }
        } catch (SecurityException e) {
            // no permission will throw SecurityException
            com.hihonor.aipluginengine.personaltts.utils.LogUtil.error(TAG, "no permission to bind service");
            callback.onServiceError(1001, "no permission");
        }
    }

    /**
     * If the callback is already gone, the binding is undone and nothing is reported. Otherwise
     * the binder is turned into IPluginService and asked for the sub-binder under serviceName. A
     * null interface, a null sub-binder or a RemoteException each become error 1001.
     */
    public final void handleConnected(ComponentName name, IBinder binder) {
        com.hihonor.aipluginengine.personaltts.utils.LogUtil.debug(TAG, "service connected ");
        PluginCallback tempCallback = callback; // in case callback will set null at unbindService
        if (tempCallback == null) {
            com.hihonor.aipluginengine.personaltts.utils.LogUtil.warn(TAG, "service connected, but callback has dead");
            unbind();
            return;
        }
        try {
            IPluginService pluginService = IPluginService.Stub.asInterface(binder);
            if (pluginService == null) {
                tempCallback.onServiceError(1001, "plu service is null");
                return;
            }
            IBinder subBinder = pluginService.getSplitBinderByEngineName(serviceName);
            if (subBinder != null) {
                tempCallback.onServiceConnected(name, subBinder);
            } else {
                tempCallback.onServiceError(1001, "sub service is null");
            }
        } catch (RemoteException e) {
            com.hihonor.aipluginengine.personaltts.utils.LogUtil.exception(TAG, "service connected error", e);
            tempCallback.onServiceError(1001, "connected error");
        }
    }

    /**
     * unbind runs before the callback is told, so by the time onServiceDisconnected runs,
     * bindState is 0 and a new bind from inside it is accepted.
     */
    public final void handleDisconnected(ComponentName name) {
        com.hihonor.aipluginengine.personaltts.utils.LogUtil.debug(TAG, "service disconnected");
        PluginCallback tempCallback = callback; // in case callback will set null at unbindService
        unbind();
        if (tempCallback == null) {
            com.hihonor.aipluginengine.personaltts.utils.LogUtil.warn(TAG, "service disconnected, but callback has dead");
            return;
        }
        tempCallback.onServiceDisconnected(name);
    }

    /**
     * Only the call that moves bindState from 1 to 0 calls unbindService and shuts down the
     * executor. If unbindService throws, the exception is logged and the executor shutdown is
     * skipped. The callback is cleared and the dispatcher released on every call, bound or not.
     */
    public void unbind() {
        if (bindState.compareAndSet(1, 0)) {
            try {
                context.unbindService(connection);
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                com.hihonor.aipluginengine.personaltts.utils.LogUtil.info(TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException | NoSuchElementException e) {
                // the service may not be registered
                com.hihonor.aipluginengine.personaltts.utils.LogUtil.exception(TAG, "unbind service error", e);
            }
        }
        callback = null;
        dispatcher.release();
        dispatcherReleased = true;
    }

}
