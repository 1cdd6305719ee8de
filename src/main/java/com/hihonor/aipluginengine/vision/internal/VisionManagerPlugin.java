/*
 * Keeps one binding per process to a service in package com.hihonor.aipluginengine and shares it
 * among the VisionClient objects that register through connectService. Connect and disconnect
 * requests, as well as the status updates and notifications from the connection and death
 * callbacks, run on a single-thread executor, so binding, status changes and client callbacks
 * happen one at a time in submission order. The client list, the bind flags and the IPluginService
 * proxy are shared across these tasks, and bindWriteLock guards the list and the flags. A bind is
 * triggered only when no connection exists or a pending bind looks stale, the outcome reaches each
 * client through its ConnectionCallback, and the service is unbound once the last client is
 * removed.
 */
package com.hihonor.aipluginengine.vision.internal;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.BaseBundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.common.ConnectionCallback;
import com.hihonor.aipluginengine.vision.common.DeviceVersionUtil;
import com.hihonor.aipluginengine.vision.common.PluginMetaDataUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 单例模式，管理服务端连接和绑定服务端的VisionClient
 *
 */
public class VisionManagerPlugin {

    private static final String TAG = "VisionManagerPlugin";

    /**
     * 服务端包名
     */
    public static final String PKG_NAME = "com.hihonor.aipluginengine";

    /**
     * Service class bound when isSupportVisionService returns false.
     */
    private static final String CLS_NAME = "com.hihonor.aipluginengine.plugin.PluginService";

    /**
     * Bound instead when the system major version is at least 8 and the metadata flag
     * isVisionServiceExisted is true.
     */
    private static final String VISION_CLS_NAME
        = "com.hihonor.aipluginengine.plugin.VisionPluginService";

    /**
     * 保存当前进程拉起时的context，以便于解绑服务
     */
    private Context context;

    /**
     * Set on the executor in onServiceConnected and cleared in unlinkToDeath; volatile so
     * getPluginService and isBinderAlive on other threads read the latest value.
     */
    private volatile IPluginService mService;

    /**
     * connectedClients保存当前进程使用到的VisionClient，计数为0则进程则断开与服务端连接
     */
    private List<VisionClient> connectedClients = Collections.synchronizedList(new ArrayList<>());

    /**
     * isBinding是为了保证当前进程与服务端连接由异步变为串行，在真正连接未成功前再一次调用频繁调用的话，只是增加client计数，不会进行二次触发绑定流程
     */
    private volatile boolean isBinding;

    /**
     * 当前进程与服务端的连接状态，当前进程连接到服务端，则调服务端的方法
     */
    private volatile boolean isConnectSuccess;

    /**
     * 在客户端进程里面，调用bindService方法是否成功
     */
    private volatile boolean isSuccess;

    /**
     * 最近一次调用bindService方法的时间
     */
    private long lastBindTime;

    /**
     * 读写锁：读读共享，读写互斥，写写互斥
     */
    private ReadWriteLock bindLock = new ReentrantReadWriteLock();

    /**
     * 对bindLock加上写锁
     */
    private Lock bindWriteLock = bindLock.writeLock();

    /**
     * unlinkToDeath can be reached from binderDied on a binder thread and from disconnectService
     * on the executor, so its write lock keeps the unlink and the clearing of mService in one
     * step.
     */
    private final ReadWriteLock unlinkToDeathLock = new ReentrantReadWriteLock();

