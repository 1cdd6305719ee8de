/*
 * Runs whole-image segmentation on a background queue through the vision kit's
 * ImageSegmentSolution. syncSegment and destroy push DETECT or CLOSE tasks onto a stack, and each
 * push schedules one analysis() run. Each run takes the newest task and cancels older queued
 * detects with an empty result. Runs are serialized on the class lock, and the solution is shared
 * under mSolutionLock. Detects wait up to five seconds for the connection flag that
 * onInitImageSegmentSolution sets and signals.
 */
package com.hihonor.lens.comp;

import executor.BackgroundExecutor;

import util.ThreadUtils;

import logging.Logger2;

import AnalyticsClient.ErrorReporter;

import geometry.BitmapUtils2;

import app.channel.CallerKeyUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.annotation.Nullable;

import com.hihonor.lens.comp.imagesegment.IimageSegmentComp;
import com.hihonor.lens.comp.imagesegment.SegmentResultCallBack;
import com.hihonor.lens.imageextract.R;
import com.hihonor.lens.imageextract.activity.ImageExtractPreviewActivity;
import com.hihonor.mcs.intelligence.visionkit.api.ImageSegmentSolution;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionExtraParameter;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentPrecision;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.Stack;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

public class ImageSegmentComp implements IimageSegmentComp {

    private static final String TAG = "ImageExtract_ImageSegmentManager";

    /**
     * Keep-alive value passed to ImageSegmentSolution.getClient.
     */
    private static final int KEEP_ALIVE_TIME = 60;

    private static final int DETECT = 1;

    private static final int CLOSE = 2;

    private ImageSegmentSolution mImageSegmentSolution;

    /**
     * Written under mConnectLock in onInitImageSegmentSolution, and cleared in handleClose.
     */
    private boolean isConnect;

    private Lock mConnectLock = new ReentrantLock();

    private Condition mConnectLockCondition = mConnectLock.newCondition();

    /**
     * Last in, first out, so the newest request is served first and older detects can be dropped.
     */
    private final Stack<SegmentTaskInParam> mSegmentTaskInParamStack = new Stack<SegmentTaskInParam>();

    private final Object mSolutionLock = new Object();

