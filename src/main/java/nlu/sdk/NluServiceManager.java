/*
 * Process-wide singleton that owns the single binding to the remote NLU service and shares it
 * among registered NluClient instances. connect records the application context, registers the
 * client and, unless already connected or connecting, binds a plugin service. The binding
 * callbacks run on a single-thread executor, fetch the NLU binder from the plugin, store it and
 * report the status to every client's callback. disconnect removes a client and unbinds only when
 * none remain. The client list, status and service reference are shared, and their writes take one
 * reentrant write lock.
 */
package nlu.sdk;

import com.hihonor.mcs.intelligence.visionkit.IPluginService;
import service.NluService;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

/**
 * 维护NLU SDK与Service之间的连接，管理连接状态，以及NLPAPILocalService,NLPLocalService等Remote Service 的使用
 *
 */
public class NluServiceManager {
    public static final String TAG = NluServiceManager.class.getSimpleName();

    /**
     * Created eagerly and returned by getInstance, so every client in the process uses this one
     * connection.
     */
    public static final NluServiceManager INSTANCE = new NluServiceManager();

    // 所有使用当前进程连接服务的client实例
    public List<NluClient> clients= new ArrayList<>();

    /**
     * Volatile so isConnected reads it without the lock; it is written only in updateStatus.
     */
    public volatile ConnectionStatus connectionStatus = ConnectionStatus.NOT_CONNECT;

    /**
     * 远端NLU服务接口
     */
    public volatile NluService nluService;

    /**
     * Null until the first connect; then used for binding, unbinding and getCallerPackage.
     */
    public Context appContext = null;
    //读写锁
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Reentrant, so code holding it can call updateStatus and notifyClients, which lock again;
     * each unlockWriteLock call drops one hold.
     */
    public final ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    /**
     * One worker with a queue of 8: binding callbacks and their follow-up work run in order on one
     * thread, and with the worker busy and 8 tasks waiting the next submit throws
     * RejectedExecutionException.
     */
    public ExecutorService normalExecutor = new ThreadPoolExecutor(1, 1,
        0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(8));

    public static NluServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * 服务连接状态
     */
    public enum ConnectionStatus {
        /**
         * Code and message are passed to ServiceConnectCallback.onServiceConnect, so callbacks
         * receive 0 for connected and 1 for not connected.
         */
        IS_CONNECTED(0, "IS_CONNECTED"),
        NOT_CONNECT(1, "NOT_CONNECT"),
        BEGIN_CREATE_CONNECTION(2, "BEGIN_CREATE_CONNECTION"),
        SERVER_IS_DEAD(3, "SERVER_IS_DEAD");

        private int code;
        private String message;

        public int getCode() {
            return this.code;
        }

        public String getMessage() {
            return this.message;
        }