    /**
     * 一个回调接口 DeathRecipient，用于在底层 Binder 死亡时接收通知。
     * 这个回调通常用于检测远程对象（即对方进程）是否因异常或崩溃而突然终止。
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        // Runs on a binder thread; status update and notification are queued on the executor to
        // stay ordered with connect and disconnect tasks, while the unlink runs at once and nulls
        // mService.
        @Override
        public void binderDied() {
            RunLog.i(TAG, "enter binderDied...");
            mExecutorService.execute(() -> {
                updateBindStatus(false);
                notifyDisConnected();
            });
            unlinkToDeath();
        }
    };


    /**
     * 服务连接回调
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, final IBinder binder) {
            // Called on the main thread; the work moves to the executor so it runs after the
            // connectService task that started the bind.
            RunLog.i(TAG, "enter onServiceConnected...");
            try {
                mExecutorService.execute(() -> {
                    RunLog.i(TAG, "onServiceConnected: " + name);
                    mService = IPluginService.Stub.asInterface(binder);
                    try {
                        // Lets a crash of the remote process reach binderDied; a failure here is
                        // only logged, and the connection is still reported because the finally
                        // block checks only mService.
                        binder.linkToDeath(mDeathRecipient, 0);
                    } catch (RemoteException e) {
                        RunLog.e(TAG, "RemoteException: " + e.getMessage());
                    } finally {
                        /* mService为空则视为连接失败 */
                        if (mService == null) {
                            // A null proxy counts as a failed connection, so clients receive
                            // onServiceDisconnect.
                            updateBindStatus(false);
                            notifyDisConnected();
                        } else {
                            updateBindStatus(true);
                            notifyServiceClient();
                        }
                    }
                });
            } catch (RejectedExecutionException e) {
                RunLog.e(TAG, "thread RejectedExecutionException: " + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android keeps the binding after this call, so a restarted service can call
            // onServiceConnected again and set the status back to connected.
            RunLog.e(TAG, "onServiceDisconnected: " + name);
            try {
                mExecutorService.execute(() -> {
                    updateBindStatus(false);
                    notifyDisConnected();
                });
            } catch (RejectedExecutionException e) {
                RunLog.e(TAG, "thread RejectedExecutionException: " + e.getMessage());
            }
        }
    };

    /**
     * Seconds connectService waits for its executor task.
     */
    private static final int DEFAULT_MAX_TIME = 5;

    private static final int DEFAULT_MAX_KEEP_ALIVE_TIME = 500;

    /**
     * 单线程池，保证任务按提交顺序执行
     */
    private ThreadPoolExecutor mExecutorService
            = new ThreadPoolExecutor(1, 1, 60L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * 简化版的单例新方案
     */
    public static class InstanceGetter {
        /**
         * Created on the first getInstance call through class initialization of the holder, which
         * the JVM makes thread-safe without explicit locking.
         */
        private static final VisionManagerPlugin INSTANCE = new VisionManagerPlugin();

        private InstanceGetter() {
        }
    }

    private VisionManagerPlugin() {
        // The single worker thread exits after 60 idle seconds and is recreated for the next task,
        // so an idle process keeps no thread.
        mExecutorService.allowCoreThreadTimeOut(true);
    }

    /**
     * 对外提供单例方法
     *
     * @return instance VisionManagerPlugin单例
     */
    public static VisionManagerPlugin getInstance() {
        return InstanceGetter.INSTANCE;
    }

    /**
     * Application context stored by the last connectService that reached the bind step; null
     * before that.
     */
    public Context getContext() {
        return context;
    }

    /**
     * May be null before connection, after binder death or after disconnect, so callers must
     * check.
     */
    public IPluginService getPluginService() {
        return mService;
    }

    /**
     * Returns true only when the system major version is 8 or more and the metadata read from
     * context holds isVisionServiceExisted as true; a missing key counts as false.
     */
    private boolean isSupportVisionService() {
        if (DeviceVersionUtil.getSystemMajorVersion() < 8) {
            RunLog.e(TAG, "system version smaller then 8.0 or invalid");
            return false;
        }
        BaseBundle meta = PluginMetaDataUtil.getMetaData(context);
        if (meta == null) {
            RunLog.e(TAG, "meta data is null.");
            return false;
        }

        if (meta.getBoolean("isVisionServiceExisted", false)) {
            return true;
        } else {
            RunLog.e(TAG, "meta not contains isVisionServiceExisted");
            return false;
        }
    }

    /**
     * 拉起服务的方法，intent设定包名为com.hihonor.aipluginengine，支持视觉服务时类为VisionPluginService，否则为PluginService
     *
     * @return boolean 成功返回true，失败返回false，isBinding保留该变量赋值为true，防止再次调用绑定服务导致重复进入调用流程
     */
    private boolean triggerBindService() {
        if (context == null) {
            RunLog.e(TAG, "local service not init. context is null");
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(PKG_NAME,
            isSupportVisionService() ? VISION_CLS_NAME : CLS_NAME));
        intent.setPackage(context.getPackageName());
        // isSuccess records whether the system accepted the bind request; updateBindStatus and
        // disconnectService read it later. BIND_AUTO_CREATE starts the service if it is not
        // running.
        isSuccess = context.bindService(intent, mServiceConnection, context.BIND_AUTO_CREATE);
        // Set even when bindService returns false.
        isBinding = true;
        // Starts the 500 ms grace window that isBinderAlive uses.
        lastBindTime = SystemClock.elapsedRealtime();
        return isSuccess;
    }

    /**
     * 判断当前VisionClient对象的进程是否已经在VisionManagerPlugin对象的connectedClients中存在，不存在则追加
     *
     * @param visionClient 进程VisionClient对象
     * @param clearFirst 是否先清空已有的client
     */
    private void addClientInstance(final VisionClient visionClient, boolean clearFirst) {
        bindWriteLock.lock();
        try {
            // With clearFirst, clients left from the previous connection are dropped.
            if (clearFirst) {
                connectedClients.clear();
            }
            // Duplicates are ignored, so a single disconnectService call removes a client fully.
            if (connectedClients.contains(visionClient)) {
                RunLog.w(TAG, String.format(Locale.ENGLISH,
                    "current visionClient is already in connectedClientList, no need add again,"
                    + " visionClient is %s.", visionClient.hashCode()));
            } else {
                connectedClients.add(visionClient);
            }
            // getStringOfConnectedClientList takes the same lock again, which works because the
            // write lock is reentrant for the holding thread.
            RunLog.i(TAG, String.format(Locale.ENGLISH, "connectedClientList are %s.",
                getStringOfConnectedClientList()));
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Runs on the executor after a successful connection; each registered client with a non-null
     * callback gets onServiceConnect while the lock is held, so a slow callback delays every other
     * lock user.
     */
    private void notifyServiceClient() {
        bindWriteLock.lock();
        try {
            RunLog.i(TAG, String.format(Locale.ENGLISH,
                "notifyServiceClient, connectedClientList are %s.",
                getStringOfConnectedClientList()));

            for (final VisionClient client : connectedClients) {
                ConnectionCallback callback = client.getServiceConnectCallback();
                if (callback != null) {
                    callback.onServiceConnect();
                }
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Also used when the bind request fails, so clients waiting for a connection hear about the
     * failure.
     */
    private void notifyDisConnected() {
        bindWriteLock.lock();
        try {
            RunLog.i(TAG, String.format(Locale.ENGLISH,
                "notifyDisConnected, connectedClientList are %s.",
                getStringOfConnectedClientList()));

            for (VisionClient client : connectedClients) {
                ConnectionCallback callback = client.getServiceConnectCallback();
                if (callback != null) {
                    callback.onServiceDisconnect();
                }
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Builds a log string of client hash codes, for example "[123, 456]" for two clients; an empty
     * list gives an empty string rather than "[]".
     */
    private String getStringOfConnectedClientList() {
        bindWriteLock.lock();
        try {
            if (connectedClients.isEmpty()) {
                return "";
            }
            List<Integer> integerList = new ArrayList<>();
            for (VisionClient client : connectedClients) {
                integerList.add(client.hashCode());
            }
            return integerList.toString();
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Decides whether a pending bind is still worth waiting for. A call 300 ms after bindService
     * returns true without any check, because the service may not have connected yet; a call 800
     * ms after returns true only if mService is set and its binder is alive.
     */
    private boolean isBinderAlive() {
        if (SystemClock.elapsedRealtime() - lastBindTime < 500) {
            RunLog.i(TAG, "binder alive:just bind, less than 500ms");
            return true;
        }
        // Local copy, because another thread may null mService between the check and the use.
        IPluginService service = mService;
        return service != null && service.asBinder().isBinderAlive();
    }

    private void updateBindStatus(boolean isBindSuccess) {
        bindWriteLock.lock();
        try {
            // A bind the system rejected can never count as connected, so isConnectSuccess is true
            // only when isSuccess and isBindSuccess are both true.
            if (isSuccess) {
                isConnectSuccess = isBindSuccess;
            } else {
                isConnectSuccess = false;
            }
            // Cleared in every case, so the next connectService starts a new bind unless it is
            // connected.
            isBinding = false;
            RunLog.i(TAG, "begin to update connectionStatus to " + isConnectSuccess);
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * 主动连接服务，线程池提交任务。
     * 1、已经连接到服务端，向visionClients中追加导该进程，通过回调通知调用者
     * 2、如果正在连接，visionClients中追加导该进程，等服务端连接后通知调用者
     * 3、visionClients中追加导该进程，并拉起服务，等服务端连接后通知调用者
     *
     * @param context 进程的context
     * @param client 服务使用者visionClient
     */
    public boolean connectService(Context context, VisionClient client)
            throws ExecutionException, InterruptedException {
        RunLog.i(TAG, String.format(Locale.ENGLISH,
                "try to connect service, and current connectStatus is %s, visionClient is %s.",
                isConnectSuccess, client.hashCode()));

        // All branches run on the executor, so they cannot interleave with connection callbacks or
        // with another connect or disconnect.
        Future<Boolean> submit = mExecutorService.submit(() -> {
            // Already connected: the new client is told directly, on the executor thread.
            if (isConnectSuccess) {
                RunLog.i(TAG, "current process is already connected to server, only need "
                    + "add client instance.");
                addClientInstance(client, false);
                if (client.getServiceConnectCallback() == null) {
                    RunLog.w(TAG, "callback is null.");
                    return true;
                }
                client.getServiceConnectCallback().onServiceConnect();
                return true;
            } else if (isBinding) {
                // A pending bind that is recent or has a live proxy is kept, and the client waits
                // for notifyServiceClient; otherwise the state is reset and a fresh bind follows
                // below.
                if (isBinderAlive()) {
                    RunLog.i(TAG, "current process is connecting to server, add client instance\uff0c"
                        + "please wait callback.");
                    addClientInstance(client, false);
                    return true;
                } else {
                    updateBindStatus(false);
                }
            }
            // Keeps the application context so that the binding and the later unbindService use a
            // context that outlives an Activity.
            this.context = (!(context instanceof Application))
                ? context.getApplicationContext() : context;
            // Added before the bind so that the later connection callbacks include this client.
            addClientInstance(client, false);
            boolean isTriggerSuccess = triggerBindService();
            if (isTriggerSuccess) {
                RunLog.i(TAG, "current process is begin to connect to server, now begin add "
                    + "client instance.");
            } else {
                RunLog.e(TAG, "failed to trigger bind service.");
                // The client stays registered; every client, including this one, receives
                // onServiceDisconnect.
                notifyDisConnected();
            }
            return isTriggerSuccess;
        });

        try {
            // Blocks the caller for up to 5 seconds; a timeout returns false while the task may
            // still run and bind. A call from the executor thread, such as from inside a
            // connection callback, always waits the full timeout because its task queues behind
            // the caller.
            return submit.get(DEFAULT_MAX_TIME, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            RunLog.e(TAG, "time out exception");
            return false;
        }
    }

    /**
     * Always clears mService, even when the unlink fails; Android's unlinkToDeath throws
     * NoSuchElementException when the recipient is not registered, and here that is only logged.
     */
    private void unlinkToDeath() {
        unlinkToDeathLock.writeLock().lock();
        try {
            if (mService != null) {
                try {
                    RunLog.i(TAG, "unlink to death");
                    mService.asBinder().unlinkToDeath(mDeathRecipient, 0);
                } catch (NoSuchElementException e) {
                    RunLog.e(TAG, "no such element");
                }
            }
        } finally {
            mService = null;
            unlinkToDeathLock.writeLock().unlock();
        }
    }

    /**
     * 断开服务，client移除后connectedClients为空时才进行解绑服务
     *
     * @param client 服务使用者visionClient
     */
    public void disconnectService(VisionClient client) {
        // A null client is ignored.
        if (client == null) {
            return;
        }

        RunLog.i(TAG, String.format(Locale.ENGLISH,
                "try to disconnect service, and current connectStatus is %b, visionClient is %s.",
                isConnectSuccess, client.hashCode()));

        // Runs asynchronously, so this method returns before the client is removed.
        mExecutorService.execute(() -> {

            try {
                bindWriteLock.lock();
                // A client that was never added, or was already removed, changes nothing.
                if (!connectedClients.contains(client)) {
                    RunLog.i(TAG, String.format(Locale.ENGLISH,
                        "connected ClientList not contains client is %s.",
                        getStringOfConnectedClientList()));
                    return;
                }
                connectedClients.remove(client);
                // Other clients still use the connection, so it stays bound.
                if (!connectedClients.isEmpty()) {
                    RunLog.i(TAG, "still have " + connectedClients.size() + " client, can not "
                            + "disconnect, List are " + getStringOfConnectedClientList());
                    return;
                }
                RunLog.i(TAG, "no client is using, now begin to disconnect service.");
                // Unbinds only if a bind was made and has not been unbound yet.
                if (context != null && isSuccess) {
                    RunLog.i(TAG, "unbindService");
                    try {
                        context.unbindService(mServiceConnection);
                    } catch (NoSuchElementException e) {
                        RunLog.w(TAG, "unbindService::NoSuchElementException::" + e.getMessage());
                    }
                }
                // The proxy is dropped before the status is reset, so a later connectService sees
                // no live binder.
                unlinkToDeath();
                updateBindStatus(false);
                // Cleared so that a later disconnect with no new bind in between skips
                // unbindService.
                isSuccess = false;
                RunLog.i(TAG, "disconnect service successfully.");
            } finally {
                bindWriteLock.unlock();
            }
        });
    }
}
