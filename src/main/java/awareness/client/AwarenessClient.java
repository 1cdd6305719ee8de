/*
 * Singleton client that forwards AwarenessRequest objects to a remote awareness service over one
 * of two bindings. It uses a signed binding when the app holds the base awareness permission and a
 * no-signed binding when it does not. All work runs on a dedicated HandlerThread: public callers
 * and binder callbacks only post messages, and handleMessage routes them to connecting,
 * dispatching, result delivery and release. Fence register and unregister requests are serialized
 * per request key: one waits in waitResultMap while later ones queue in cacheMap, and each
 * delivered result or send failure releases the next. A disconnect unbinds and clears both maps,
 * and a system property can turn the whole client off at construction.
 */
package awareness.client;

import awarenessservice.IAwarenessService;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.WorkingEvent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class AwarenessClient {
    private static final String TAG = "AwarenessClient";

    private static final int MSG_REQUEST = 1;

    private static final int MSG_EVENT = 2;

    private static final int MSG_WAITING = 3;

    private static final int MSG_CONNECT = 4;

    private static final int MSG_RELEASE = 5;

    private static final int MSG_CONNECT_NOSIGNED = 6;

    /**
     * Stays null when awareness is disabled. Otherwise it runs on clientThread's looper, and every
     * path in this class that touches the maps and the pending queue runs through it.
     */
    public Handler clientHandler;

    /**
     * Replaced in the constructor by a system property that defaults to true; dispatchRequest
     * refuses every request while it is false.
     */
    public boolean awarenessEnabled = true;

    @SuppressLint("StaticFieldLeak")
    public static AwarenessClient instance;

    public Context context;

    public HandlerThread clientThread;

    /**
     * True when the base awareness permission is granted. It decides which binding is made and
     * which stub every request goes to.
     */
    public boolean systemApp;

    /**
     * Per request key, the single fence request that has been sent and is awaiting its result.
     */
    public Map<String, CachedRequest> waitResultMap;

    /**
     * Per request key, fence requests held back in arrival order until the request in
     * waitResultMap for that key completes.
     */
    public Map<String, LinkedList<CachedRequest>> cacheMap;

    /**
     * Requests that arrived while the chosen stub was null; beginDispatch drains them once it is
     * set.
     */
    public Queue<AwarenessRequest> pendingRequests;

    /**
     * Set and cleared only by serviceConnection's callbacks, and consulted only when systemApp is
     * true.
     */
    public IAwarenessService awarenessService = null;

    /**
     * Set and cleared only by noSignedConnection's callbacks, and consulted only when systemApp is
     * false.
     */
    public IAwarenessService noSignedService = null;

    /**
     * Attached to each wrapped fence request in place of the caller's listener. It runs on a
     * binder thread, so it only forwards the event to the client thread as MSG_EVENT.
     */
    public com.hihonor.awareness.client.serviceInterface.IRequestListener resultListener =
            new com.hihonor.awareness.client.serviceInterface.IRequestListener.Stub() {
                @Override
                public void onResult(WorkingEvent event) {
                    if (event != null) {
                        Message message = Message.obtain();
                        message.what = MSG_EVENT;
                        message.obj = event;
                        clientHandler.sendMessage(message);
                    } else {
                        Log.e(TAG, "event is null");
                    }
                }
            };

    /**
     * Pairs a request with the wall-clock time at which filterAndCache first saw it.
     */
    public static class CachedRequest {
        public AwarenessRequest request;

        public long timestamp;

        public CachedRequest(AwarenessRequest request, long timestamp) {
            this.request = request;
            this.timestamp = timestamp;
        }
    }

    public final ServiceConnection serviceConnection =
            new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.i(TAG, "onServiceConnected");
                    awarenessService = IAwarenessService.Stub.asInterface(service);
                    if (clientHandler != null) {
                        clientHandler.sendEmptyMessage(MSG_REQUEST);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Unbinds, drops the stub and posts MSG_RELEASE, which forgets every in-flight
                    // and cached fence request. pendingRequests is kept, and the next incoming
                    // request schedules a reconnect.
                    Log.e(TAG, "onServiceDisconnected conn unbindService");
                    unbindConnection(serviceConnection);
                    awarenessService = null;
                    if (clientHandler != null) {
                        clientHandler.sendEmptyMessage(MSG_RELEASE);
                    }
                }
            };

    /**
     * Handles its binding the same way serviceConnection does, for the case where the permission
     * is missing.
     */
    public final ServiceConnection noSignedConnection =
            new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.i(TAG, "onServiceNoSignedConnected");
                    noSignedService = IAwarenessService.Stub.asInterface(service);
                    if (clientHandler != null) {
                        clientHandler.sendEmptyMessage(MSG_REQUEST);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.e(TAG, "onServiceNoSignedDisconnected connNoSigned unbindService");
                    unbindConnection(noSignedConnection);
                    noSignedService = null;
                    if (clientHandler != null) {
                        clientHandler.sendEmptyMessage(MSG_RELEASE);
                    }
                }
            };

    /**
     * When the property disables awareness, the constructor returns early, leaving context, the
     * maps, the thread and clientHandler null. Otherwise it starts the thread, builds the handler
     * and queues the first connect attempt for the binding that matches the permission check.
     */
    public AwarenessClient(Context context) {
        Log.i(TAG, "AwarenessClient created");
        awarenessService = null;
        noSignedService = null;
        clientHandler = null;
        // Read before any other setup, so a disabled client allocates no thread or collections.
        awarenessEnabled = SystemPropertiesEx.getBoolean("msc.bind_awareness_service.enable", true);
        if (!isAwarenessEnable()) {
            return;
        }
        this.context = context.getApplicationContext();
        waitResultMap = new HashMap<String, CachedRequest>();
        cacheMap = new HashMap<String, LinkedList<CachedRequest>>();
        pendingRequests = new LinkedList<AwarenessRequest>();
        clientThread = new HandlerThread("honor_awareness_client_thread");
        clientThread.start();
        // Must come after clientThread.start(), because getLooper returns no looper for a thread
        // that has not started.
        initHandler();
        systemApp = hasAwarenessPermission(context);
        if (clientHandler != null) {
            if (systemApp) {
                clientHandler.sendEmptyMessage(MSG_CONNECT);
            } else {
                clientHandler.sendEmptyMessage(MSG_CONNECT_NOSIGNED);
            }
        } else {
            Log.e(TAG, "clientThreadHandler is null");
        }
    }

    public final void initHandler() {
        clientHandler =
                new Handler(clientThread.getLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        switch (message.what) {
                            case MSG_REQUEST:
                                // message.obj is null when posted by a connection callback, and an
                                // AwarenessRequest when posted by dispatchRequest.
                                beginDispatch(message.obj);
                                break;
                            case MSG_WAITING:
                                // message.obj is the request key whose next cached request may now
                                // be sent.
                                dispatchWaitingRequest(message.obj);
                                break;
                            case MSG_EVENT:
                                deliverResult(message.obj);
                                break;
                            case MSG_CONNECT:
                                connectService();
                                break;
                            case MSG_CONNECT_NOSIGNED:
                                connectServiceNoSigned();
                                break;
                            case MSG_RELEASE:
                                releaseRequests();
                                break;
                            default:
                                break;
                        }
                    }
                };
    }

    /**
     * isAwarenessEnable
     *
     * @return whether binding the awareness service is enabled
     */
    public boolean isAwarenessEnable() {
        Log.i(TAG, "isAwarenessEnable:" + awarenessEnabled);
        return awarenessEnabled;
    }

    /**
     * Obtain Awareness Client Instance
     *
     * @param context context
     * @return AwarenessClient AWARENESS CLIENT
     */
    public static synchronized AwarenessClient getInstance(Context context) {
        // Synchronized so that two first callers cannot each build a client with its own thread.
        // Later calls keep the first client and ignore their context argument.
        if (instance == null) {
            instance = new AwarenessClient(context);
        }
        return instance;
    }

    /**
     * Returns without binding when the constructor left context null, the awareness package is
     * absent, or the stub is already set. Success is seen only when onServiceConnected sets the
     * stub; a SecurityException is logged.
     */
    public final void connectService() {
        if (context == null) {
            Log.e(TAG, "connectService: context is null");
            return;
        }
        if (!PackageUtil.isAwarenessInstalled(context)) {
            Log.e(TAG, "connectService: awareness apk is not installed");
            return;
        }
        if (awarenessService != null) {
            Log.e(TAG, "connectService: Service is already connected.");
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.hihonor.awareness.connect");
        intent.setPackage("com.hihonor.awareness");
        try {
            Log.i(TAG, "begin connectService");
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Log.e(TAG, "connectService: bindService fail,error is " + e.toString());
        }
    }

    /**
     * Catches any Throwable, which includes the IllegalArgumentException that unbindService throws
     * for a connection that is not bound.
     */
    public final void unbindConnection(ServiceConnection conn) {
        if (context == null) {
            Log.e(TAG, "context == null");
            return;
        }
        try {
            context.unbindService(conn);
        } catch (Throwable th) {
            Log.e(TAG, "unbindService err:" + th.getMessage());
        }
    }

    /**
     * Checks the permission against this app's own package name; a null PackageManager counts as
     * not granted.
     */
    public final boolean hasAwarenessPermission(@NonNull Context context) {
        String packageName = context.getPackageName();
        Log.d(TAG, "packageName: " + packageName);
        PackageManager pkgManager = context.getPackageManager();
        if (pkgManager != null) {
            int checkResult = pkgManager.checkPermission("com.hihonor.awareness.permission.BASE", packageName);
            return checkResult == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    /**
     * Follows the same steps as connectService, but uses the no-signed action, noSignedConnection
     * and noSignedService.
     */
    public final void connectServiceNoSigned() {
        if (context == null) {
            Log.e(TAG, "connectServiceNoSigned: context is null");
            return;
        }
        if (!PackageUtil.isAwarenessInstalled(context)) {
            Log.e(TAG, "connectServiceNoSigned: awareness apk is not installed");
            return;
        }
        if (noSignedService != null) {
            Log.e(TAG, "connectServiceNoSigned: ServiceNoSigned is already connected.");
            return;
        }

        Intent intent = new Intent();
        intent.setAction("com.hihonor.awarenessnosigned.connect");
        intent.setPackage("com.hihonor.awareness");
        try {
            Log.i(TAG, "begin connectServiceNoSigned");
            context.bindService(intent, noSignedConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            Log.e(TAG, "connectServiceNoSigned: bindService fail,error is " + e.toString());
        }
    }

    /**
     * Add dispatch request
     *
     * @param request awareness request
     * @return false if awareness is disabled, the request is null or there is no handler
     */
    public boolean dispatchRequest(AwarenessRequest request) {
        if (!awarenessEnabled) {
            Log.i(TAG, "dispatchRequest.isAwarenessEnable false");
            return false;
        }
        if (request == null) {
            Log.e(TAG, "dispatchRequest: request is null");
            return false;
        }
        if (clientHandler == null) {
            Log.e(TAG, "dispatchRequest: clientThreadHandler is null");
            return false;
        }

        // The request is only queued to the client thread here, so a true result means it was
        // posted, not that it reached the service.
        Message message = Message.obtain();
        message.what = MSG_REQUEST;
        message.obj = request;
        clientHandler.sendMessage(message);
        return true;
    }

    /**
     * Queues any new request first, so nothing is lost while the service is not connected. If the
     * chosen stub is missing, it replaces any pending connect message with one due in 100 ms,
     * which turns a burst of requests into a single bind attempt. The queue is then left for the
     * MSG_REQUEST that onServiceConnected posts. With the stub present, the queue drains in
     * arrival order with caching on.
     */
    public final void beginDispatch(@Nullable Object object) {
        if (object instanceof AwarenessRequest) {
            pendingRequests.add((AwarenessRequest) object);
        }
        if (systemApp && awarenessService == null) {
            Log.i(TAG, "beginDispatch: awarenessService == null, call connectService");
            if (clientHandler != null) {
                clientHandler.removeMessages(MSG_CONNECT);
                clientHandler.sendEmptyMessageDelayed(MSG_CONNECT, 100);
            }
            return;
        }
        if (!systemApp && noSignedService == null) {
            Log.i(TAG, "beginDispatch: awarenessServiceNoSigned == null, call connectServiceNoSigned");
            if (clientHandler != null) {
                clientHandler.removeMessages(MSG_CONNECT_NOSIGNED);
                clientHandler.sendEmptyMessageDelayed(MSG_CONNECT_NOSIGNED, 100);
            }
            return;
        }
        while (!pendingRequests.isEmpty()) {
            dispatchOneRequest(pendingRequests.poll(), true);
        }
    }

    /**
     * Sends at most one cached request per call, with caching off, so it goes out even though its
     * key is still present in cacheMap.
     */
    public final void dispatchWaitingRequest(Object object) {
        if (!(object instanceof String)) {
            return;
        }
        String requestKey = (String) object;
        if (cacheMap.containsKey(requestKey)) {
            LinkedList<CachedRequest> list = cacheMap.get(requestKey);
            if (list != null) {
                CachedRequest cachedRequest = list.poll();
                if (cachedRequest != null) {
                    Log.i(TAG, "dispatchWaitingRequest: dispatch cache request, for key=" + requestKey
                            + ",messagetype=" + cachedRequest.request.getMessageType());
                    dispatchOneRequest(cachedRequest.request, false);
                } else {
                    Log.i(TAG, "dispatchWaitingRequest: list is empty for key=" + requestKey
                            + ",remove list");
                    cacheMap.remove(requestKey);
                }
            } else {
                Log.e(TAG, "dispatchWaitingRequest: list is null for key=" + requestKey
                        + ",remove list");
                cacheMap.remove(requestKey);
            }
        } else {
            Log.i(TAG, "dispatch no cached for " + requestKey);
        }
    }

    /**
     * Only the four fence register/unregister types are serialized per requestKey. While one of
     * them awaits a result (in waitResultMap) or others are queued (in cacheMap), a new one is
     * appended to that key's cacheMap list and null is returned, so it is not sent yet. Otherwise
     * it is recorded in waitResultMap and a copy given resultListener through setListener is
     * returned, while the original stays in the map for deliverResult. Other types pass through
     * unchanged.
     */
    public final AwarenessRequest filterAndCache(@NonNull AwarenessRequest request, boolean isNeedCache) {
        if ("register_fence_by_intent".equals(request.getMessageType())
                || "register_fence_by_pending_intent".equals(request.getMessageType())
                || "register_fence_by_listener".equals(request.getMessageType())
                || "unregister_fence".equals(request.getMessageType())) {
            String requestKey = request.getRequestKey();
            CachedRequest cachedRequest = new CachedRequest(request, System.currentTimeMillis());
            // isNeedCache is false for requests taken from cacheMap. Those must skip this check,
            // because with their key still in cacheMap they would only be appended to the list
            // again.
            if (isNeedCache && (waitResultMap.containsKey(requestKey)
                    || cacheMap.containsKey(requestKey))) {
                if (cacheMap.containsKey(requestKey)) {
                    cacheMap.get(requestKey).add(cachedRequest);
                } else {
                    LinkedList<CachedRequest> list = new LinkedList<>();
                    list.add(cachedRequest);
                    cacheMap.put(requestKey, list);
                }
                Log.i(TAG,
                        "cache request,type=" + request.getMessageType() + ",rId=" + request.getRequestId()
                                + ",key=" + requestKey + ",sysApp=" + systemApp);
                return null;
            }
            // From here until deliverResult or a send failure removes this entry, new caching
            // requests with the same key go to cacheMap.
            waitResultMap.put(requestKey, cachedRequest);
            Log.i(TAG,
                    "wait result,type=" + request.getMessageType() + ",rId=" + request.getRequestId()
                            + ",key=" + requestKey + ",isNeedCache=" + isNeedCache + ",sysApp=" + systemApp);
            AwarenessRequest clientRequest = new AwarenessRequest(request);
            clientRequest.setListener(resultListener);
            return clientRequest;
        }
        Log.i(TAG,
                "dispatch{" + request.getRequestId() + "," + request.getMessageType() + "," + request.getRequestKey()
                        + ",needCache=" + isNeedCache + ",sysApp=" + systemApp + "}");
        return request;
    }

    /**
     * If the stub for the current mode is null, the method returns, and the request is neither
     * sent nor put back in pendingRequests.
     */
    public final void dispatchOneRequest(@NonNull AwarenessRequest request, boolean isNeedCache) {
        if (request == null) {
            Log.e(TAG, "dispatchOneRequest: request is null");
            return;
        }
        if (systemApp) {
            if (awarenessService == null) {
                Log.e(TAG, "dispatchOneRequest: awarenessService is null");
                return;
            }
        } else {
            if (noSignedService == null) {
                Log.e(TAG, "dispatchOneRequest: awarenessServiceNoSigned is null");
                return;
            }
        }
        // A null result means the request was put in cacheMap and will be sent later by
        // dispatchWaitingRequest.
        AwarenessRequest filter = filterAndCache(request, isNeedCache);
        if (filter == null) {
            return;
        }
        try {
            if (systemApp) {
                awarenessService.sendRequest(filter);
            } else {
                noSignedService.sendRequest(filter);
            }
        } catch (Exception e) {
            Log.e(TAG, "dispatchOneRequest exception:" + e);
            // filter differs from request only when filterAndCache wrapped and recorded a fence
            // request. Clearing that wait and posting MSG_WAITING lets the next cached request for
            // the key go out instead of waiting for a result that will not arrive.
            if (filter != request) {
                waitResultMap.remove(request.getRequestKey());
                clientHandler.obtainMessage(MSG_WAITING, request.getRequestKey()).sendToTarget();
            }
        }
    }

    /**
     * Looks up the wait by event.getRequestKey(), gives the event to the listener of the original
     * unwrapped request, removes the wait, and posts MSG_WAITING with the same key so the next
     * cached request for it goes out. A RemoteException from the listener is logged and does not
     * stop that chain. An unknown key returns without posting MSG_WAITING.
     */
    public final void deliverResult(Object object) {
        if (!(object instanceof WorkingEvent)) {
            return;
        }
        WorkingEvent event = (WorkingEvent) object;
        CachedRequest cachedRequest = waitResultMap.get(event.getRequestKey());
        if (cachedRequest == null) {
            Log.e(TAG, "innerListener: waitResultReqList get fail,key=" + event.getRequestKey());
            return;
        }
        com.hihonor.awareness.client.serviceInterface.IRequestListener listener =
                cachedRequest.request.getListener();
        if (listener != null) {
            try {
                listener.onResult(event);
            } catch (RemoteException e) {
                Log.e(TAG, "origListener.onResult.error:" + e.toString());
            }
        }
        // Example: with A in flight for key K and cacheMap holding [B, C] for K, A's result
        // removes K here and MSG_WAITING sends B. B's result sends C, and C's result finds the
        // list empty, so K is removed from cacheMap.
        waitResultMap.remove(event.getRequestKey());
        Log.i(TAG, "handle wait rm for " + event.getRequestKey());
        Message message = Message.obtain();
        message.what = MSG_WAITING;
        message.obj = event.getRequestKey();
        clientHandler.sendMessage(message);
    }

    /**
     * Runs after a disconnect. The listeners of dropped requests are not called, and cached
     * requests are never sent.
     */
    public final void releaseRequests() {
        Log.d(TAG, "releaseRequest");
        if (!waitResultMap.isEmpty()) {
            waitResultMap.clear();
        }
        if (!cacheMap.isEmpty()) {
            cacheMap.clear();
        }
    }
}