        ConnectionStatus(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Passed to bindService with normalExecutor, and both callbacks queue their work on that
     * executor, so connect and disconnect handling never overlap.
     */
    public final ServiceConnection svcConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            NluLogger.logInfo(TAG, "enter onServiceConnected...");

            normalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    onPluginConnected(binder);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            NluLogger.logInfo(TAG, "onServiceDisconnected...");

            normalExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Status changes before the callbacks run, so a callback reading isConnected
                    // sees false.
                    updateStatus(ConnectionStatus.NOT_CONNECT);
                    notifyDisconnected();
                }
            });
        }
    };

    /**
     * 绑定Nlu Service
     *
     * @return 连接服务是否成功，true表示成功
     */
    public final boolean bindNluService() {
        // A SecurityException from bindService is logged and returned as false, which makes
        // connect fall back to NOT_CONNECT.
        try {
            NluLogger.logInfo(TAG, "start bind NLPLocalService.");
            boolean bindResult = bindNluServiceIntent();
            NluLogger.logInfo(TAG, "trigger bind service result is " + bindResult);
            return bindResult;
        } catch (SecurityException e) {
            NluLogger.logErrorWithThrowable(TAG, "bindService err SecurityException", e);
            return false;
        }
    }

    /**
     * 获取nluService
     *
     * @return nluService
     */
    public NluService getNluService() {
        return nluService;
    }

    /**
     * Two-step lookup: the bound binder is a plugin service, from which the NLU binder is
     * requested by engine name. The early returns still reach finally, which settles the outcome:
     * a service connects, while any null or RemoteException sets NOT_CONNECT and notifies every
     * client with code 1.
     */
    public final void onPluginConnected(IBinder binder) {
        NluService service = null;
        try {
            IPluginService pluginService = IPluginService.Stub.asInterface(binder);
            if (pluginService == null) {
                NluLogger.logError(TAG, "onServiceConnected:Get PluginService Failed");
                return;
            }
            NluLogger.logInfo(TAG, "caller packageName is " + appContext.getPackageName());
            IBinder remoteBinder = pluginService.getSplitBinderByEngineName("central_control_nlu_binder");
            if (remoteBinder == null) {
                NluLogger.logError(TAG, "bind service failed, because remoteBinder is null.");
                return;
            }
            service = NluService.NluServiceStub.asInterface(remoteBinder);
        } catch (RemoteException e) {
            NluLogger.logError(TAG, "onServiceConnected:Get NluService Failed");
        } finally {
            if (service != null) {
                NluLogger.logInfo(TAG, String.format(Locale.ENGLISH, "bind nluService success,caller pkg is %s.",
                    getCallerPackage()));
                onNluConnected(service);
            } else {
                NluLogger.logError(TAG, "bind service failed, because daService is null.");
                updateStatus(ConnectionStatus.NOT_CONNECT);
                notifyClients();
            }
        }
    }

    public final boolean bindNluServiceIntent() {
        if (appContext == null) {
            NluLogger.logError(TAG, "local service not init.");
            return false;
        }
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.CCNluPluginService"));
        // This bindService overload delivers svcConn callbacks on normalExecutor; false means
        // binding could not start.
        if (!appContext.bindService(serviceIntent,
            Context.BIND_AUTO_CREATE, normalExecutor, svcConn)) {
            NluLogger.logInfo(TAG, "NLPAPILocalService is not bound.");
            return false;
        }
        return true;
    }

    /**
     * Store, status change and notifications happen under the write lock, so a connect on another
     * thread waits and then sees IS_CONNECTED.
     */
    public final void onNluConnected(NluService service) {
        writeLock.lock();
        this.nluService = service;

        updateStatus(ConnectionStatus.IS_CONNECTED);

        notifyClients();
        unlockWriteLock();
    }

    public final void unlockWriteLock() {
        // Guarded so the call does nothing when the current thread holds no lock.
        if (writeLock.isHeldByCurrentThread()) {
            writeLock.unlock();
        }
    }

    public final void updateStatus(ConnectionStatus status) {
        NluLogger.logInfo(TAG, String.format(Locale.ENGLISH, "begin to update connectionStatus to %s.", status.getMessage()));
        writeLock.lock();
        this.connectionStatus = status;
        unlockWriteLock();

        NluLogger.logInfo(TAG, String.format(Locale.ENGLISH, "success to update connectionStatus to %s.", status.getMessage()));
    }

    /**
     * 将连接状态通知给回调
     */
    public final void notifyCallback(ServiceConnectCallback callback, ConnectionStatus statusEnum) {
        // Clients whose callback was cleared are skipped.
        if (callback == null) {
            return;
        }
        callback.onServiceConnect(statusEnum.getCode(), statusEnum.getMessage());
    }

    public final void notifyClients() {
        writeLock.lock();
        // Reports the current status to every client, so on the failure paths each one receives
        // NOT_CONNECT with code 1.
        for (NluClient client : clients) {
            notifyCallback(client.getCallback(), connectionStatus);
        }
        unlockWriteLock();
    }

    public final void notifyDisconnected() {
        writeLock.lock();
        for (NluClient client : clients) {
            // Status is already NOT_CONNECT when clients receive this call.
            if (client.getCallback() != null) {
                client.getCallback().onServiceDisconnected();
            }
        }
        unlockWriteLock();
    }

    public final void clearClients() {
        this.clients.clear();
    }

    public final void addClient(NluClient client) {
        // NluClient does not override equals, so this is an identity check; a client added twice
        // stays once and one disconnect removes it.
        if (this.clients.contains(client)) {
            NluLogger.logWarn(TAG, String.format(Locale.ENGLISH, "current nluClient is already in connectedClientList, no need add again, nluClient is %s.", client.hashCode()));
        } else {
            this.clients.add(client);
        }
        NluLogger.logInfo(TAG, String.format(Locale.ENGLISH, "connectedClientList are %s.", describeClients()));

    }

    public final String describeClients() {
        // An empty list gives "" rather than "[]"; otherwise a list of hash codes such as "[123,
        // 456]".
        if (clients.isEmpty()) {
            return "";
        }
        return clients.stream().map(NluServiceManager::clientHash).collect(Collectors.toList()).toString();
    }

    /**
     * 获取client的标记
     *
     * @param client NluClient需要做连接的实例
     * @return client的Hash
     */
    public static Integer clientHash(NluClient client) {
        return client.hashCode();
    }

    /**
     * 是否连接成功
     *
     * @return boolean true 表示连接成功
     */
    public boolean isConnected() {
        return connectionStatus == ConnectionStatus.IS_CONNECTED;
    }

    /**
     * 添加到当前管理者中，如果已经连接上，则返回连接成功，
     * 如果未连接，连接服务，再返回连接成功
     *
     * @param client NluClient
     * @param context Context
     * @return boolean
     */
    public boolean connect(NluClient client, Context context) {
        // Returns false only when binding could not start, after the registered clients were told
        // NOT_CONNECT.
        NluLogger.logInfo(TAG,
            String.format(Locale.ENGLISH, "try to connect service, and current connectStatus is %s, nluClient is %s.", this.connectionStatus.getMessage(), client.hashCode()));
        writeLock.lock();
        try {
            if (this.connectionStatus == ConnectionStatus.IS_CONNECTED) {
                NluLogger.logInfo(TAG, "current process is already connected to server, only need add client instance.");
                addClient(client);
                // Already connected: only the new client is told, synchronously on the caller's
                // thread.
                notifyCallback(client.getCallback(), ConnectionStatus.IS_CONNECTED);
                return true;
            } else if (this.connectionStatus == ConnectionStatus.BEGIN_CREATE_CONNECTION) {
                NluLogger.logInfo(TAG, "current process is connecting to server, only need add client instance.");
                addClient(client);
                // Connecting: this client is told later, when notifyClients runs after the plugin
                // lookup.
                return true;
            }
            // Keeping the application context stops the singleton from holding an Activity or
            // Service that was passed in.
            if (context instanceof Application) {
                NluLogger.logInfo(TAG, "input context is application context.");
                this.appContext = context;
            } else {
                NluLogger.logInfo(TAG, "input context is not application context, now using it's application context.");
                this.appContext = context.getApplicationContext();
            }
            // 先清除所有的client，再添加目前正在用的
            clearClients();
            // 等待连接
            updateStatus(ConnectionStatus.BEGIN_CREATE_CONNECTION);
            addClient(client);
            // Runs while the write lock is held; binding callbacks on the executor block on that
            // lock until connect returns.
            boolean result = bindNluService();
            if (result) {
                NluLogger.logInfo(TAG, "success to trigger bind service.");
                return true;
            } else {
                NluLogger.logError(TAG, "failed to trigger bind service.");
            }
            // Reached only when binding failed: NOT_CONNECT lets a later connect try again, and
            // the list, now holding just this client, gets code 1.
            updateStatus(ConnectionStatus.NOT_CONNECT);
            notifyClients();
        } finally {
            unlockWriteLock();
        }
        return false;
    }

    /**
     * 解除连接
     *
     * @param client 解除的客户端是哪一个
     */
    public void disconnect(NluClient client) {
        // A null client is ignored.
        if (client == null) {
            return;
        }
        NluLogger.logInfo(TAG,
            String.format(Locale.ENGLISH, "try to disconnect service, and current connectStatus is %s, nluClient is %s.", this.isConnected(), client.hashCode()));

        writeLock.lock();
        try {
            if (this.clients.contains(client)) {
                this.clients.remove(client);
            }
            // Other clients still use the connection, so it stays bound; with two clients the
            // first disconnect only shrinks the list.
            if (!this.clients.isEmpty()) {
                NluLogger.logInfo(TAG,
                    String.format(Locale.ENGLISH, "still have %s client, can not disconnect, connectedClientList are %s.",
                        this.clients.size(), describeClients()));
                return;
            }

            NluLogger.logInfo(TAG, String.format(Locale.ENGLISH, "no client is using, now begin to disconnect service."));
            // 解绑
            if (appContext != null) {
                try {
                    // unbindService throws IllegalArgumentException when svcConn is not bound,
                    // e.g. after a failed bind; the exception is logged and disconnect continues.
                    appContext.unbindService(svcConn);
                } catch (NoSuchElementException | NullPointerException | IllegalArgumentException unlinkException) {
                    NluLogger.logWarn(TAG, String.format(Locale.ENGLISH, "unlink death error."));
                }
            }

            // Reset even when unbinding failed, so isConnected reports false and getNluService
            // returns null afterwards.
            updateStatus(ConnectionStatus.NOT_CONNECT);
            this.nluService = null;
            NluLogger.logInfo(TAG, String.format(Locale.ENGLISH, "unbind nluService success,caller pkg is %s.",
                getCallerPackage()));
        } finally {
            unlockWriteLock();
        }
    }

    /**
     * 获取调用本sdk的app的包名
     *
     * @return String
     */
    public String getCallerPackage() {
        return appContext != null ? appContext.getPackageName() : "UNKNOW_PKG";
    }
}
