/*
 * Runs a bound code-scanning service that clients reach through a Messenger: message 106 carries a
 * request whose image bytes arrive through a ParcelFileDescriptor, and the answer goes back as
 * message 107 with a JSON string under "DATA_SERVER". The main-thread handler checks the packages
 * behind the caller's UID, reads the bytes and hands them to a single-thread executor. That thread
 * decodes a bitmap, runs the code detector and converts its hits into ScanResult objects. mIsBusy
 * admits one request at a time: it is set when a request is accepted and cleared in replyToClient,
 * so requests that arrive in the meantime are dropped without a reply.
 */
package com.hihonor.lens.service;

import SYLELIA.IntentParams;
import SYLELIA.SafeBundle;
import SYLELIA.ListUtils;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import security.PackageUtils;

import media.AppContextHolder;
import media.YuvConverter;

import geometry.BitmapUtils2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hihonor.lens.codescan.manager.AccessLensServiceManager;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.codescan.ICodeDetectorComp;
import com.hihonor.lensscan.bean.ImageParams;
import com.hihonor.mcs.intelligence.visionkit.api.PreloadCodeDetector;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.lensscan.bean.ScanResult;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class LensService extends Service {

    public static final String TAG = LogTagBuilder.buildTag("HonorLens_CodeScan_", "LensService");
    public Messenger mServiceMessenger;
    /**
     * Parsed from the request JSON. An empty or missing JSON leaves it unchanged from an earlier
     * request, so it is null only until some request has supplied one.
     */
    public ImageParams mRequestBean;
    public ExecutorService mExecutor;
    public Messenger mClientMessenger;

    /**
     * Written on the main thread and read later on the executor thread; because mIsBusy blocks new
     * requests until the reply, they cannot change during a scan.
     */
    public int mWidth;
    public int mHeight;
    public volatile boolean mInitialized = false;   // 初始化标志位

    /**
     * Set in handleScanRequest and cleared in replyToClient, including when the send fails or no
     * reply messenger is known.
     */
    public final AtomicBoolean mIsBusy = new AtomicBoolean(false);// 忙碌状态标志位
    public String mClientPackage;

    /**
     * Looked up lazily from CompManager on the executor thread, cached across scans, and released
     * in onDestroy.
     */
    public ICodeDetectorComp mCodeDetector;

    /**
     * 构造函数
     */
    public LensService() {
        // Bound to the main looper, so client messages are handled one after another on the main
        // thread, and the busy check-then-set in handleScanRequest never races with itself.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Logger2.info(TAG, "MESSAGE_FROM_CLIENT=" + msg);
                // Only what == 106 is served. A request that fails the UID check gets no reply and
                // does not touch mIsBusy.
                switch (msg.what) {
                    case 106:
                        // 校验是否有权限
                        if (!validateMessage(LensService.this, msg)) {
                            Logger2.error(TAG, "message form client is illegal,not handle!");
                            return;
                        }
                        // 请求扫描
                        handleRequestMessage(LensService.this, msg);
                        break;
                    default:
                        break;
                }
            }
        };
        mServiceMessenger = new Messenger(mHandler);
    }

    public static void handleRequestMessage(LensService lensService, Message msg) {
        lensService.handleScanRequest(msg);
    }

    public static boolean validateMessage(LensService lensService, Message msg) {
        return lensService.checkAccessAllowed(msg);
    }

    public Handler mHandler;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        IntentParams intentSafe = new IntentParams(intent);
        // The bind is gated on a package name the client puts in the intent. Each message is then
        // checked again against the real sending UID in checkAccessAllowed.
        mClientPackage = intentSafe.getStringExtra("PACKAGE_CLIENT");
        if (!PackageUtils.isPackageAllowed(this,mClientPackage)) {
            Logger2.warn(TAG, "user is not be allowed to access lens service");
            return null;
        }
        Logger2.info(TAG, "onBind");
        return mServiceMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger2.info(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mExecutor == null) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        Logger2.info(TAG, "lensService onCreate()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info(TAG, "lensService onDestroy()");
        if (mHandler != null) {
            // Drops any queued client messages so none are handled after the service is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mServiceMessenger != null) {
            mServiceMessenger = null;
        }
        if (mExecutor != null && !mExecutor.isShutdown()) {
            // Released on the executor thread, after any running scan task, then the thread ends.
            mExecutor.execute(() -> {
                if (mCodeDetector != null) {
                    mCodeDetector.release();
                }
            });
            mExecutor.shutdown();
        } else if (mCodeDetector != null) {
            mCodeDetector.release();
        }
    }

    public final void handleScanRequest(Message msg) {
        // 已经处于忙碌状态，直接退出
        if (mIsBusy.get()) {
            return;
        } else {
            // 设置忙碌状态标志
            mIsBusy.set(true);
        }
        // Captured first so that every early failure below can still send an empty reply. With a
        // null replyTo, replies are only logged.
        mClientMessenger = msg.replyTo;
        Bundle bundle = msg.getData();
        if (bundle == null) {
            Logger2.info(TAG, "bundle == null");
            replyToClient("");
            return;
        }
        SafeBundle safeBundle = new SafeBundle(bundle);
        String requestJson = safeBundle.getString("DATA_CLIENT");
        if (!TextUtils.isEmpty(requestJson)) {
            // The JSON is mapped onto ImageParams with Gson; only isBitmap() is read from it
            // later.
            mRequestBean = new Gson().fromJson(requestJson, ImageParams.class);
        }
        mWidth = safeBundle.getInt("client_yuv_width");
        mHeight = safeBundle.getInt("client_yuv_height");
        // 扫码类型
        ArrayList<String> scanTypes = safeBundle.getStringArrayList("QR_CODE");

        // 获取客户端传的文件描述符，解析文件描述符，获得图片数据
        ParcelFileDescriptor pfd = (ParcelFileDescriptor) safeBundle.getParcelable("client_pfd");
        if (pfd == null || mRequestBean == null) {
            Logger2.info(TAG, "pfd = null || mRequestBean = null");
            replyToClient("");
            return;
        }
        // The bytes are read synchronously on the main thread, and the descriptor is closed in the
        // finally block before the scan runs, so the task works only from the returned array.
        FileDescriptor fd = pfd.getFileDescriptor();
        try {
            // 读出文件描述符映射的文件内容到字节数组
            byte[] data = AppContextHolder.readBytes(fd);
            if (data != null && data.length > 0) {
                // 提交耗时操作（如复杂计算、远程调用等），切换到子线程，所执行的任务
                submitScanTask(data, mRequestBean, scanTypes);
            } else {
                replyToClient("");
            }
        } catch (IOException e) {
            Logger2.error(TAG, "readFileDescriptor exception=" + e.getMessage());
            replyToClient("");
        } finally {
            try {
                pfd.close();
            } catch (IOException e) {
                Logger2.error(TAG, "close pfd exception=" + e.getMessage());
            }
        }
    }

    public final void submitScanTask(final byte[] data, final ImageParams requestBean, ArrayList<String> types) {
        // Recreates the executor if onDestroy or an earlier shutdown left it unusable.
        if (mExecutor == null || mExecutor.isShutdown()) {
            Logger2.info(TAG, "executor == null || executor.isShutdown()");
            mExecutor = Executors.newSingleThreadExecutor();
        }
        // Captures requestBean and data as arguments, but mWidth and mHeight are read from the
        // fields when the task runs.
        mExecutor.execute(() -> detectCodes(requestBean, data));
    }

    public final void detectCodes(ImageParams requestBean, final byte[] data) {
        // Availability is queried until it first reports SUPPORT; after that mInitialized skips
        // the check for every later scan.
        if (!mInitialized) {
            FeatureAbility featureAbility = PreloadCodeDetector.getAvailability(getApplicationContext());
            // 检查能力是否可用
            if (featureAbility != FeatureAbility.SUPPORT) {
                Logger2.info(TAG, "service is not connected");
                replyToClient("");
                return;
            } else {
                // 连接能力成功，设置初始化标志位
                mInitialized = true;
            }
        }

        // 图片如果宽高不合理，不进行处理
        if (mWidth <= 0 || mHeight <= 0) {
            Logger2.info(TAG, "mWidth = " + mWidth + ", mHeight=" + mHeight);
            replyToClient("");
            return;
        }
        // Width and height must be positive even for encoded images. isBitmap() selects
        // BitmapFactory decoding of the bytes; otherwise they are treated as a YUV frame of mWidth
        // x mHeight.
        Bitmap bitmap;
        // 通过传回来的bitmap描述信息，解析图片数据
        if (requestBean.isBitmap()) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            // convert yuv
            bitmap = YuvConverter.toBitmap(data, mWidth, mHeight);
        }
        // 如果图片解析失败，直接返回空结果
        if (BitmapUtils2.isInvalid(bitmap)) {
            Logger2.info(TAG, "feedback = null");
            replyToClient("");
            return;
        }
        // 调用引擎侧扫码能力，解析图片
        if (mCodeDetector == null) {
            // Only the first registered ICodeDetectorComp is used; if none is registered, every
            // scan replies with an empty string.
            mCodeDetector = CompManager.getFirstComp(ICodeDetectorComp.class).orElse(null);
        }
        if (mCodeDetector == null) {
            replyToClient("");
            return;
        }
        // init is called before each scan, not just after the lookup.
        mCodeDetector.init(this);
        List<PreLoadCodeInfo> imageFrames = mCodeDetector.getQrCodeResult(bitmap);
        if (ListUtils.isEmpty(imageFrames)) {
            replyToClient("");
            return;
        }
        // 将扫描结果（PreLoadCodeInfo）转换为应用内定义的扫描结果（ScanResult）
        List<ScanResult> scanResults = convertToScanResults(imageFrames);

        replyToClient(new Gson().toJson(scanResults));
    }

    public final void replyToClient(String dataJson) {
        // The reply carries the JSON array of ScanResult, or an empty string for any failure, so
        // clients tell the two cases apart by the payload.
        Message message = Message.obtain(null, 107);
        Bundle bundle = new Bundle();
        bundle.putString("DATA_SERVER", dataJson);
        Logger2.debug(TAG, "Reply Client dataJson = " + dataJson);
        message.setData(bundle);
        try {
            // mIsBusy is cleared after this block whether the send succeeds, throws, or is
            // skipped, which lets the next request in.
            if (mClientMessenger != null) {
                Logger2.info(TAG, "send Message=" + message);
                mClientMessenger.send(message);
            } else {
                Logger2.info(TAG, "mClientMessenger = null" );
            }
        } catch (RemoteException | IllegalStateException e) {
            Logger2.error(TAG, "replyMessage RemoteException = " + e.getMessage());
            // 释放忙碌状态标志位
            mIsBusy.set(false);
        }
        // 释放忙碌状态标志位
        mIsBusy.set(false);
    }

    /**
     * The center is the integer average of the two corners; for example, top-left (10, 20) and
     * bottom-right (110, 220) give (60, 120). The same corners form the Rect.
     */
    public static ScanResult toScanResult(PreLoadCodeInfo preLoadCodeInfo) {
        ScanResult scanResult = new ScanResult();
        scanResult.setCodeValue(preLoadCodeInfo.getDecodeStr());
        scanResult.setCenterX(
                (preLoadCodeInfo.getMTopLeft().x + preLoadCodeInfo.getMBottomRight().x) / 2);
        scanResult.setCenterY(
                (preLoadCodeInfo.getMTopLeft().y + preLoadCodeInfo.getMBottomRight().y) / 2);
        // Stores the reciprocal of the zoom value, so a zoom of 2 gives 0.5. convertToScanResults
        // overwrites it with 0 for decoded codes.
        scanResult.setZoomRatio(1 / preLoadCodeInfo.getZoomValue());
        Rect rect =
                new Rect(
                        preLoadCodeInfo.getMTopLeft().x,
                        preLoadCodeInfo.getMTopLeft().y,
                        preLoadCodeInfo.getMBottomRight().x,
                        preLoadCodeInfo.getMBottomRight().y);
        scanResult.setRect(rect);
        scanResult.setLensResultCode(0);
        return scanResult;
    }

    /**
     * 获取结果列表
     *
     * @param imageFrames imageFrames
     * @return 所有的扫码结果
     */
    @NonNull
    public static List<ScanResult> convertToScanResults(List<PreLoadCodeInfo> imageFrames) {
        // Keeps every entry of code type 0 or 5 with non-empty text, with its zoom ratio forced to
        // 0. Only when none qualify does it return a single fallback: the first entry with a
        // non-zero zoom. For example, [type 3 zoom 2, type 0 "x" zoom 0] yields just the "x"
        // result with ratio 0. [type 3 zoom 2] alone yields that entry with ratio 0.5. An empty
        // input gives an empty list.
        ArrayList<ScanResult> scanResults = new ArrayList<>();
        ScanResult zoomScanResult = null;
        for (PreLoadCodeInfo preLoadCodeInfo : imageFrames) {
            // The fallback is taken from the first non-zero-zoom entry in input order, whether or
            // not that entry is also kept as a code.
            if (preLoadCodeInfo.getZoomValue() != 0.0F && zoomScanResult == null) {
                zoomScanResult = toScanResult(preLoadCodeInfo);
            }
            // 只保留类型为0或5且解码内容非空的结果
            if ((preLoadCodeInfo.getCodeType() == 0 || preLoadCodeInfo.getCodeType() == 5) && !TextUtils.isEmpty(preLoadCodeInfo.getDecodeStr())) {
                ScanResult scanResult = toScanResult(preLoadCodeInfo);
                scanResult.setZoomRatio(0F);
                scanResults.add(scanResult);
            }
        }
        // 当无法识别到二维码条形码时，添加焦点框图
        if (ListUtils.isEmpty(scanResults) && zoomScanResult != null) {
            Logger2.info(TAG, "scanResult zoomScanResult" + zoomScanResult.getZoomRatio());
            scanResults.add(zoomScanResult);
        }
        return scanResults;
    }

    /**
     * 校验发送消息的客户端是否有权限访问扫码服务
     *
     * @param msg 客户端消息
     * @return 是否有权限
     */
    public final boolean checkAccessAllowed(Message msg) {
        // 从 Message 中获取客户端进程的 UID
        int sendingUid = msg.sendingUid;
        // Message.sendingUid comes from the platform for messages sent through a Messenger, so it
        // identifies the calling process regardless of what the client claims.
        Context context = getApplicationContext();
        // 通过 UID 获取包名列表
        Logger2.debug(TAG, "sendingUid == " + sendingUid);
        // A UID can map to several packages when they share it; all of them are checked.
        List<String> pkgNames = PackageUtils.getPackagesForUid(context, sendingUid);
        AccessLensServiceManager accessLensServiceManager = AccessLensServiceManager.getInstance(context);
        // AccessLensServiceManager narrows the list first. A null or empty result means access is
        // denied.
        pkgNames = accessLensServiceManager.filterPackages(pkgNames, sendingUid);
        if (pkgNames == null) {
            pkgNames = new ArrayList<>();
        }
        // Access requires at least one remaining package, and arePackagesAllowed must then accept
        // every one of them.
        boolean isAccessScanAllowed = !pkgNames.isEmpty();
        // 校验包名签名
        if (isAccessScanAllowed) {
            isAccessScanAllowed = arePackagesAllowed(context, pkgNames);
        }
        Logger2.info(TAG, "isAccessScanAllowed ==" + isAccessScanAllowed);
        return isAccessScanAllowed;
    }

    /**
     * Returns false for a null or empty list and stops at the first package PackageUtils rejects,
     * so a single rejected package denies the whole UID.
     */
    public static boolean arePackagesAllowed(Context context, final List<String> pkgNames) {
        if (pkgNames == null || pkgNames.isEmpty()) {
            return false;
        }
        Logger2.debug(TAG, "pkg Names:" + pkgNames);
        for (int i = 0; i < pkgNames.size(); i++) {
            if (!PackageUtils.isPackageAllowed(context,pkgNames.get(i))) {
                return false;
            }
        }
        return true;
    }
}
