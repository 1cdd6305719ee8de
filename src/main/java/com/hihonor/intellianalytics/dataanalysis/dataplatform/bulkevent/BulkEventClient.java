/*
 * Sends batches of standard events to a fixed remote service in another package over a bound
 * Binder connection, and reports the outcome through a callback supplied by the caller. A single
 * shared client keeps one connection and one proxy. Each sendEvents call holds back any pending
 * release, binds if no proxy is held, and waits up to three seconds for the connection. It then
 * sends the batch and schedules a release thirty seconds later. sendEvents and the release task
 * change the connection fields under the client's monitor, while the connection callbacks set the
 * proxy without that lock.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.bulkevent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.EventReceiveResult;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.EventReceiveResultEnum;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardBulkEventList;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.service.IDataPlatformEventReceiveCallback;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.service.IDataPlatformEventReceiveService;
import com.hihonor.intellianalytics.dataanalysis.handler.AbstractHandlerInstance;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BulkEventClient {
    /**
     * How long connectService blocks waiting for onServiceConnected before it gives up.
     */
    private static final long BIND_WAITE_TIME_MS = TimeUnit.SECONDS.toMillis(3);
    /**
     * Idle time after a send before the connection is released; a send within this window reuses
     * the bound service.
     */
    private static final long BIND_CONNECTION_RELEASE_DELAY_MS = TimeUnit.SECONDS.toMillis(30);
    private static final String TAG = "EventClient";
    private static final String AWARENESS_PKG = "com.hihonor.awareness";
    private static final String CLS_NAME = "com.hihonor.awareness.dataplatform.service.DataPlatformEventReceiveService";
    /**
     * Code used when the service answers with a null result, which then maps to FAIL.
     */
    private static final int INVALID_VALUE = -1;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile BulkEventClient client;
    private final ClientHandlerUtil clientHandlerUtil = new ClientHandlerUtil();
    private ServiceConnection serviceConnection;
    private IDataPlatformEventReceiveService dataPlatformService;
    /**
     * Set when a release task has been queued, so sendEvents knows there may be one to cancel; it
     * is reset only when that task runs while a connection is held.
     */
    private boolean haveInvalidServiceTask;

    private BulkEventClient() {
    }

    /**
     * 获取BulkEventClient实例.
     *
     * @return BulkEventClient实例
     */
    public static BulkEventClient getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads from both creating one.
        if (client == null) {
            synchronized (BulkEventClient.class) {
                if (client == null) {
                    client = new BulkEventClient();
                }
            }
        }
        return client;
    }

    /**
     * 上报事件原始数据,结果通过callback返回.
     *
     * @param context 上下文
     * @param bulkEventList 标准格式批量事件列表
     * @param eventReportCallBack 上报事件结果回调
     */
    public synchronized void sendEvents(
            Context context,
            StandardBulkEventList bulkEventList,
            IBulkEventReportCallback eventReportCallBack) {

        // Must run before makeService so that a release queued by an earlier call cannot unbind
        // the connection this call is about to reuse.
        retainServiceImmediately();

        // A null here covers a null context, a refused or failed bind, and a bind that did not
        // connect within three seconds.
        if (makeService(context) == null) {
            RunLog.e(TAG, "connect fail.");
            eventReportCallBack.onStatus(EventReceiveResultEnum.SERVICE_CONNECT_FAIL);
        } else {
            try {
                // The callback is delivered through Binder and may arrive on another thread after
                // sendEvents has returned.
                dataPlatformService.sendEvents(bulkEventList,
                        new IDataPlatformEventReceiveCallback.Stub() {
                            @Override
                            public void onResponse(EventReceiveResult result) {
                                // A null result gives code -1, which is not the success code, so
                                // the caller gets FAIL; any code other than SUCCESS's also maps to
                                // FAIL.
                                int code = Optional.ofNullable(result).map(EventReceiveResult::getCode).orElse(INVALID_VALUE);
                                RunLog.i(TAG, "event receive result code is : "
                                        + code + " , message is " + Optional.ofNullable(result).map(EventReceiveResult::getMessage).orElse(""));
                                if (code == EventReceiveResultEnum.SUCCESS.getCode()) {
                                    eventReportCallBack.onStatus(EventReceiveResultEnum.SUCCESS);
                                } else {
                                    eventReportCallBack.onStatus(EventReceiveResultEnum.FAIL);
                                }
                            }
                        });
            } catch (RemoteException remoteException) {
                RunLog.e(TAG, "connect remoteException.");
                eventReportCallBack.onStatus(EventReceiveResultEnum.FAIL);
            }
        }
        // Scheduled on every path, including a failed connection, so a binding left by a timed-out
        // attempt is released as well.
        invalidServiceLater(context);
    }

    private void invalidServiceLater(Context context) {
        RunLog.d(TAG, "will invalid service later");
        final Runnable task = () -> {
            // Locks the client so the release cannot interleave with a sendEvents that is using
            // the same fields.
            synchronized (BulkEventClient.this) {
            if (serviceConnection != null) {
                try {
                    RunLog.d(TAG, "disconnect service start.");
                    // unbindService throws IllegalArgumentException when the connection is not
                    // registered; it is caught so the fields below are still cleared.
                    context.unbindService(serviceConnection);
                } catch (IllegalArgumentException illegalArgumentException) {
                    RunLog.e(TAG, "IllegalArgumentException in unbindService.");
                } finally {
                    // Clearing the proxy makes the next send bind afresh.
                    serviceConnection = null;
                    dataPlatformService = null;
                    haveInvalidServiceTask = false;
                }
            }
            }
        };
        haveInvalidServiceTask = true;
        clientHandlerUtil.sendMsgDelay(task, BIND_CONNECTION_RELEASE_DELAY_MS);
    }

    private IDataPlatformEventReceiveService makeService(Context context) {
        // Reuses the held proxy; binding happens only when none is held, such as on first use,
        // after a release, or after the service disconnected.
        if (dataPlatformService == null) {
            connectService(context);
        }
        return dataPlatformService;
    }

    private void retainServiceImmediately() {
        if (haveInvalidServiceTask) {
            RunLog.d(TAG, "retain service");
            clientHandlerUtil.removeMsg();
        }
    }

    private void connectService(Context context) {
        if (context == null) {
            RunLog.e(TAG,"connect: Context is null.");
            return;
        }

        // One count, released by onServiceConnected so the waiting thread can continue.
        CountDownLatch latch = new CountDownLatch(1);
        // A connection left by an earlier attempt, for instance one that timed out, is unbound
        // before a new one replaces it, so two are never registered at once.
        if (serviceConnection != null) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException illegalArgumentException) {
                RunLog.e(TAG, "IllegalArgumentException in unbindService.");
            }
        }
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                RunLog.i(TAG, "onServiceConnected.");
                dataPlatformService = IDataPlatformEventReceiveService.Stub.asInterface(service);
                latch.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                RunLog.i(TAG, "onServiceDisconnected.");
                // Dropping the proxy makes the next makeService rebind.
                dataPlatformService = null;
            }
        };

        Intent serviceIntent = new Intent();
        // An explicit component, so the bind targets only that class in the awareness package.
        serviceIntent.setComponent(new ComponentName(AWARENESS_PKG, CLS_NAME));

        boolean isBound;
        try {
            // BIND_AUTO_CREATE starts the service if it is not running; a false result or a
            // SecurityException means nothing was bound.
            isBound = context.bindService(
                    serviceIntent,
                    serviceConnection,
                    Context.BIND_AUTO_CREATE);
        } catch (SecurityException securityException) {
            isBound = false;
            RunLog.e(TAG, "connectService: bindService fail, error is " + securityException.getMessage());
        }

        if (isBound) {
            boolean isConnected = true;
            try {
                // Blocks the calling thread, which holds the client lock, for at most 3000 ms; on
                // timeout await returns false and dataPlatformService stays null, so makeService
                // reports failure.
                isConnected = latch.await(BIND_WAITE_TIME_MS, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                RunLog.e(TAG, "Error occurred while waiting bind result, err is " + e.getMessage());
            }
            if (!isConnected) {
                RunLog.e(TAG, "failed to connect service, bind timeout.");
            } else {
                RunLog.i(TAG, "connect service success.");
            }
        } else {
            RunLog.e(TAG, "failed to bindService");
        }
    }

    /**
     * Supplies the thread name for the handler that runs the delayed release task.
     */
    public static class ClientHandlerUtil extends AbstractHandlerInstance {
        @Override
        public String getHandlerThreadName() {
            return "ClientHandlerUtil";
        }
    }
}
