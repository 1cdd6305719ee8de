/*
 * Connects to an external scanning service as a bound service, sends it image frames through
 * shared memory and hands the parsed results back to the caller on the main thread. `initialize`
 * stores the client settings and binds, and `onServiceConnected` stores the binder. `scanImage` or
 * `scanBitmap` turns a frame into bytes, `sendFrameData` copies them into a `MemoryFile` and
 * duplicates its descriptor, and `sendScanMessage` sends that descriptor with the image parameters
 * through a `Messenger`. The service's reply reaches `handler`, which parses a JSON list of
 * `ScanResult` and passes it to `scanResultHandler`. The `scanning` flag allows one scan at a
 * time, `lock` guards the binder and messenger, and every failed scan ends in `finishScan`.
 */
package com.hihonor.lensscan;

import api.LensScan;
import api.ResultCallback;
import api.ScanResultHandler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.Image;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.MemoryFile;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.lensscan.bean.ImageParams;
import com.hihonor.lensscan.bean.ScanResult;

import LensLogger.LogTagBuilder;
import logging.Logger2;
import report.EventReporter;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LensScanImpl implements LensScan {
    private static final String LOG_TAG_PREFIX = "HonorLens_CodeScan_";

    private static final String LOG_TAG_NAME = "LensScanImpl";

    private static final String logTag = LogTagBuilder.build(LOG_TAG_PREFIX, LOG_TAG_NAME);

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile LensScanImpl instance;

    /**
     * Guards serviceBinder and serverMessenger, which are written by the connection callbacks and
     * read by sendScanMessage.
     */
    private final Object lock = new Object();

    private Context context;

    private String packageName;

    private ArrayList<String> barcodeFormats;

    private ResultCallback resultCallback;

    private ScanResultHandler scanResultHandler;

    /**
     * True from the start of a scan until a result list arrives or finishScan runs; scan calls
     * made while it is true are dropped without any callback.
     */
    private final AtomicBoolean scanning = new AtomicBoolean(false);

    private IBinder serviceBinder;

    private Messenger serverMessenger;

    /**
     * Holds only the latest frame; each send replaces it and closes it once the send attempt ends.
     */
    private MemoryFile memoryFile;

    /**
     * Result of bindService; closeScanEngine unbinds only when this is true.
     */
    private boolean bindSuccess;

    /**
     * Bound to the main looper, so result callbacks run on the main thread whatever thread the
     * reply comes in on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if ((msg.what == 107)) {
                // The reply carries JSON text under DATA_SERVER; a missing or empty value ends the
                // scan with a null result.
                String contentString = msg.getData().getString("DATA_SERVER");
                if (TextUtils.isEmpty(contentString)) {
                    Logger2.info(logTag, "MESSAGE_FROM_SERVER content isEmpty");
                    finishScan();
                    return;
                }
                Logger2.debug(logTag, "server message content = " +
                        contentString);
                // The TypeToken keeps the generic list type for Gson. A reply of "[]" or "null"
                // gives an empty or null list, which goes to finishScan, so the handler sees null
                // rather than an empty list.
                ArrayList<ScanResult> resultList = (new Gson()).fromJson(contentString, new TypeToken<ArrayList<ScanResult>>() {
                }.getType());
                if ((resultList != null) && !resultList.isEmpty()) {
                    if (scanResultHandler != null) {
                        scanResultHandler.onScanResult(resultList);
                    } else {
                        Logger2.info(logTag, "MESSAGE_FROM_SERVER mScanResultHandler = null");
                    }
                    // The flag is cleared directly rather than through finishScan, which would
                    // also send a null result after the real one.
                    scanning.set(false);
                } else {
                    finishScan();
                }
            }
        }
    };

    /**
     * Passed as replyTo with every request so that the service's answers come back to handler.
     */
    private final Messenger clientMessenger = new Messenger(handler);

    /**
     * Returns the same instance until closeScanEngine clears it; after that a fresh instance with
     * no context or callbacks is created and must be initialized again.
     */
    public static LensScanImpl getInstance() {
        if (instance == null) {
            synchronized (LensScan.class) {
                if (instance == null) {
                    instance = new LensScanImpl();
                }
            }
        }
        return instance;
    }

    public void scanImage(Image image, ImageParams imageParams) {
        if (scanning.get()) {
            return;
        }
        // The flag is set before validation so that every rejection below goes through finishScan,
        // which clears it and reports null.
        scanning.set(true);
        if ((image == null) || (image.getHeight() <= 0) || (image.getWidth() <= 0)) {
            Logger2.info(logTag, "image == null || image.getHeight() <= 0 || image.getWidth() <= 0");
            finishScan();
            return;
        }
        if ((imageParams == null) || (imageParams.getWidth() <= 0) || (imageParams.getHeight() <= 0)) {
            Logger2.info(logTag, "imageParams == null || imageParams.getWidth() <= 0 || imageParams.getHeight() <= 0");
            finishScan();
            return;
        }
        // A null or empty byte array from this conversion is rejected in sendFrameData.
        byte[] frameData = geometry.BitmapUtils2.fromImage(image, true).getBytes();
        sendFrameData(frameData, imageParams);
    }

    /**
     * Must run before any scan: a scan before onServiceConnected fails in sendScanMessage because
     * serviceBinder is still null. packageName also names each memory file and tags each request.
     */
    public void initialize(Context context, String pkgName, ArrayList<String> barcodeFormats,
                           ResultCallback callBack, ScanResultHandler scanResultHandler) {
        this.context = context;
        this.packageName = pkgName;
        this.barcodeFormats = barcodeFormats;
        this.resultCallback = callBack;
        this.scanResultHandler = scanResultHandler;
        bindLensService();
    }

    /**
     * Scan a qr-code or bar-code by bitmap.
     *
     * @param bitmap  The bitmap of image.
     * @param imageParams The imageParams of bitmap.
     */
    public void scanBitmap(Bitmap bitmap, ImageParams imageParams) {
        if (scanning.get()) {
            return;
        }
        scanning.set(true);
        if ((bitmap == null) || (bitmap.getHeight() <= 0) || (bitmap.getWidth() <= 0)) {
            Logger2.info(logTag, "bitmap == null || bitmap.getHeight() <= 0 || bitmap.getWidth() <= 0");
            finishScan();
            return;
        }
        // Unlike scanImage, the width and height in imageParams are not checked on this path.
        if (imageParams == null) {
            Logger2.info(logTag, "imageParams == null");
            finishScan();
            return;
        }
        byte[] frameData;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Bitmaps reach the service as JPEG bytes at quality 100. The imageParams dimensions are
        // still sent as client_yuv_width and client_yuv_height.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        frameData = baos.toByteArray();
        sendFrameData(frameData, imageParams);
    }

    /**
     * Only the descriptor crosses to the service, not the bytes: a 300000-byte JPEG gives a
     * 300000-byte memory file whose duplicated descriptor is sent.
     */
    private void sendFrameData(byte[] frameData, ImageParams imageParams) {
        if ((frameData == null) || (frameData.length <= 0)) {
            Logger2.info(logTag, "imageFrame == null || imageFrame.length <= 0");
            finishScan();
            return;
        }
        ParcelFileDescriptor pfd;
        try {
            memoryFile = new MemoryFile(packageName, frameData.length);
            memoryFile.writeBytes(frameData, 0, 0, frameData.length);
            // The descriptor of a MemoryFile is not public API, so it is obtained reflectively
            pfd = ParcelFileDescriptor.dup((FileDescriptor) memoryFile.getClass().getDeclaredMethod("getFileDescriptor").invoke(memoryFile));
        } catch (NoSuchMethodException | IOException | IllegalAccessException |
                 InvocationTargetException ex) {
            Logger2.error(logTag, "write memoryFile exception=" + ex.getMessage());
            finishScan();
            if (memoryFile != null) {
                memoryFile.close();
            }
            return;
        }
        if (pfd != null) {
            sendScanMessage(pfd, imageParams);
        } else {
            Logger2.info(logTag, "ParcelFileDescriptor = null");
            finishScan();
            if (memoryFile != null) {
                memoryFile.close();
            }
        }

    }

    /**
     * binder lens service
     */
    private void bindLensService() {
        // Binds an explicit component, so no intent resolution takes place; package name and
        // formats go as extras at bind time as well as in each request.
        ComponentName lensComponentName;
        if (context == null) {
            Logger2.error(logTag, "mContextWeakReference.get() = null");
            return;
        }
        lensComponentName = new ComponentName("com.hihonor.lens", "com.hihonor.lens.service.LensService");
        try {
            Intent intent = new Intent();
            intent.setComponent(lensComponentName);
            Logger2.info(logTag, "mPackageName = " + packageName);
            intent.putExtra("PACKAGE_CLIENT", packageName);
            intent.putStringArrayListExtra("DATA_CLIENT_BARCODE_FORMAT", barcodeFormats);
            // BIND_AUTO_CREATE starts the service if it is not running; true only means the
            // request was accepted, and onBindResult(true) comes later from onServiceConnected.
            bindSuccess = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            Logger2.info(logTag, "isBindSuccess = " + bindSuccess);
            reportEvent(packageName);
        } catch (SecurityException securityException) {
            if (resultCallback != null) {
                resultCallback.onBindResult(false);
            }
            Logger2.error(logTag, "securityException = " + securityException.getMessage());
        }
    }

    /**
     * send scan message to connected service
     *
     * @param pfd            ParcelFileDescriptor
     * @param imageParams The imageParams of bitmap or image
     */
    private void sendScanMessage(ParcelFileDescriptor pfd, ImageParams imageParams) {
        // The whole send holds the lock, so onServiceDisconnected cannot clear serverMessenger
        // partway through.
        synchronized (lock) {
            if (serviceBinder == null) {
                Logger2.info(logTag, "mServiceBinder = null");
                finishScan();
                if (memoryFile != null) {
                    memoryFile.close();
                }
                closePfd(pfd);
                return;
            }
            // Created once from the binder and reused for later scans until a disconnect clears
            // it.
            if (serverMessenger == null) {
                serverMessenger = new Messenger(serviceBinder);
            }
            String bitmapInfoStr = (new Gson()).toJson(imageParams);
            Bundle data = new Bundle();
            data.putParcelable("client_pfd", pfd);
            data.putString("DATA_CLIENT", bitmapInfoStr);
            data.putString("PACKAGE_CLIENT", packageName);
            data.putStringArrayList("DATA_CLIENT_BARCODE_FORMAT", barcodeFormats);
            // The dimensions go both inside the JSON and as separate ints.
            data.putInt("client_yuv_width", imageParams.getWidth());
            data.putInt("client_yuv_height", imageParams.getHeight());
            Message msg = Message.obtain(null, 106);
            msg.setData(data);
            msg.replyTo = clientMessenger;
            try {
                if (serverMessenger != null) {
                    Logger2.info(logTag, "mServerMessenger != null,send message");
                    serverMessenger.send(msg);
                } else {
                    if (serviceBinder != null) {
                        Logger2.info(logTag, "mServerMessenger == null,new Messenger");
                        serverMessenger = new Messenger(serviceBinder);
                        serverMessenger.send(msg);
                    }
                }
            } catch (RemoteException | IllegalStateException e) {
                Logger2.error(logTag, "sendMessageException = " + e.toString());
                finishScan();
            } finally {
                // The memory file is closed once the send attempt ends, whether it succeeded or
                // failed. A service in another process gets its own duplicated descriptor, so the
                // local one is closed too; one in this process gets this very descriptor and closes
                // it after reading.
                if (memoryFile != null) {
                    memoryFile.close();
                }
                if (!(serviceBinder instanceof Binder)) {
                    closePfd(pfd);
                }
            }
        }
    }

    /**
     * Connection to the lens service
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        /**
         * Notifies binding service.
         *
         * @param name ComponentName of the service.
         * @param service IBinder object of the service.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            synchronized (lock) {
                // Written under the lock because sendScanMessage reads it there.
                serviceBinder = service;
            }
            // Resets the flag so a newly connected service starts with no scan marked as in
            // flight.
            scanning.set(false);
            Logger2.info(logTag, MessageFormat.format("service connected ComponentName = {0} ,service = {1}", name, service));
            if (resultCallback != null) {
                resultCallback.onBindResult(true);
            } else {
                Logger2.info(logTag, "service connected resultCallBack = null");
            }
        }

        /**
         * Notifies unbinding service.
         *
         * @param name ComponentName of the service.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.info(logTag, "onServiceDisconnected ComponentName= " + name);
            synchronized (lock) {
                // Only the messenger is dropped; serviceBinder keeps its value, so a later send
                // wraps that stored binder in a new Messenger.
                serverMessenger = null;
            }
            if (resultCallback != null) {
                resultCallback.onBindResult(false);
            }
            // Any pending scan gets a null result, since no reply will come.
            finishScan();
        }
    };

    private void reportEvent(String packageName) {
        // Sent after each bindService call that does not throw, whether it returned true or false.
        EventReporter.report(991711001, packageName);
    }

    private void closePfd(ParcelFileDescriptor pfd) {
        try {
            pfd.close();
        } catch (IOException e) {
            Logger2.error(logTag, "close pfd exception=" + e.getMessage());
        }
    }

    /**
     * The only way a scan ends without results: it clears the flag and passes null, so the handler
     * must treat null as "no result".
     */
    private void finishScan() {
        scanning.set(false);
        if (scanResultHandler != null) {
            scanResultHandler.onScanResult(null);
        }
    }

    /**
     * unbindService does not call onServiceDisconnected, so a scan in flight here gets no final
     * callback. Removing the handler's messages discards replies still in the queue, and clearing
     * instance makes the next getInstance build a new object.
     */
    public void closeScanEngine() {
        Logger2.info(logTag, "closeScanEngine");
        if (context != null && bindSuccess) {
            context.unbindService(serviceConnection);
        }
        if (scanResultHandler != null) {
            scanResultHandler = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (instance != null) {
            instance = null;
        }
        if (context != null) {
            context = null;
        }
    }
}
