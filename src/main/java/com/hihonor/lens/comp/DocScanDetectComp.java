/*
 * Runs document filtering, corner detection and perspective correction through a DocScanner engine
 * client held in mDocScanner. Each operation checks the image, the calling thread and whether the
 * engine is open, then submits the engine call to one shared single-thread executor and blocks on
 * the Future with a timeout. Outcomes go to AutoRotator reports and ErrorReporter. init opens the
 * engine asynchronously on that same thread and publishes it only after a successful open; until
 * then every operation returns null or does nothing. release closes the engine by queuing the
 * close behind any pending engine work.
 */
package com.hihonor.lens.comp;

import SYLELIA.NamedThreadFactory;

import app.lens.tracking.AutoRotator;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import AnalyticsClient.ErrorReporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.channel.CallerKeyUtils;

import com.hihonor.docscan.utils.Utils;
import com.hihonor.lens.comp.docscan.IDocScanDetect;
import com.hihonor.mcs.intelligence.visionkit.api.DocScanner;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.docscan.DocScanCoords;
import com.hihonor.mcs.intelligence.visionkit.data.docscan.DocScanFilter;
import com.hihonor.mcs.intelligence.visionkit.data.docscan.DocScanImage;
import com.hihonor.mcs.intelligence.visionkit.data.docscan.DocScanResults;
import com.hihonor.mcs.intelligence.visionkit.data.docscan.DocWarpPara;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DocScanDetectComp implements IDocScanDetect {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "DocScanModel");

    /**
     * Static and shared by every instance, so all engine calls (init, filter, scan, scan end,
     * warp, release) run one at a time in submission order; a slow call delays the ones queued
     * behind it, and the queue wait counts against each caller's timeout.
     */
    private static final ScheduledExecutorService DOCSCAN_THREAD = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("docScanDetect"));

    /**
     * Index of the only element copied from the engine's scan status array into the caller's
     * status array.
     */
    private static final int STATUS_ZEROTH = 0;

    /**
     * 滤镜处理超时时间
     */
    private static final int DEFAULT_FILTER_TIMEOUT = 10 * 1000;
    /**
     * Waits are in milliseconds: 10 * 1000 = 10000 ms for a scan and 30 * 1000 = 30000 ms for a
     * warp.
     */
    private static final int DEFAULT_SCAN_TIMEOUT = 10 * 1000;
    private static final int DEFAULT_WARP_TIMEOUT = 30 * 1000;

    /**
     * Indices into the caller's cornerPoints array, which holds four x/y pairs: 0-1 top-left, 2-3
     * top-right, 4-5 bottom-right, 6-7 bottom-left.
     */
    private static final int DETECT_POS_ZEROTH = 0;
    private static final int DETECT_POS_FIRST = 1;
    private static final int DETECT_POS_SECOND = 2;
    private static final int DETECT_POS_THIRD = 3;
    private static final int DETECT_POS_FOURTH = 4;
    private static final int DETECT_POS_FIFTH = 5;
    private static final int DETECT_POS_SIXTH = 6;
    private static final int DETECT_POS_SEVENTH = 7;

    /**
     * Sent as strings in recognition reports: VALID_DETECT when the engine itself returned a
     * nonzero code, INVALID_DETECT when the image was empty or waiting for the result failed.
     */
    private static final int VALID_DETECT = 1;
    private static final int INVALID_DETECT = -1;

    /**
     * Written on DOCSCAN_THREAD by init and read on callers' threads, so volatile makes the opened
     * engine visible to them; null means not opened yet or opening failed.
     */
    private volatile DocScanner mDocScanner;

    /**
     * Fallback used only when no DocScanDetectComp is registered; getInstance being synchronized
     * keeps it to one creation.
     */
    private static DocScanDetectComp sUnregisteredInstance;

    /**
     * The detector registered with CompManager (one per process, so the engine opened by the
     * scan pages is shared); a process without that registration gets one of its own.
     *
     * @return the detector
     */
    public static synchronized DocScanDetectComp getInstance() {
        // A registered IDocScanDetect of some other class is ignored, and the fallback instance is
        // returned instead.
        IDocScanDetect registered = CompManager.getFirstComp(IDocScanDetect.class).orElse(null);
        if (registered instanceof DocScanDetectComp) {
            return (DocScanDetectComp) registered;
        }
        if (sUnregisteredInstance == null) {
            sUnregisteredInstance = new DocScanDetectComp();
        }
        return sUnregisteredInstance;
    }

    @Override
    public boolean checkSupport(Context context) {
        // True only for the SUPPORT availability value; any other value counts as unsupported.
        return DocScanner.getAvailability(context) == FeatureAbility.SUPPORT;
    }

    @Nullable
    @Override
    public Bitmap docFilter(Context context, Bitmap imageBitmap, int filterType) {
        // Returns null without running when the bitmap is null or recycled, when called on the
        // main thread, or when the engine is not open; only the empty-image case gets an
        // AutoRotator report, with 0x0 size when the bitmap is null.
        boolean empty = isImageEmpty(imageBitmap);
        if (empty || checkThreadValid(context) || mDocScanner == null) {
            Logger2.error(TAG, "Detector docFilter imageBitmap is null");
            if (empty && context instanceof Activity) {
                AutoRotator.reportFilterAlgorithmResult((Activity) context, 0,
                        imageBitmap == null ? 0 : imageBitmap.getWidth(),
                        imageBitmap == null ? 0 : imageBitmap.getHeight(), "bmp",
                        filterType, "img_error");
            }
            return null;
        }
        // Timing starts before submission, so reported durations include time spent queued behind
        // other engine calls.
        long beforeFilterTime = System.currentTimeMillis();
        Future<Bitmap> resultBitmapFuture = DOCSCAN_THREAD.submit(() -> {
            // -1 means no filter: the source image is returned unchanged
            if (filterType == -1) {
                return imageBitmap;
            }
            Bitmap filterBitmap = null;
            long beginTime = System.currentTimeMillis();
            VisionResult<DocScanImage> docFilterImage = mDocScanner.docFilter(VisionImage.fromBitmap(imageBitmap),
                    DocScanFilter.getFilterType(filterType));
            // Success needs both result code 0 and a non-null result; otherwise the engine's code
            // goes to ErrorReporter and the task returns null.
            if (docFilterImage.getResultCode() == 0 && docFilterImage.getResult() != null) {
                filterBitmap = docFilterImage.getResult().getBitmap();
            } else {
                ErrorReporter.report(context, 941008002,
                        docFilterImage.getResultCode(), "docFilter run error");
                return null;
            }
            // The engine can hand back a null or recycled bitmap even with code 0, so it is
            // checked before its size is logged.
            if (isImageEmpty(filterBitmap)) {
                Logger2.error(TAG, "filterBitmap is null");
                return null;
            }
            long endTime = System.currentTimeMillis();
            Logger2.info(TAG, "filter bitmap time = " + (endTime - beginTime)
                    + "; filterType = " + filterType + "; size=" + filterBitmap.getWidth() + "x" + filterBitmap.getHeight());
            return filterBitmap;
        });
        try {
            // Blocks the caller for up to 10000 ms; whatever the task returned is passed back as
            // is.
            Bitmap filterResult = resultBitmapFuture.get(DEFAULT_FILTER_TIMEOUT, TimeUnit.MILLISECONDS);
            long endFilterTime = System.currentTimeMillis();
            if (context instanceof Activity) {
                AutoRotator.reportFilterAlgorithmResult((Activity) context, endFilterTime - beforeFilterTime, imageBitmap.getWidth(), imageBitmap.getHeight(), "bmp",
                        filterType, "success");
            }
            return filterResult;
        } catch (InterruptedException interruptedException) {
            Logger2.error(TAG, "docFilter InterruptedException:" + interruptedException.getMessage());
            long endFilterTime = System.currentTimeMillis();
            if (context instanceof Activity) {
                AutoRotator.reportFilterAlgorithmResult((Activity) context, endFilterTime - beforeFilterTime, imageBitmap.getWidth(), imageBitmap.getHeight(), "bmp",
                        filterType, "interrupt_error");
            }
        } catch (ExecutionException executionException) {
            // Wraps an exception thrown inside the task, such as one from the engine call; its
            // message becomes the report reason, and no report is sent when that message is empty
            // or null.
            Logger2.error(TAG, "docFilter ExecutionException:" + executionException.getMessage());
            long endFilterTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(executionException.getMessage()) && context instanceof Activity) {
                AutoRotator.reportFilterAlgorithmResult((Activity) context, endFilterTime - beforeFilterTime, imageBitmap.getWidth(), imageBitmap.getHeight(), "bmp", filterType,
                        executionException.getMessage());
            }
        } catch (TimeoutException timeoutException) {
            // After the timeout is reported with code 1001, cancel(true) interrupts the worker if
            // the filter is running, or stops it from starting if it is still queued.
            Logger2.error(TAG, "docFilter TimeoutException:" + timeoutException.getMessage());
            ErrorReporter.report(context, 941008002, 1001, "docFilter run timeout");
            resultBitmapFuture.cancel(true);
            long endFilterTime = System.currentTimeMillis();
            if (context instanceof Activity) {
                AutoRotator.reportFilterAlgorithmResult((Activity) context, endFilterTime - beforeFilterTime, imageBitmap.getWidth(), imageBitmap.getHeight(), "bmp",
                        filterType, "timeout_error");
            }
        }
        // Every exception path falls through to a null result.
        return null;
    }

    @Override
    public void docScan(Context context, Bitmap imageBitmap, int mode, int type, float[] cornerPoints, int[] status) {
        // Results are written into the caller's arrays: cornerPoints needs at least 8 slots and
        // status at least 1; on any early return or failure both keep their previous contents.
        boolean empty = isImageEmpty(imageBitmap);
        if (isImageEmpty(imageBitmap) || checkThreadValid(context) || mDocScanner == null) {
            Logger2.error(TAG, "docScan imageBitmap is null");
            if (empty && context instanceof Activity) {
                AutoRotator.reportRecognitionAlgorithmResult((Activity) context, 0,
                        imageBitmap == null ? 0 : imageBitmap.getWidth(),
                        imageBitmap == null ? 0 : imageBitmap.getHeight(), "bmp",
                        mode, "img_error", Arrays.toString(cornerPoints), String.valueOf(INVALID_DETECT));
            }
            return;
        }
        long beforeDocScanTime = System.currentTimeMillis();
        // A nonzero engine code is reported from the worker thread, but result.getResult() is
        // still returned, so the coordinates below are used whenever it is non-null.
        Future<DocScanResults> docScanFuture = DOCSCAN_THREAD.submit(() -> {
            VisionResult<DocScanResults> result = mDocScanner.docScan(VisionImage.fromBitmap(imageBitmap), mode, type);
            if (result.getResultCode() != 0 && context instanceof Activity) {
                AutoRotator.reportRecognitionAlgorithmResult((Activity) context,
                        System.currentTimeMillis() - beforeDocScanTime, imageBitmap.getWidth(),
                        imageBitmap.getHeight(), "bmp", mode, result.getResultCode() + "",
                        Arrays.toString(cornerPoints), String.valueOf(VALID_DETECT));
                ErrorReporter.report(context, 941008002,
                        result.getResultCode(), "docscan run error");
            }
            return result.getResult();
        });
        DocScanResults docScanResult = null;
        // Stays empty only when the wait succeeds; each catch sets it so one report below covers
        // all wait failures.
        String errorReason = "";
        try {
            docScanResult = docScanFuture.get(DEFAULT_SCAN_TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException interruptedException) {
            errorReason = "interrupt_error";
            Logger2.error(TAG, "docWap InterruptedException:" + interruptedException.getMessage());
        } catch (ExecutionException executionException) {
            // The message can be null, in which case TextUtils.isEmpty skips the report below.
            errorReason = executionException.getMessage();
            Logger2.error(TAG, "docWap ExecutionException:" + executionException.getMessage());
        } catch (TimeoutException timeoutException) {
            errorReason = "timeout_error";
            Logger2.error(TAG, "docWap TimeoutException:" + timeoutException.getMessage());
            ErrorReporter.report(context, 941008002,
                    1001, "docscan run timeout");
            // Interrupts a running scan or drops a queued one, so it does not occupy the engine
            // thread after the caller has given up.
            docScanFuture.cancel(true);
        }
        if (!TextUtils.isEmpty(errorReason) && context instanceof Activity) {
            AutoRotator.reportRecognitionAlgorithmResult((Activity) context,
                    System.currentTimeMillis() - beforeDocScanTime, imageBitmap.getWidth(), imageBitmap.getHeight(),
                    "bmp", mode, errorReason, Arrays.toString(cornerPoints), String.valueOf(INVALID_DETECT));
        }
        // Null here means the wait failed or the engine gave no result; the output arrays are then
        // left untouched.
        if (docScanResult == null) {
            return;
        }
        // Corners are copied clockwise from top-left; for example a top-left of (10, 20) puts 10
        // in slot 0 and 20 in slot 1, and bottom-left fills slots 6 and 7.
        DocScanCoords coords = docScanResult.getDocScanCoords();
        PointF topLeftPoint = coords.getTopLeftCoordinate();
        PointF topRightPoint = coords.getTopRightCoordinate();
        cornerPoints[DETECT_POS_ZEROTH] = topLeftPoint.x;
        cornerPoints[DETECT_POS_FIRST] = topLeftPoint.y;
        cornerPoints[DETECT_POS_SECOND] = topRightPoint.x;
        cornerPoints[DETECT_POS_THIRD] = topRightPoint.y;
        PointF bottomRightPoint = coords.getBottomRightCoordinate();
        PointF bottomLeftPoint = coords.getBottomLeftCoordinate();
        cornerPoints[DETECT_POS_FOURTH] = bottomRightPoint.x;
        cornerPoints[DETECT_POS_FIFTH] = bottomRightPoint.y;
        cornerPoints[DETECT_POS_SIXTH] = bottomLeftPoint.x;
        cornerPoints[DETECT_POS_SEVENTH] = bottomLeftPoint.y;
        // Only the first status value is passed on.
        status[DETECT_POS_ZEROTH] = docScanResult.getDocScanStatus()[STATUS_ZEROTH];
    }

    @Override
    public void docScanEnd(Context context, int mode) {
        // Nothing is sent when called on the main thread or before the engine is open.
        if (checkThreadValid(context) || mDocScanner == null) {
            return;
        }
        // Fire-and-forget: the caller does not wait, and the call runs after any engine work
        // already queued.
        DOCSCAN_THREAD.execute(() -> mDocScanner.docScanEnd(mode));
    }

    /**
     * 文档矫正
     *
     * @param context 待测试的上下文Context
     * @param coords curDisplayCoords
     * @param isRMShadow 是否去阴影
     * @param ratioX 检测图格式与调节界面格式宽度转换比例
     * @param ratioY 检测图格式与调节界面格式高度转换比例
     * @param imageBitmap 校正的图片
     * @return warpBitmap 矫正后的图片
     */
    @Nullable
    @Override
    public Bitmap docWap(Context context, Bitmap imageBitmap, float[] coords, boolean isRMShadow, float ratioX, float ratioY,
                         float[] matrixArray) {
        // Same guard as docFilter; only the empty-image case is reported, with 0x0 size for a null
        // bitmap and 0x0 output size.
        boolean empty = isImageEmpty(imageBitmap);
        if (empty || checkThreadValid(context) || mDocScanner == null) {
            Logger2.error(TAG, "Detector docFilter imageBitmap is null");
            if (empty && context instanceof Activity) {
                AutoRotator.reportCorrectionAlgorithmResult((Activity) context, 0,
                        imageBitmap == null ? 0 : imageBitmap.getWidth(),
                        imageBitmap == null ? 0 : imageBitmap.getHeight(), "bmp", Arrays.toString(coords), isRMShadow, ratioX,
                        ratioY, Arrays.toString(matrixArray), "img_error", 0, 0);
            }
            return null;
        }
        long beforeDocWarpTime = System.currentTimeMillis();
        // 左上、右上、右下、左下顺时针摆放的四个点
        final float[] coordsDetect = Utils.arrangeQuadPoints(coords);
        // The reordered corners, the shadow flag, both ratios and the matrix are packed into a
        // Bundle under these keys and turned into DocWarpPara; the reports below log the caller's
        // coords as passed, not the reordered ones.
        Future<Bitmap> resultBitmapFuture = DOCSCAN_THREAD.submit(() -> {
            Bundle bundle = new Bundle();
            bundle.putFloatArray("Doc_scan_coords", coordsDetect);
            bundle.putBoolean("doc_image_is_RMShadow", isRMShadow);
            bundle.putFloat("doc_image_warp_ratioX", ratioX);
            bundle.putFloat("doc_image_warp_ratioY", ratioY);
            bundle.putFloatArray("doc_image_warp_matrix", matrixArray);
            DocWarpPara docWarpPara = DocWarpPara.fromBundle(bundle);
            VisionResult<DocScanImage> wapResult = mDocScanner.docWarp(VisionImage.fromBitmap(imageBitmap), docWarpPara);
            // A nonzero code or a missing result is reported with the engine's code and yields
            // null.
            if (wapResult.getResultCode() != 0 || wapResult.getResult() == null) {
                ErrorReporter.report(context, 941008002,
                        wapResult.getResultCode(), "docwrap run error");
                return null;
            }
            Logger2.debug(TAG, "docWap wapResultImage getBitmap " + wapResult.getResult().getBitmap());
            return wapResult.getResult().getBitmap();
        });
        Bitmap docWarpImage = null;
        String errorReason = "";
        try {
            // Waits up to 30000 ms; a success report is sent only for a non-null image, and a null
            // image is returned without a report here.
            docWarpImage = resultBitmapFuture.get(DEFAULT_WARP_TIMEOUT, TimeUnit.MILLISECONDS);
            long endDocWarpTime = System.currentTimeMillis();
            if (context instanceof Activity && docWarpImage != null) {
                AutoRotator.reportCorrectionAlgorithmResult((Activity) context, endDocWarpTime - beforeDocWarpTime, imageBitmap.getWidth(),
                        imageBitmap.getHeight(), "bmp", Arrays.toString(coords), isRMShadow, ratioX, ratioY,
                        Arrays.toString(matrixArray), "success", docWarpImage.getWidth(), docWarpImage.getHeight());
            }
            return docWarpImage;
        } catch (InterruptedException interruptedException) {
            errorReason = "interrupt_error";
            Logger2.error(TAG, "docWap InterruptedException:" + interruptedException.getMessage());
        } catch (ExecutionException executionException) {
            errorReason = executionException.getMessage();
            Logger2.error(TAG, "docWap ExecutionException:" + executionException.getMessage());
        } catch (TimeoutException timeoutException) {
            // Timeout is reported with code 1001, then cancel(true) interrupts or dequeues the
            // warp so it does not keep holding the engine thread.
            errorReason = "timeout_error";
            Logger2.error(TAG, "docWap TimeoutException:" + timeoutException.getMessage());
            ErrorReporter.report(context, 941008002,
                    1001, "docwarp run timeout");
            resultBitmapFuture.cancel(true);
        }
        // Reached only through a catch; the report carries 0x0 as the output size because no image
        // was produced.
        long endDocWarpTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(errorReason) && context instanceof Activity) {
            AutoRotator.reportCorrectionAlgorithmResult((Activity) context, endDocWarpTime - beforeDocWarpTime, imageBitmap.getWidth(),
                    imageBitmap.getHeight(), "bmp", Arrays.toString(coords), isRMShadow, ratioX, ratioY,
                    Arrays.toString(matrixArray), errorReason, 0, 0);
        }
        return null;
    }

    @Override
    public void init(Context context) {
        // Does nothing for a null context or when the current process name differs from the
        // literal, so only that process opens an engine.
        if (context == null || !"com.hihonor.lens".equals(Application.getProcessName())) {
            return;
        }
        // Returns at once; operations called before this task finishes see a null engine and bail
        // out.
        DOCSCAN_THREAD.execute(() -> {
            if (checkSupport(context)) {
                DocScanner docScanner = DocScanner.getClient(context, 60,
                        CallerKeyUtils.buildChannelKey(context), new HashMap<>());
                // Zero means the engine opened; any other code is reported and mDocScanner stays
                // as it was, so operations keep skipping.
                int errorCode = docScanner.open();
                if (errorCode != 0) {
                    ErrorReporter.report(context, 941008002,
                            errorCode, "docscan engine prepare open");
                } else {
                    mDocScanner = docScanner;
                }
            } else {
                Logger2.error(TAG, "DocScanner getAvailability false");
            }
        });
    }

    /**
     * Returns true when the caller is on the main thread, which makes every operation stop; the
     * operations block on Future.get for up to 30000 ms, which would stall that thread.
     */
    private boolean checkThreadValid(Context context) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Logger2.error(TAG, "engine not connect docScan must be run in mainthread");
            ErrorReporter.report(context, 941008002,
                    1000, "engine not connect docScan must be run in mainthread");
            return true;
        }
        return false;
    }

    /**
     * A recycled bitmap has released its pixels, so it is treated as empty just like null.
     */
    private boolean isImageEmpty(Bitmap imageBitmap) {
        return imageBitmap == null || imageBitmap.isRecycled();
    }

    @Override
    public void release(Context context) {
        Logger2.debug(TAG, "docscan release!");
        // Queued on the engine thread so the close runs after engine calls already submitted,
        // never in the middle of one.
        DOCSCAN_THREAD.execute(() -> {
            if (mDocScanner != null) {
                mDocScanner.close();
            }
        });
    }
}