    private void analysis() {
        List<Optional<SolutionSegmentResult>> results = new ArrayList<>();
        SegmentTaskInParam param;
        // Locking on the class object lets only one analysis run at a time, even across several
        // instances.
        synchronized (ImageSegmentComp.class) {
            param = getSegmentTaskInParam();
            // Newer tasks may already have been consumed by an earlier run, so surplus runs find
            // the stack empty and return. For example, three detects posted together make three
            // runs: the first serves the newest and cancels the other two, and the next two exit
            // here.
            if (param == null) {
                return;
            }
            Logger2.d(TAG, "work start " + param + " param = " + param.type);
            switch (param.type) {
                case DETECT:
                    CompletableFuture<Optional<SolutionSegmentResult>> future =
                        CompletableFuture.supplyAsync(() -> handleDetect(param));
                    try {
                        CompletableFuture.allOf(future)
                            .thenAccept(aVoid -> {
                                Optional<SolutionSegmentResult> now = future.getNow(null);
                                synchronized (results) {
                                    results.add(now);
                                }
                            })
                            .get(5000, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException exception) {
                        Logger2.d(TAG, "handleDetect_error: analysis time out");
                    } catch (Exception exception) {
                        Logger2.d(TAG, "handleDetect_error: " + exception);
                    }
                    break;
                case CLOSE:
                    handleClose();
                    break;
            }
        }
        // The callback runs after the class lock is released, so a slow callback does not hold up
        // the next queued task.
        if (param.type == DETECT && param.callBack != null) {
            synchronized (results) {
                if (!results.isEmpty()) {
                    // The list holds at most one entry, the Optional produced by handleDetect.
                    param.callBack.onResult(results.get(0));
                } else {
                    param.callBack.onResult(Optional.empty());
                }
            }
        }
        Logger2.d(TAG, "work end " + param + " param = " + param.type);
    }

    /**
     * Takes the newest detect task from the stack and cancels the other queued detect tasks.
     */
    @Nullable
    private SegmentTaskInParam getSegmentTaskInParam() {
        SegmentTaskInParam segmentTaskInParam = null;
        List<SegmentTaskInParam> canceledParams;
        synchronized (mSegmentTaskInParamStack) {
            // Pops until the first DETECT or CLOSE, which is the newest one, and returns it.
            while (!mSegmentTaskInParamStack.isEmpty()) {
                segmentTaskInParam = mSegmentTaskInParamStack.pop();
                if (segmentTaskInParam != null
                    && (segmentTaskInParam.type == DETECT || segmentTaskInParam.type == CLOSE)) {
                    break;
                }
            }

            canceledParams = mSegmentTaskInParamStack.stream()
                .filter(queuedParam -> queuedParam.type == DETECT)
                .collect(Collectors.toList());
            // DETECT entries below the chosen one are removed and notified. Other entries stay
            // for the next run.
            mSegmentTaskInParamStack.removeAll(canceledParams);
        }

        canceledParams.forEach(canceledParam -> {
            Logger2.d(TAG, "cancel work " + canceledParam + " param = " + canceledParam.type);
            SegmentResultCallBack callBack = canceledParam.callBack;
            if (callBack != null) {
                callBack.onResult(Optional.empty());
            }
        });

        return segmentTaskInParam;
    }

    /**
     * Only the thread inside analysis reaches this, so a close waits for any detect that is
     * running.
     */
    private void handleClose() {
        Logger2.d(TAG, "release image segment plugin: " + (mImageSegmentSolution != null));
        synchronized (mSolutionLock) {
            if (mImageSegmentSolution != null) {
                mImageSegmentSolution.close();
                mImageSegmentSolution = null;
                // Resetting the flag makes the next detect wait for a new connection.
                isConnect = false;
            }
        }
        Logger2.d(TAG, "close end");
    }

    private Optional<SolutionSegmentResult> handleDetect(SegmentTaskInParam segmentTaskInParam) {
        Context context = segmentTaskInParam.context;
        Bitmap bitmap = segmentTaskInParam.bitmap;
        List<Point> points = segmentTaskInParam.points;
        if (mImageSegmentSolution == null) {
            Logger2.d(TAG, "mImageSegmentSolution = null");
            if (context == null) {
                return Optional.empty();
            }
            // handleDetect runs on the CompletableFuture pool rather than the main thread, so
            // getClient opens the solution synchronously here.
            getClient(context);
        }
        // Wait for the segment service to report its connection state
        if (!isConnect) {
            try {
                // Waits up to 5000 ms for the lock and up to 5000 ms more for the signal. On
                // timeout or interrupt the code goes on, and a null solution gives
                // Optional.empty() below.
                if (mConnectLock.tryLock(5000, TimeUnit.MILLISECONDS)) {
                    try {
                        // Checked again under the lock, because the signal may have come before
                        // this thread started waiting.
                        if (!isConnect) {
                            mConnectLockCondition.await(5000, TimeUnit.MILLISECONDS);
                        }
                    } finally {
                        mConnectLock.unlock();
                    }
                }
            } catch (InterruptedException interruptedException) {
                Logger2.d(TAG, "mConnectLockCondition await InterruptedException");
            }
        }
        VisionImage visionImage;
        if (!BitmapUtils2.isInvalid(bitmap)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Fewer than three points fall back to the full bitmap frame. A 1080x1920 bitmap gives
            // (0,0), (1080,0), (1080,1920) and (0,1920).
            if (points == null || points.isEmpty() || points.size() < 3) {
                points = new ArrayList<>();
                points.add(new Point(0, 0));
                points.add(new Point(width, 0));
                points.add(new Point(width, height));
                points.add(new Point(0, height));
            }

            visionImage = VisionImage.fromBitmap(bitmap);
            SolutionExtraParameter solutionExtraParameter = new SolutionExtraParameter.Builder()
                .setPointList(points)
                .setSegmentResultType(0x0101)
                .setSegmentPrecision(SolutionSegmentPrecision.HIGH_PRECISION)
                .build();

            long imageSegmentStartTime = System.currentTimeMillis();
            Logger2.d(TAG, "image segment start time  = " + imageSegmentStartTime);
            VisionResult<SolutionSegmentResult> visionResult;
            synchronized (mSolutionLock) {
                // Checked again under the lock, because a CLOSE can null the solution after the
                // connect wait.
                if (mImageSegmentSolution == null) {
                    return Optional.empty();
                }
                visionResult = mImageSegmentSolution.doImageSegment(
                    visionImage, solutionExtraParameter);
            }
            if (visionResult == null) {
                return Optional.empty();
            }
            SolutionSegmentResult segmentationResult = visionResult.getResult();
            Logger2.d(TAG, "image segment coast time  = " + (System.currentTimeMillis() - imageSegmentStartTime));
            if (segmentationResult == null) {
                Logger2.d(TAG, "image segment error segmentationResult  = null");
                return Optional.empty();
            }
            // A non-zero code is reported but does not by itself reject the result. Only missing
            // edge points or output images do.
            if (segmentationResult.getResultCode() != 0) {
                ErrorReporter.report(context, 941008003, 1000,
                    "ImageSegment error ResultCode = " + segmentationResult.getResultCode());
            }
            if (segmentationResult.getEdgePointList() == null
                || segmentationResult.getOutImageResults() == null) {
                Logger2.d(TAG, "image segment error EdgePointList  = "
                    + segmentationResult.getEdgePointList() + " OutImageResults = "
                    + segmentationResult.getOutImageResults() + " ResultCode = "
                    + segmentationResult.getResultCode());
                return Optional.empty();
            } else {
                return Optional.of(segmentationResult);
            }
        }

        // Reached when the bitmap fails BitmapUtils2.isInvalid, so an unusable bitmap yields an
        // empty result.
        return Optional.empty();
    }

    private void onInitImageSegmentSolution(Context context) {
        // Returns early when a solution already exists, so repeated getClient calls do not
        // reconnect.
        if (mImageSegmentSolution != null) {
            return;
        }
        try {
            mImageSegmentSolution = ImageSegmentSolution.getClient(context.getApplicationContext(),
                KEEP_ALIVE_TIME, CallerKeyUtils.buildChannelKey(context), new HashMap<>());
            int code = mImageSegmentSolution != null ? mImageSegmentSolution.open() : -1;
            Logger2.d(TAG, "segment solution open code = " + code);
            try {
                mConnectLock.lock();
                if (code == 0) {
                    Logger2.d(TAG, "service onConnected");
                    isConnect = true;
                } else {
                    Logger2.d(TAG, "service onDisconnected");
                    isConnect = false;
                    // Clearing the solution on a failed open lets the next detect try the
                    // connection again.
                    mImageSegmentSolution = null;
                }
                // Signals on success and on failure alike, so a waiting detect wakes at once
                // rather than running out its five seconds.
                mConnectLockCondition.signal();
            } finally {
                mConnectLock.unlock();
            }
        } catch (Exception e) {
            // Failures are only logged. Any waiting detect then times out and returns empty.
            Logger2.e(TAG, "init fail!!!");
        }
    }

    private void post(SegmentTaskInParam segmentTaskInParam) {
        synchronized (mSegmentTaskInParamStack) {
            // The push happens before scheduling, so the run scheduled below always finds at least
            // the work posted so far.
            mSegmentTaskInParamStack.push(segmentTaskInParam);
        }
        Logger2.d(TAG, "post " + segmentTaskInParam + " param = " + segmentTaskInParam.type);
        BackgroundExecutor.getInstance().execute(() -> analysis());
    }

    @Override
    public void destroy() {
        // The close goes through the same queue as detects, so it runs only after the active
        // detect has finished.
        post(new SegmentTaskInParam(CLOSE));
    }

    @Override
    public void getClient(Context context) {
        if (context == null) {
            return;
        }

        // On the main thread the open is moved to the background executor, because open() blocks.
        // Elsewhere it runs inline, so callers such as handleDetect find the result set on return.
        if (ThreadUtils.isMainThread()) {
            BackgroundExecutor.getInstance().execute(() -> onInitImageSegmentSolution(context));
        } else {
            onInitImageSegmentSolution(context);
        }
    }

    @Override
    public Intent getImageExtractIntent(Context context) {
        return new Intent(context, ImageExtractPreviewActivity.class);
    }

    @Override
    public int getImageExtractStrResId() {
        return R.string.image_extract;
    }

    @Override
    public boolean isSupportAbility(Context context) {
        FeatureAbility featureAbility = ImageSegmentSolution.getAvailability(context);
        return FeatureAbility.SUPPORT == featureAbility;
    }

    @Override
    public void syncSegment(Context context, Bitmap bitmap, List<Point> points, SegmentResultCallBack callBack) {
        // The application context is stored rather than the caller's, so queued tasks do not keep
        // the caller's context alive.
        post(new SegmentTaskInParam(DETECT, context.getApplicationContext(), bitmap, points, callBack));
    }
}
