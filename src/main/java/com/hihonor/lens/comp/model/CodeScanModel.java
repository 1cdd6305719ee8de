/*
 * Finds barcodes and QR codes in camera bitmaps with a vision-kit preload code detector, then
 * filters the raw hits. init, getQrCodeResult and release all run their work on one shared
 * single-thread executor, so a queued init finishes before any later detection, and a release runs
 * after the work already queued. Detection waits up to ten seconds for the worker and returns an
 * empty list on any failure. filterValidityCode decodes circle codes again through the AoLens
 * router on a cropped bitmap. It keeps an undecoded WeChat circle hit only if one of the two
 * previous frames also saw one.
 */
package com.hihonor.lens.comp.model;

import SYLELIA.NamedThreadFactory;
import SYLELIA.PowerKitManager;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.channel.CallerKeyUtils;
import geometry.BitmapUtils2;
import report.EventReporter;

import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.codescan.ICodeDetectorComp;
import com.hihonor.mcs.intelligence.visionkit.api.PreloadCodeDetector;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CodeScanModel implements ICodeDetectorComp<PreLoadCodeInfo> {
    /**
     * Upper bound in milliseconds that getQrCodeResult waits for the worker before it gives up and
     * cancels the task.
     */
    private static final int DETECT_TIMEOUT = 10000;

    /**
     * Passed as the exemption duration to PowerKitManager.bindAndExempt each time a real init
     * starts.
     */
    private static final int EXEMPT_HIBERNATION_DURATION = 2000;

    private static final String REASON = "bindService com.hihonor.aipluginengine";

    /**
     * Has exactly one thread, so init, detection and release tasks run one at a time in submission
     * order and never touch the detector at the same time.
     */
    private static final ScheduledThreadPoolExecutor QRCODE_THREAD = new ScheduledThreadPoolExecutor(
            1, new NamedThreadFactory("qrCodeDetect"));

    private static final String TAG = LogTagBuilder.build("HonorLens_CodeScan_", "CodeScanModel");

    private Context mContext;

    private ICodeDetectorComp.InitListener mInitListener;

    /**
     * Set to true before the detector is opened. It is cleared again when open fails and when the
     * release runnable runs.
     */
    private AtomicBoolean mHasInit = new AtomicBoolean(false);

    private AoLensRouterComp aoLensRouterComp;

    /**
     * Volatile because it is written on the worker thread and may be read on other threads.
     */
    private volatile PreloadCodeDetector mPreloadCodeDetector;

    // WeChat circle code hits of the previous two frames
    private final boolean[] wxCircleResultCache = {false, false};

    /**
     * Closes the detector, clears the detector field and mHasInit, and drops the listener.
     */
    private final Runnable mReleaseRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.info(TAG, "mReleaseRunnable run: " + (mPreloadCodeDetector != null));
            if (mPreloadCodeDetector != null) {
                mPreloadCodeDetector.close();
                mPreloadCodeDetector = null;
            }
            mHasInit.set(false);
            mInitListener = null;
        }
    };

    /**
     * Shifts the two-frame window: the older slot takes the newer value and the newer slot takes
     * this frame's result. For example, {false, true} plus false becomes {true, false}.
     */
    private void addWxCircleCacheData(boolean isRctWithQrCode) {
        wxCircleResultCache[0] = wxCircleResultCache[1];
        wxCircleResultCache[1] = isRctWithQrCode;
    }

    @Nullable
    private PreLoadCodeInfo checkAlipayCircle(PreLoadCodeInfo preLoadCodeInfo, Bitmap bitmap) {
        String decodeResult = runAlipayDetect(preLoadCodeInfo, bitmap);
        if (!TextUtils.isEmpty(decodeResult)) {
            preLoadCodeInfo.setDecodeStr(decodeResult);
            return preLoadCodeInfo;
        }
        return null;
    }

    @Nullable
    private PreLoadCodeInfo checkOtherCode(PreLoadCodeInfo preLoadCodeInfo) {
        if (TextUtils.isEmpty(preLoadCodeInfo.getDecodeStr())) {
            return null;
        }
        return preLoadCodeInfo;
    }

    /**
     * Never returns null. On a successful router decode, the hit becomes type 1 with the new
     * string. Otherwise it comes back unchanged as type 2, so the caller can apply the
     * frame-history rule.
     */
    private PreLoadCodeInfo checkWxCircle(PreLoadCodeInfo preLoadCodeInfo, Bitmap bitmap) {
        String decodeResult = runAlipayDetect(preLoadCodeInfo, bitmap);
        if (TextUtils.isEmpty(decodeResult)) {
            return preLoadCodeInfo;
        }
        preLoadCodeInfo.setDecodeStr(decodeResult);
        preLoadCodeInfo.setCodeType(1);
        return preLoadCodeInfo;
    }

    private void initUntilConnect(Context context) {
        FeatureAbility abilityResult = PreloadCodeDetector.getAvailability(context);
        // Already initialised, or the feature is not supported: the listener still gets
        // onInitSuccess and no client is created. In the unsupported case mPreloadCodeDetector
        // stays null, so detection returns empty results.
        if (mHasInit.get() || abilityResult != FeatureAbility.SUPPORT) {
            Logger2.info(TAG, "initUntilConnect mHasInit " + mHasInit);
            if (null != mInitListener) {
                mInitListener.onInitSuccess();
            }
            return;
        }
        PowerKitManager.getInstance()
                .bindAndExempt(context, "com.hihonor.aipluginengine",
                        EXEMPT_HIBERNATION_DURATION, REASON);
        // A detector left over while mHasInit is false makes this call return without notifying
        // the listener.
        if (mPreloadCodeDetector != null) {
            return;
        }
        mPreloadCodeDetector = PreloadCodeDetector.getClient(context,
                600, CallerKeyUtils.buildChannelKey(context),
                new HashMap<>());
        mHasInit.set(true);
        initCodeScanDetect();
        // initCodeScanDetect clears mHasInit when open fails, so the listener hears success only
        // after a successful open.
        if (null != this.mInitListener && mHasInit.get()) {
            this.mInitListener.onInitSuccess();
        }
    }

    /**
     * Reads the window before the current frame updates it, so a circle hit is confirmed only by
     * earlier frames.
     */
    private boolean reCheckWxCircleFrames() {
        return wxCircleResultCache[0] || wxCircleResultCache[1];
    }

    @Nullable
    private String runAlipayDetect(PreLoadCodeInfo preLoadCodeInfo, Bitmap bitmap) {
        Point topLeft = preLoadCodeInfo.getMTopLeft();
        Point bottomRight = preLoadCodeInfo.getMBottomRight();
        // Crops the code's bounding box, with width and height as corner differences. Top-left
        // (10,20) and bottom-right (110,140) give a 100x120 crop. The result is null when either
        // bitmap is invalid or no router was set.
        if (!BitmapUtils2.isInvalid(bitmap)) {
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, topLeft.x, topLeft.y,
                    bottomRight.x - topLeft.x, bottomRight.y - topLeft.y);
            if (!BitmapUtils2.isInvalid(newBitmap) && null != this.aoLensRouterComp) {
                return aoLensRouterComp.runAlipayDetect(newBitmap);
            }
        }
        return null;
    }

    @Override
    public ArrayList<PreLoadCodeInfo> filterValidityCode(ArrayList<PreLoadCodeInfo> results,
            Bitmap bitmap) {
        ArrayList<PreLoadCodeInfo> filterCodeResults = new ArrayList<>();
        // Stays true after the first WeChat circle hit in this frame, so the cache gets only one
        // true per frame however many circles appear.
        boolean isWxCircle = false;
        boolean hadWxCircleBefore = reCheckWxCircleFrames();
        for (PreLoadCodeInfo result : results) {
            if (result == null) {
                continue;
            }
            int codeType = result.getCodeType();
            PreLoadCodeInfo checkCircleResult;
            switch (codeType) {
                case 1:
                    checkCircleResult = checkAlipayCircle(result, bitmap);
                    break;
                case 2:
                    // The type is still 2 only when the router could not decode the circle. Such a
                    // hit survives only if a previous frame in the window had one.
                    checkCircleResult = checkWxCircle(result, bitmap);
                    if (checkCircleResult.getCodeType() == 2) {
                        boolean isRctWithQrCode = hadWxCircleBefore;
                        if (!isWxCircle) {
                            isWxCircle = true;
                            addWxCircleCacheData(true);
                        }
                        if (!isRctWithQrCode) {
                            checkCircleResult = null;
                        }
                    }
                    break;
                default:
                    checkCircleResult = checkOtherCode(result);
                    break;
            }
            // The kept element is the original object. The check methods return that same
            // instance, after any changes to its decode string or type.
            if (checkCircleResult != null) {
                filterCodeResults.add(result);
            }
        }
        // A frame with no WeChat circle pushes false, so a circle seen once is forgotten after two
        // frames without one.
        if (!isWxCircle) {
            addWxCircleCacheData(false);
        }
        return filterCodeResults;
    }

    @NonNull
    @Override
    public List<PreLoadCodeInfo> getQrCodeResult(Bitmap bitmap) {
        Logger2.info(TAG, "getQrCodeResult");
        // The detector is checked on the worker thread, after an init queued just before this call
        // has run; it stays null when the feature is unsupported.
        Future<PreLoadCodeResults> future = QRCODE_THREAD.submit(() -> {
            PreLoadCodeResults preloadcodeResult = new PreLoadCodeResults();
            if (!mHasInit.get() || null == mPreloadCodeDetector) {
                Logger2.error(TAG, "when qrcode detect, vision client has not been inited");
                return preloadcodeResult;
            }
            VisionImage image = VisionImage.fromBitmap(bitmap);
            VisionResult<PreLoadCodeResults> visionResult = mPreloadCodeDetector.preloadDecode(image);
            Logger2.debug(TAG, "codeScanNum is " + visionResult.getResultCode());
            preloadcodeResult = visionResult.getResult();
            return preloadcodeResult;
        });
        try {
            // Blocks the caller for up to DETECT_TIMEOUT. Interruption, a worker exception or a
            // timeout each fall through to the empty list, and only a timeout reports an error
            // event.
            return future.get(DETECT_TIMEOUT, TimeUnit.MILLISECONDS).getPreloadCodeInfoArrayList();
        } catch (InterruptedException e) {
            Logger2.error(TAG, "detect InterruptedException:" + e.getMessage());
        } catch (ExecutionException e) {
            Logger2.error(TAG, "detect ExecutionException:" + e.getMessage());
        } catch (TimeoutException e) {
            Logger2.error(TAG, "detect TimeoutException:" + e.getMessage());
            EventReporter.reportError(mContext, 941008001, 1001, "ocr detect timeout");
        } finally {
            // A task still running after the wait is cancelled with interruption, so an unfinished
            // detection does not keep the single worker busy.
            if (!future.isDone()) {
                boolean cancelResult = future.cancel(true);
                Logger2.error(TAG, "cancel result:" + cancelResult);
            }
        }
        return new ArrayList<>();
    }

    @Override
    public void init(Context context) {
        // The application context is kept instead of the caller's context, and the connection work
        // is queued on the worker instead of done on the calling thread.
        this.mContext = context.getApplicationContext();
        QRCODE_THREAD.execute(() -> initUntilConnect(this.mContext));
    }

    /**
     * Requires mPreloadCodeDetector to be set. When open fails, the detector is dropped and
     * mHasInit cleared, so the next init tries again.
     */
    public void initCodeScanDetect() {
        long startTimeMillis = System.currentTimeMillis();
        // The time taken by open is logged along with its return code, and any non-zero code
        // counts as failure.
        int open = mPreloadCodeDetector.open();
        long endTimeMillis = System.currentTimeMillis();
        String time = (endTimeMillis - startTimeMillis) + "ms";
        Logger2.info(TAG, "timer:" + time + "\topen code = " + open);
        if (open != 0) {
            mPreloadCodeDetector = null;
            mHasInit.set(false);
        }
    }

    @Override
    public boolean isInit() {
        return this.mHasInit.get();
    }

    @Override
    public void release() {
        // Nothing is queued when init never succeeded or the detector was already released.
        if (!mHasInit.get()) {
            Logger2.error(TAG, "release mHasInit is false");
            return;
        }
        // The outer task runs after everything already queued, then queues the real release at the
        // tail. Tasks submitted in between still run before the detector is closed.
        QRCODE_THREAD.execute(() -> {
            Logger2.info(TAG, "release QRCODE_THREAD execute");
            QRCODE_THREAD.execute(this.mReleaseRunnable);
        });
    }

    @Override
    public void setAoLensRouterComp(AoLensRouterComp aoLensRouterComp) {
        this.aoLensRouterComp = aoLensRouterComp;
    }

    @Override
    public void setInitListener(ICodeDetectorComp.InitListener initListener) {
        this.mInitListener = initListener;
    }
}
