/*
 * Runs a document-scan camera screen. Preview frames go to a detection component on a preview
 * thread, which finds the document's four corners, updates the overlay and tips, and fires an
 * automatic capture once the document stays tracked long enough. A capture is rotated,
 * perspective-corrected with docWap, optionally filtered, and saved on a work thread to either a
 * temp file or the media store. The saved URIs are kept newest-first in mLocalUris. The flags
 * mSavePicture and mAnimationStatus coordinate saving with the thumbnail animation, so the shutter
 * comes back and a retake finishes only when both are done. onCreate must start the two handler
 * threads before frames or captures are posted.
 */
package com.hihonor.lens.comp.presenter;

import app.channel.CommonIntentParams;
import app.channel.ChannelType;

import SYLELIA.IntentParams;
import SYLELIA.DeviceUtil2;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import flash.FlashType;

import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.bean.RetakeSaveFinish;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.notepadmodule.ExportType;
import com.hihonor.docscan.utils.DoScanUtils;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.GalleryDatabaseUtils;
import com.hihonor.docscan.utils.ImageUtils;
import com.hihonor.docscan.utils.NotepadUtils;
import com.hihonor.docscan.utils.Util;
import com.hihonor.docscan.utils.Utils;
import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.DocScanDetectComp;
import com.hihonor.lens.comp.anim.CaptureImageAnimHelper;
import com.hihonor.lens.comp.docscan.IDocScanDetect;
import com.hihonor.lens.comp.view.IDocScanView;

import config.RotationConfig;

import events.EventDispatcher;

import geometry.BitmapUtils2;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DocScanPresenter extends BasePresenter<IDocScanView> {
    private static final String TAG = LogTagBuilder.build(
            "HonorLens_DocScan_", DocScanPresenter.class.getSimpleName());

    /**
     * Values of mAnimationStatus: saveStart sets BEFORE, the animator listener sets STARTING when
     * the thumbnail animation begins, and animation end or cancel sets END, which is also the
     * initial value.
     */
    private static final int ANIMATION_BEFORE = -1;
    private static final int ANIMATION_STARTING = 0;
    public static final int ANIMATION_END = 1;
    /**
     * Status codes written by docScan into status[0]. READY and STABLE count as tracked frames,
     * STABLE_SMALL counts only for a slender quad, TRACKING_CHANGE resets tracking, and a run of
     * NO frames makes lossFrames start dropping input.
     */
    private static final int DOC_NO = -1;
    private static final int DOC_READY = 0;
    private static final int DOC_STABLE = 1;
    private static final int DOC_TRACKING_CHANGE = 2;
    private static final int DOC_STABLE_SMALL = 3;
    private static final int DOC_DETECT_CHANGE_VERIFY = 4;
    public static final int DOC_IMAGE_DIRECTION = 0;
    public static final String CV_ALGORITHM_SCENE = "background";
    public static final String DOC_IMAGE_TYPE = "jpg";
    public static final String DOC_SCAN = "DOCScan";
    public static final String TAG_SAVE_IMAGE = "saveImage";
    /**
     * Sentinel coordinates. mDefaultDetections is filled with SCAN_ERROR and is what the overlay
     * gets when no usable quad should be drawn.
     */
    public static final float TRACKING_ERROR = -2.0f;
    public static final float SCAN_ERROR = -1.0f;
    public static final float SCALE = 0.4f;

    /**
     * Auto capture fires when mTrakingNum equals 41 (this value plus one), or through
     * checkTrackingTime after more than 13 tracked frames spanning over 1300 ms.
     */
    private final int AUTO_TAKE_PIC_NUM = 40;
    private final int AUTO_TAKE_PIC_TIME = 1300;

    /**
     * The work thread runs saving, thumbnail loading, bitmap recycling and the result sent back to
     * the caller. The preview thread runs detection and session end. Both handlers are nulled by
     * stopWorkThread.
     */
    private HandlerThread mWorkHandlerThread;
    private Handler mWorkHandler;
    private HandlerThread mPreviewHandlerThread;
    private Handler mPreviewHandler;
    private int mFrameWidth;
    private int mFrameHeight;
    private int mSensorOrientation;
    private Activity mActivity;
    /**
     * Uses the first registered IDocScanDetect component, or a new DocScanDetectComp when none is
     * registered.
     */
    private IDocScanDetect mDocScanModel = CompManager.getFirstComp(IDocScanDetect.class)
            .orElse(new DocScanDetectComp());
    private boolean mIsInOperation = false;
    private int mTrakingNum = 0;
    private long mTrackingStartTime = 0;
    /**
     * Starts at -1, which equals DOC_NO, so frame dropping in lossFrames can apply before the
     * first detection result.
     */
    private int mStatus = -1;
    /**
     * Set while one frame is inside detection, so overlapping frames are dropped. Every exit of
     * detectorOnImageAvailable clears it.
     */
    private AtomicBoolean mComputingDetection = new AtomicBoolean(false);
    /**
     * True from saveStart to saveEnd. While set, tracking counts are frozen and new captures are
     * refused.
     */
    private AtomicBoolean mSavePicture = new AtomicBoolean(false);
    private AtomicBoolean mTakingPhoto = new AtomicBoolean(false);
    /**
     * False only after an automatic capture. Each capture attempt sets it back to true, which
     * marks the next capture as user-initiated until the next auto trigger.
     */
    private AtomicBoolean isClickTakePictureView = new AtomicBoolean(true);
    private AtomicBoolean mHasSession = new AtomicBoolean(false);
    private AtomicInteger mAnimationStatus = new AtomicInteger(ANIMATION_END);
    private float[] mCameraMatrix;
    /**
     * Random id passed to every docScan call of one session. It is -1 when no session is active.
     */
    private int mCurrentSession = -1;
    /**
     * Each array holds four corners as x,y pairs in camera frame coordinates. mSaveUseDetections
     * is the copy taken at the moment the shutter is triggered.
     */
    private float[] mPreviewDetections = new float[8];
    private float[] mSaveUseDetections = new float[8];
    private float[] mDefaultDetections = new float[]{SCAN_ERROR, SCAN_ERROR, SCAN_ERROR,
            SCAN_ERROR, SCAN_ERROR, SCAN_ERROR, SCAN_ERROR, SCAN_ERROR};
    /**
     * mScanTimes counts consecutive processed frames whose last status was DOC_NO. mTotalFrameNum
     * counts every incoming frame and drives both frame dropping and the early-tip window.
     */
    private int mScanTimes;
    private long mTotalFrameNum;
    /**
     * Localized strings loaded in the constructor. They stay empty when it gets a null activity.
     */
    private String mDocIntoPreviewTip = "";
    private String mCloserDocTip = "";
    private String mSavingFailedTips = "";
    private String mCountUpperLimit = "";
    /**
     * Upper bound of pictures per session. It comes from the intent (default 100), or from the
     * remote URI count for the office channel.
     */
    private int mCountDocScanable;
    private long mRetakeCode;
    private boolean isRetake = false;
    private String mRetakeUri;
    /**
     * Chosen per channel in parseIntent. True saves into temp files and enforces
     * mCountDocScanable; false inserts into the media store.
     */
    private boolean mUseTempFileToSavePicture = false;
    private NotepadUtils.RequestNotepad mRequestNotepadInfo = new NotepadUtils.RequestNotepad();
    private Bitmap mRGBFrameBitmap;
    private Bitmap mThumbAniBitmap;
    private boolean isAddNewToPreview = false;
    private String mOuterCallingPackage;
    private Uri mSaveFileUri = null;
    private int mPictureNum = 0;
    /**
     * Saved pictures, newest first because save inserts at index 0. It is copy-on-write because
     * the work thread and the UI thread both read and change it.
     */
    private List<Uri> mLocalUris = new CopyOnWriteArrayList<>();
    private int remoteUriNum;
    private IDocScanView iDocScanView;
    private float[] saveUseDetection;

    /**
     * Model init and string loading are skipped when activity is null, so the tips then stay empty
     * strings.
     */
    public DocScanPresenter(Activity activity) {
        mActivity = activity;
        if (mActivity != null) {
            mDocScanModel.init(mActivity);
            mDocIntoPreviewTip = activity.getString(R.string.put_document_into_preview);
            mCloserDocTip = activity.getString(R.string.camera_closer_the_document);
            mSavingFailedTips = activity.getString(R.string.saving_failed_tips);
            mCountUpperLimit = activity.getString(R.string.count_of_take_photograph_exceed_limit);
            mOuterCallingPackage = CommonIntentParams.getOuterCallingPkgFromIntent(activity.getIntent());
        }
    }

    /**
     * 视频流检测结果处理
     *
     * @param imageReader imageReader
     * @param autoTake    autoTake
     * @param orientation orientation
     */
    public void detectPreviewFLow(Context context, Image imageReader, boolean autoTake,
            int orientation) {
        // Entry point for each preview frame, called on the camera callback thread. The heavy work
        // is posted to the preview handler.
        if (imageReader == null) {
            return;
        }
        if (lossFrames()) {
            return;
        }
        try {
            mSensorOrientation = orientation;
            // Tip and overlay are refreshed for every frame that passes lossFrames, even one
            // dropped just below, using the previous detection result.
            showTipAndRefushOverlayView();
            // Only one frame may be in detection at a time. A frame arriving while the flag is set
            // is discarded after the overlay refresh.
            if (!mComputingDetection.compareAndSet(false, true)) {
                Logger2.info(TAG, "mComputingDetection is running detect drop frame");
                return;
            }
            mFrameWidth = imageReader.getWidth();
            mFrameHeight = imageReader.getHeight();
            // Kept in a field because showPreviewPic later warps this latest preview frame to
            // build the capture preview.
            mRGBFrameBitmap = BitmapUtils2.imageToBitmap(imageReader, context);
            if (null != mPreviewHandler) {
                mPreviewHandler.post(() -> detectorOnImageAvailable(context, mRGBFrameBitmap, autoTake));
            }
        } catch (RejectedExecutionException | IllegalStateException e) {
            Logger2.error(TAG, "Unable to post to the supplied executor." + e.getMessage());
            // Clears the busy flag after a failed post, otherwise every later frame would be
            // dropped at the compareAndSet above.
            mComputingDetection.set(false);
        }

    }

    private void detectorOnImageAvailable(Context context, Bitmap bitmap, boolean autoTake) {
        if (bitmap == null) {
            mComputingDetection.set(false);
            Logger2.error(TAG, "onImageAvailable() mRGBFrameBitmap = null");
            return;
        }
        // start a new detection session if none is active
        if (mHasSession.compareAndSet(false, true)) {
            try {
                // getInstanceStrong may throw. The id then keeps its previous value, -1 for the
                // first session.
                mCurrentSession = SecureRandom.getInstanceStrong().nextInt();
            } catch (NoSuchAlgorithmException e) {
                Logger2.error(TAG, e.getMessage());
            }
        }
        FlashType flashMode = iDocScanView.getFlashMode();
        // A photo is being taken with the flash in auto or on mode. Detection is skipped and the
        // tracking timer reset, so flash-lit frames don't feed the tracker.
        if (mTakingPhoto.get() && ((flashMode == FlashType.AUTO) || (flashMode == FlashType.ON))) {
            mTrackingStartTime = 0;
            mComputingDetection.set(false);
            Logger2.info(TAG,
                    "stop document scanning when taking photos and in flash auto or on");
            return;
        }
        // One-element array used as an out parameter for the status. docScan also writes the
        // corners into mPreviewDetections in place.
        int[] status = new int[1];
        mDocScanModel
                .docScan(context, bitmap, 1, mCurrentSession,
                        mPreviewDetections, status);
        mStatus = status[0];
        Logger2.info(TAG, "docScan onResult mCurrentSession=" + mCurrentSession
                + " mStatus=" + mStatus
                + " mTrakingNum = " + mTrakingNum);
        // Auto capture runs only when the caller allows it, no save is running, no operation is in
        // progress and no thumbnail animation is starting. Setting the count to 42 and the timer
        // to 0 stops an immediate repeat: 42 never equals 41 again, and checkTrackingTime sees
        // zero elapsed time until the count drops back to 0.
        if (autoTake && !mSavePicture.get() && (mTrakingNum == AUTO_TAKE_PIC_NUM + 1
                || checkTrackingTime()) && !mIsInOperation
                && (mAnimationStatus.get() != ANIMATION_STARTING)) {
            mTrackingStartTime = 0;
            mTrakingNum = AUTO_TAKE_PIC_NUM + 2;
            autoTakePicture();
        }
        // A frame counts as tracked only in auto mode with a READY or STABLE status, or
        // STABLE_SMALL with a quad spanning over three quarters of the frame. Any other frame
        // resets the timer and, outside a save, the count.
        if (!(autoTake && (mStatus == DOC_READY || mStatus == DOC_STABLE
                || (isSlenderRange(mPreviewDetections) && mStatus == DOC_STABLE_SMALL)))) {
            if (!mSavePicture.get()) {
                mTrakingNum = 0;
            }
            mTrackingStartTime = 0;
            switchStatus();
            mComputingDetection.set(false);
            return;
        }
        // With no save running, the first tracked frame starts the timer and each tracked frame
        // adds one. For example, 41 consecutive tracked frames reach the equality check above.
        if (!mSavePicture.get()) {
            if (mTrakingNum == 0) {
                mTrackingStartTime = System.currentTimeMillis();
            }
            mTrakingNum++;
            switchStatus();
            mComputingDetection.set(false);
            return;
        }

        // While a save runs the count is frozen. A count between 1 and 39 has its timer restarted
        // on every frame, so elapsed time is measured only from the last frame seen during the
        // save.
        if (mTrakingNum > 0 && mTrakingNum < AUTO_TAKE_PIC_NUM) {
            mTrackingStartTime = System.currentTimeMillis();
        }

        switchStatus();
        mComputingDetection.set(false);
    }

    /**
     * Elapsed time is 0 while no timer is running. Example: count 14 and 1400 ms elapsed gives
     * true; count 13 gives false, because 40 / 3 is 13 in integer division and the test is
     * strictly greater.
     */
    private boolean checkTrackingTime() {
        long trackingTime = 0;
        if (mTrackingStartTime > 0) {
            long curTime = System.currentTimeMillis();
            trackingTime = curTime - mTrackingStartTime;
        }

        if (mTrakingNum > AUTO_TAKE_PIC_NUM / 3 && trackingTime > AUTO_TAKE_PIC_TIME) {
            Logger2.info(TAG,
                    "docScan onResult mStatus=" + mStatus + ", tracking time: " + trackingTime);
            return true;
        }

        return false;
    }

    /**
     * DOC_TRACKING_CHANGE means the quad moved. The timer restarts, and so does the count unless a
     * save is running.
     */
    private void switchStatus() {
        if (mStatus == DOC_TRACKING_CHANGE) {
            if (!mSavePicture.get()) {
                mTrakingNum = 0;
            }
            mTrackingStartTime = 0;
        }
    }

    /**
     * setTakingPhoto(true) snapshots the current corners before the view triggers the capture. The
     * flag cleared afterwards marks this capture as automatic for takePicture.
     */
    private void autoTakePicture() {
        Logger2.info(TAG, "auto take Picture");
        setTakingPhoto(true);
        iDocScanView.autoTakePhoto();
        isClickTakePictureView.set(false);
    }

    /**
     * Posted to the preview thread so the session ends after any detection already queued there.
     * The compareAndSet makes docScanEnd run once per session, and the next detected frame opens a
     * new one.
     */
    private void doEndScan(Context context) {
        if (null == mPreviewHandler) {
            return;
        }
        mPreviewHandler.post(() -> {
            if (mHasSession.compareAndSet(true, false)) {
                mDocScanModel.docScanEnd(context, mCurrentSession);
                mCurrentSession = -1;
                mHasSession.set(false);
            }
        });
    }

    /**
     * Called from onCreate. Handlers stay null until then, and the null checks elsewhere skip
     * posting in that case.
     */
    private void startWorkThread() {
        mWorkHandlerThread = new HandlerThread("mWorkHandlerThread");
        mWorkHandlerThread.start();
        mWorkHandler = new Handler(mWorkHandlerThread.getLooper());

        mPreviewHandlerThread = new HandlerThread("mPreviewHandlerThread");
        mPreviewHandlerThread.start();
        mPreviewHandler = new Handler(mPreviewHandlerThread.getLooper());
    }

    /**
     * quitSafely still runs messages already due, such as the recycle posted by onDestroy just
     * before this.
     */
    private void stopWorkThread() {
        if (null != mWorkHandlerThread) {
            mWorkHandlerThread.quitSafely();
            mWorkHandler = null;
        }
        if (null != mPreviewHandlerThread) {
            mPreviewHandlerThread.quitSafely();
            mPreviewHandler = null;
        }
    }

    /**
     * After 60 consecutive processed DOC_NO frames, only frames whose total count is a multiple of
     * 15 pass. Example: frames 901 to 914 are dropped and 915 is processed. Any non-DOC_NO result
     * resets the run.
     */
    private boolean lossFrames() {
        mTotalFrameNum++;

        if (mStatus == DOC_NO && mScanTimes >= 60) {
            if (mTotalFrameNum % 15 != 0) {
                return true;
            }
        }

        if (mStatus == DOC_NO) {
            mScanTimes++;
        } else {
            mScanTimes = 0;
        }
        return false;
    }

    /**
     * Splits the eight values into x at even indices and y at odd ones. It is true when the
     * bounding box width or height exceeds three quarters of the frame; for a 1280-wide frame, an
     * x span over 960.
     */
    private boolean isSlenderRange(float[] points) {
        if (DoScanUtils.isErrorDetections(points)) {
            return false;
        }
        List<Float> x = new ArrayList<>();
        List<Float> y = new ArrayList<>();
        for (int i = 0; i < points.length; i++) {
            if (i % 2 == 0) {
                x.add(points[i]);
            } else {
                y.add(points[i]);
            }
        }
        float xMin = Collections.min(x);
        float xMax = Collections.max(x);
        float yMin = Collections.min(y);
        float yMax = Collections.max(y);
        if ((xMax - xMin) > mFrameWidth * 3.0f / 4.0f) {
            return true;
        }
        if ((yMax - yMin) > mFrameHeight * 3.0f / 4.0f) {
            return true;
        }
        return false;
    }

    /**
     * getFrameToCanvasMatrix
     *
     * @param frameRotation int
     * @param frameWidth    int
     * @param frameHeight  int
     * @param outputWidth   int
     * @param outputHeight  int
     * @return Matrix
     */
    public Matrix getFrameToCanvasMatrix(final int frameRotation, final int frameWidth,
            final int frameHeight, final int outputWidth, final int outputHeight) {
        // A rotation of 90 or 270 swaps width and height. Example: a 1920x1080 frame at 90 degrees
        // with 1080x1920 output gives scale min(1920/1920, 1080/1080) = 1 and a target of
        // 1080x1920.
        final boolean swappedDimensions = frameRotation % 180 == 90;
        final int inWidth = swappedDimensions ? frameHeight : frameWidth;
        final int inHeight = swappedDimensions ? frameWidth : frameHeight;
        final float widthScale = (float) outputWidth / inWidth;
        final float heightScale = (float) outputHeight / inHeight;
        final float scaleFactor = Math.min(heightScale, widthScale);
        // Size of the rotated frame scaled to fit inside the output while keeping its aspect
        // ratio. The actual matrix comes from ImageUtils.getTransformationMatrix.
        final int retW = (int) (scaleFactor * (swappedDimensions ? frameHeight : frameWidth));
        final int retH = (int) (scaleFactor * (swappedDimensions ? frameWidth : frameHeight));
        final Matrix matrix = ImageUtils.getTransformationMatrix(
                frameWidth, frameHeight, retW, retH, frameRotation, false);
        return matrix;
    }

    private boolean isInPreviewRange(Point pointA, Point pointB, Point pointC, Point pointD) {
        // RectF.contains includes the left and top edges but not the right and bottom ones, so a
        // corner exactly at mFrameWidth counts as outside.
        RectF previewRectF = new RectF(0, 0, mFrameWidth, mFrameHeight);
        return previewRectF.contains(pointA.x, pointA.y) && previewRectF
                .contains(pointB.x, pointB.y)
                && previewRectF.contains(pointC.x, pointC.y) && previewRectF
                .contains(pointD.x, pointD.y);
    }

    public void startPreviewActivity(FragmentActivity activity, boolean isCameraEnter, int toPageIndex) {
        // Uses the presenter's own saved URI list and picture count.
        startPreviewActivity(activity, isCameraEnter, mLocalUris, mPictureNum, toPageIndex);
    }

    /**
     * isShowConfirmSaveDialog
     *
     * @return whether temporary pictures are waiting to be saved
     */
    public boolean isShowConfirmSaveDialog() {
        // True only when captures go to temp files and at least one exists, since media-store
        // saves persist anyway.
        return mUseTempFileToSavePicture && !mLocalUris.isEmpty();
    }

    /**
     * isShowConfirmExitDialog
     *
     * @return boolean
     */
    public boolean isShowConfirmExitDialog() {
        // An office request of source type 1001 with pictures taken, or multi-page mode with at
        // least one picture, needs exit confirmation.
        if (mRequestNotepadInfo.isFromOffice
                && mRequestNotepadInfo.sourceType == 1001
                && !mLocalUris.isEmpty()) {
            return true;
        }
        if (iDocScanView.isMultiPageMode() && mPictureNum > 0) {
            return true;
        }
        return false;
    }

    private Bitmap matrixBitmap(Bitmap sourceBitmap) {
        // Scales uniformly by camera view width over frame height. Example: view width 1080 and
        // frame height 720 give a factor of 1.5.
        int widthViewSize = iDocScanView.getCameraViewSize().getWidth();
        iDocScanView.getCameraViewSize().getHeight();
        float ratio = (float) widthViewSize / mFrameHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), matrix, true);
    }

    /**
     * save detect crop image bitmap
     *
     * @param context  context
     * @param bitmap   bitmap
     * @param floats   floats
     * @param autoSave autoSave
     */
    @WorkerThread
    private void save(Context context, Bitmap bitmap, float[] floats, boolean autoSave) {
        // Total rotation is the configured crop rotation plus the sensor orientation. The same
        // angle drives the bitmap rotation and the mapping of the corners below.
        int saveRotationDegrees = RotationConfig.SAVE_CROP_ROTATION + mSensorOrientation;
        Logger2.info(TAG, "mSensorOrientation = " + mSensorOrientation + " orientation = "
                + RotationConfig.SAVE_CROP_ROTATION + " saveRotationDegrees = "
                + saveRotationDegrees);
        Matrix matrix = new Matrix();
        matrix.postRotate(saveRotationDegrees);
        long startTime = System.currentTimeMillis();
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        // createBitmap can hand back the same instance. The input is recycled only when a new
        // bitmap was made, so rotatedBitmap is never recycled here.
        if (rotatedBitmap != bitmap) {
            bitmap.recycle();
        }

        long creatRotateTime = System.currentTimeMillis();
        Logger2.info(TAG, "creatRotateBitmap time = " + (creatRotateTime - startTime));
        float[] detections = floats;
        // Unusable corners are replaced by default points for the rotated bitmap size. Otherwise
        // the frame-space corners are mapped into rotated-bitmap space with the same angle.
        if (DoScanUtils.isErrorDetections(floats)) {
            detections = Utils.makeDefaultPoints(rotatedBitmap.getWidth(), rotatedBitmap.getHeight());
        } else {
            Logger2.info(TAG, "mapPoints before " + Arrays.toString(detections));
            matrix.reset();
            Matrix before2AfterMatrix = getFrameToCanvasMatrix(saveRotationDegrees, mFrameWidth,
                    mFrameHeight, rotatedBitmap.getWidth(), rotatedBitmap.getHeight());
            before2AfterMatrix.mapPoints(detections);
        }
        // Corners are put into a fixed order and clamped to the bitmap before warping, because
        // docWap and saveToGallery get the same array.
        float[] arrangedFloats = Utils.arrangeQuadPoints(detections);
        DoScanUtils.handlingOutBounds(rotatedBitmap, arrangedFloats);
        saveUseDetection = arrangedFloats.clone();
        Logger2.info(TAG, "mapPoints after " + Arrays.toString(detections));

        long docWapStart = System.currentTimeMillis();
        // Perspective-corrects the rotated capture to the quad. A null result shows the failure
        // tip and ends the save without a file.
        Bitmap wapBitmap = mDocScanModel
                .docWap(context, rotatedBitmap, arrangedFloats, true, 1, 1, mCameraMatrix);
        long wapEnd = System.currentTimeMillis();
        Logger2.info(TAG, "creatWapBitmap time = " + (wapEnd - docWapStart));
        if (wapBitmap == null) {
            Logger2.info(TAG, "wapBitmap  = null");
            iDocScanView.showTip(
                    context.getApplicationContext().getString(R.string.saving_failed_tips));
            return;
        }
        long filterStartTime = System.currentTimeMillis();
        // The previous thumbnail is recycled before the field is replaced. Both the recycle and
        // this save run on the work thread.
        thumbAniBitmapRecycle.run();
        // The paper scan type keeps the warped bitmap unfiltered. Other types get the view's
        // current filter.
        if (isPaper()) {
            mThumbAniBitmap = wapBitmap;
        } else {
            mThumbAniBitmap = mDocScanModel
                    .docFilter(context, wapBitmap, iDocScanView.getFilterType());
        }
        if (mThumbAniBitmap == null) {
            Logger2.info(TAG, "mThumbAniBitmap  = null");
            iDocScanView.showTip(
                    context.getApplicationContext().getString(R.string.saving_failed_tips));
            return;
        }
        Logger2.info(TAG, "docFilter time = " + (System.currentTimeMillis() - filterStartTime));
        // A retake overwrites the URI given in the intent. Otherwise a temp URI or a new
        // media-store entry is created, following the channel.
        if (isRetake) {
            mSaveFileUri = Uri.parse(mRetakeUri);
        } else {
            if (mUseTempFileToSavePicture) {
                mSaveFileUri = DrStorage.createTempUri(mActivity, mOuterCallingPackage);
            } else {
                mSaveFileUri = DrStorage.insertNewUri(context);
            }
        }
        // The returned rotation is only used in the retake event below.
        int rotate = DrStorage
                .saveToGallery(context, mSaveFileUri, mThumbAniBitmap, rotatedBitmap, arrangedFloats,
                        iDocScanView.getFilterType(), 0, mCameraMatrix);
        if (isRetake) {
            RetakeSaveFinish compEvent =
                    new RetakeSaveFinish(rotate, mThumbAniBitmap.getWidth(),
                            mThumbAniBitmap.getHeight());
            compEvent.setRetakeUri(mSaveFileUri);
            compEvent.setRetakeCode(mRetakeCode);
            EventDispatcher.getInstance().post(compEvent);
            // saveEnd finishes if the thumbnail animation has already ended. Otherwise
            // onThumbAnimationEnd finishes once the save flag is clear.
        } else {
            // New URIs go to index 0 to keep newest-first order. A media-store save is added only
            // if the store query finds the item, using its origin URI.
            if (mUseTempFileToSavePicture) {
                mLocalUris.add(0, mSaveFileUri);
            } else {
                MediaItem mediaItem =
                        GalleryDatabaseUtils.queryMediaStoreById(mActivity, mSaveFileUri);
                if (mediaItem != null) {
                    mLocalUris.add(0, mediaItem.getOriginUri());
                }
            }
        }
    }

    /**
     * show preview pic
     *
     * @param context  context
     * @param floats   floats
     * @return Bitmap
     */
    @Nullable
    private Bitmap showPreviewPic(Context context, float[] floats) {
        // Builds the on-screen capture preview from the last preview frame, not from the captured
        // image. It returns null when there is no frame yet.
        if (mRGBFrameBitmap == null) {
            Logger2.error(TAG, "showPreviewPic mRGBFrameBitmap = null");
            return null;
        }
        float[] detections = floats;
        if (DoScanUtils.isErrorDetections(floats)) {
            detections = Utils
                    .makeDefaultPoints(mRGBFrameBitmap.getWidth(), mRGBFrameBitmap.getHeight());
        }
        int rotateDegree = mSensorOrientation;
        // On a tablet in landscape the frame is rotated 90 degrees less, and the corners are
        // mapped with the same reduced angle.
        if (DeviceUtil2.isTablet() && DeviceUtil2.isLandscape(context.getApplicationContext())) {
            rotateDegree = rotateDegree - 90;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        Bitmap rotatedBitmap = Bitmap
                .createBitmap(mRGBFrameBitmap, 0, 0, mRGBFrameBitmap.getWidth(),
                        mRGBFrameBitmap.getHeight(), matrix, true);
        matrix.reset();
        Matrix before2AfterMatrix = getFrameToCanvasMatrix(rotateDegree, mFrameWidth, mFrameHeight,
                rotatedBitmap.getWidth(), rotatedBitmap.getHeight());
        // Mapping works on a copy, so the caller's detections stay in frame coordinates and are
        // what the view receives for its overlay.
        float[] floatsRotation = detections.clone();
        Logger2.info(TAG, "mapPoints before " + Arrays.toString(floatsRotation));
        before2AfterMatrix.mapPoints(floatsRotation);
        DoScanUtils.handlingOutBounds(rotatedBitmap, floatsRotation);

        Logger2.info(TAG, "mapPoints after " + Arrays.toString(floatsRotation));
        Bitmap wapBitmap = mDocScanModel
                .docWap(context, rotatedBitmap, floatsRotation, true, 1, 1, mCameraMatrix);
        if (wapBitmap == null) {
            Logger2.error(TAG, "showPreviewPic wapBitmap = null");
            return null;
        }
        // Warp, scale to the camera view, then filter. A null at any of the earlier steps makes
        // takePicture cancel the save and re-enable the shutter.
        Bitmap matrixBitmap = matrixBitmap(wapBitmap);
        if (matrixBitmap == null) {
            Logger2.error(TAG, "showPreviewPic matrixBitmap = null");
            return null;
        } else {
            Bitmap filterBitmap = mDocScanModel
                    .docFilter(context, matrixBitmap, iDocScanView.getFilterType());
            iDocScanView.showPreviewImage(filterBitmap, detections.clone(), false);
            return filterBitmap;
        }
    }

    private Uri showSinglePhotoView(Bitmap previewBitmap, float[] overlayPoints) {
        // Sets the tracking state that blocks a repeated auto capture, like the auto trigger does,
        // and returns a file URI for a new temp file.
        mTrakingNum = AUTO_TAKE_PIC_NUM + 2;
        mTrackingStartTime = 0;
        return Uri.fromFile(DrStorage.creatTempFile(mActivity, mOuterCallingPackage));
    }

    private void showTipAndRefushOverlayView() {
        // During the first 120 frames, outside retake, the placement tip is always shown. The quad
        // is drawn only for a valid detection whose status is not NO, READY, TRACKING_CHANGE or
        // DETECT_CHANGE_VERIFY.
        if (mTotalFrameNum < 120 && !isRetake) {
            iDocScanView.showTip(mDocIntoPreviewTip);

            if (DoScanUtils.isErrorDetections(mPreviewDetections)) {
                iDocScanView
                        .refreshOverlayView(mDefaultDetections, mFrameWidth, mFrameHeight,
                                mSensorOrientation);
                return;
            }

            if (mStatus == DOC_NO || mStatus == DOC_READY || mStatus == DOC_TRACKING_CHANGE
                    || mStatus == DOC_DETECT_CHANGE_VERIFY) {
                iDocScanView
                        .refreshOverlayView(mDefaultDetections, mFrameWidth, mFrameHeight,
                                mSensorOrientation);
                return;
            }
        } else {
            // After the early window the tip depends on the quad. Invalid or unsettled gives the
            // placement tip and default overlay; a corner outside the frame gives the placement
            // tip; a small, non-slender quad asks to move closer; otherwise the tip is hidden.
            if (DoScanUtils.isErrorDetections(mPreviewDetections)) {
                iDocScanView.showTip(mDocIntoPreviewTip);
                iDocScanView
                        .refreshOverlayView(mDefaultDetections, mFrameWidth, mFrameHeight,
                                mSensorOrientation);
                return;
            }

            if (mStatus == DOC_NO || mStatus == DOC_READY || mStatus == DOC_TRACKING_CHANGE
                    || mStatus == DOC_DETECT_CHANGE_VERIFY) {
                iDocScanView.showTip(mDocIntoPreviewTip);
                iDocScanView
                        .refreshOverlayView(mDefaultDetections, mFrameWidth, mFrameHeight,
                                mSensorOrientation);
                return;
            }

            if (!isInPreviewRange(new Point((int) mPreviewDetections[0], (int) mPreviewDetections[1]),
                    new Point((int) mPreviewDetections[2], (int) mPreviewDetections[3]),
                    new Point((int) mPreviewDetections[4], (int) mPreviewDetections[5]),
                    new Point((int) mPreviewDetections[6], (int) mPreviewDetections[7]))) {
                iDocScanView.showTip(mDocIntoPreviewTip);
            } else if (mStatus == DOC_STABLE_SMALL && !isSlenderRange(mPreviewDetections)) {
                iDocScanView.showTip(mCloserDocTip);
            } else {
                iDocScanView.hideTip();
            }
        }

        // Reached only when the quad passed the checks above, so the overlay draws the live
        // detection.
        iDocScanView.refreshOverlayView(mPreviewDetections, mFrameWidth, mFrameHeight,
                mSensorOrientation);
    }

    private boolean isPaper() {
        // True when the view reports scan type 22. It is false with no view attached.
        if (iDocScanView == null) {
            return false;
        }
        return iDocScanView.getScanType() == 22;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Threads must exist before any frame, capture or thumbnail work is posted.
        startWorkThread();
        clearOcrResult();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Ends the detection session and clears the overlay to the default corners so no stale
        // quad remains visible.
        doEndScan((Context) owner);
        iDocScanView
                .refreshOverlayView(mDefaultDetections, mFrameWidth, mFrameHeight,
                        mSensorOrientation);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Logger2.info(TAG, "DocScanPresenter onResume");
        // Reloads the thumbnail, since saved files may have been removed meanwhile, with a delayed
        // gallery lookup, and ends any session.
        initFirstThumbnail(true);
        doEndScan((Context) owner);
        iDocScanView.setModeName(isRetake);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The recycle is posted before stopWorkThread. quitSafely lets it run before the work
        // thread ends.
        mDocScanModel.release((Context) owner);
        mWorkHandler.post(thumbAniBitmapRecycle);
        stopWorkThread();
        clearOcrResult();
        mRGBFrameBitmap = null;
    }

    @Override
    public void attachIView(IDocScanView v) {
        // Keeps a typed reference for the calls made throughout the presenter.
        super.attachIView(v);
        this.iDocScanView = v;
    }

    private String getKeyUriList() {
        // Bundle keys are prefixed with the view's class name, so different view classes keep
        // separate entries.
        if (iDocScanView != null) {
            return iDocScanView.getClass().getSimpleName() + "bundle_key_uri_list";
        }
        return "bundle_key_uri_list";
    }

    private String getKeyActivityRestore() {
        if (iDocScanView != null) {
            return iDocScanView.getClass().getSimpleName() + "key_is_activity_restore";
        }
        return "key_is_activity_restore";
    }

    public void onSaveInstanceState(Bundle outState) {
        // Stores a plain copy of the URI list plus a flag that deleteTempFile reads to tell a
        // restore from a fresh start.
        outState.putParcelableArrayList(getKeyUriList(), new ArrayList<>(mLocalUris));
        outState.putBoolean(getKeyActivityRestore(), true);
    }

    public void onRestoreInstanceState(FragmentActivity activity, Bundle savedInstanceState) {
        // Runs before the list is restored, so temp files are cleared only on a fresh entry, never
        // under URIs that are about to be restored.
        deleteTempFile(activity, savedInstanceState);
        if (savedInstanceState != null) {
            ArrayList<Uri> tempArray = savedInstanceState.getParcelableArrayList(getKeyUriList());
            if (tempArray != null) {
                mLocalUris.clear();
                mLocalUris.addAll(tempArray);
            }
        }
    }

    private void deleteTempFile(FragmentActivity activity, Bundle savedInstanceState) {
        final String channel = ChannelType.getChannel(activity);
        // Camera-style channels save to the media store, so there are no temp files to delete.
        if (ChannelType.isCameraStyleChannel(channel)) {
            Logger2.error(TAG, "deleteTempFile save mediastore not delete channel is "
                    + channel);
            return;
        }
        boolean isActivityRestore = false;
        if (savedInstanceState != null) {
            isActivityRestore = savedInstanceState.getBoolean(getKeyActivityRestore(), false);
            // The flag is removed after reading, so it affects only this one restore.
            savedInstanceState.remove(getKeyActivityRestore());
        }
        boolean isDirectEnter = (new IntentParams(activity.getIntent()).getBoolean(
                "key_is_direct_enter", true));
        // Deletes only on a fresh start, not a restore, and when the intent's direct-enter flag is
        // true or absent.
        final boolean needDelete = !isActivityRestore && isDirectEnter;
        Logger2.error(TAG, "deleteTempFile needDelete " + needDelete);
        if (needDelete) {
            DrStorage.deleteTempFile(activity, CommonIntentParams.getOuterCallingPkgFromIntent(activity.getIntent()));
        }
    }

    /**
     * init pre parse intent
     *
     */
    public void parseIntent(FragmentActivity activity) {
        // Writes the resolved calling package back into the intent parameters before any channel
        // logic reads them.
        IntentParams intentParams = new IntentParams(activity.getIntent());
        intentParams.putString("outer_calling_pkg", CommonIntentParams.resolveCallingPackage(activity, intentParams));
        mCountDocScanable = intentParams
                .getInt("key_count_of_scanable", 100);
        String currentChannel = ChannelType.getChannel(activity);
        // Every channel except camera-style saves into temp files. Notepad, office and
        // cross-device channels also mark the request info, which later shapes the result intent.
        if (ChannelType.isNotePad(currentChannel)) {
            mUseTempFileToSavePicture = true;
            mRequestNotepadInfo.isFromNotePad = true;
        } else if (ChannelType.isHnOffice(currentChannel)) {
            mRequestNotepadInfo.isFromOffice = true;
            mUseTempFileToSavePicture = true;
            parseRemoteIntent(intentParams);
        } else if (ChannelType.isCrossDevice(currentChannel)) {
            mRequestNotepadInfo.isFromCrossDeviceShare = true;
            mUseTempFileToSavePicture = true;
            mRequestNotepadInfo.mCrossDeviceShareReturnString =
                    intentParams.getString("taskId");
        } else if (ChannelType.isCameraStyleChannel(currentChannel)) {
            mUseTempFileToSavePicture = false;
        } else {
            mUseTempFileToSavePicture = true;
        }
        // Retake settings. A retake skips thumbnail loading, overwrites mRetakeUri and finishes
        // once both save and animation are done.
        isRetake = intentParams.getBoolean("isRetake", false);
        mRetakeCode = intentParams.getLong("key_retake_code");
        mRetakeUri = intentParams.getString("retake_uri");
        isAddNewToPreview = intentParams.getBoolean("is_add_new", false);
        Logger2.info(TAG,
                "parseIntent :  channel = " + currentChannel + "  isRetake = " + isRetake
                        + "  mRetakeUri = "
                        + mRetakeUri + "  isAddNewToPreview = " + isAddNewToPreview);
    }

    private void parseRemoteIntent(IntentParams intentParams) {
        // The office channel caps the picture count at the number of remote URIs it passed
        // (default 0).
        mRequestNotepadInfo.txtUriPrefix = intentParams
                .getString("txt_uri_prefix");
        mRequestNotepadInfo.txtFileName = intentParams.getString("txt_file_name");
        mRequestNotepadInfo.remoteUriPrefix = intentParams
                .getString("remote_uri_prefix");
        remoteUriNum = intentParams.getInt("key_uri_num", 0);
        mRequestNotepadInfo.sourceType = intentParams
                .getInt("source_type", 0);
        mCountDocScanable = remoteUriNum;
    }

    /**
     * init thumb nail
     *
     */
    public void initFirstThumbnail() {
        // Gallery lookup without delay.
        initFirstThumbnail(false);
    }

    /**
     * initFirstThumbnail
     *
     */
    public void initFirstThumbnail(final boolean delayedGetImage) {
        // No-op before onCreate or after onDestroy, when the handler is null.
        if (mWorkHandler == null) {
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                // Retake mode keeps the thumbnail area unchanged.
                if (isRetake) {
                    return;
                }
                updataLocalUris();
                // With no saved pictures the count resets and the view loads the latest gallery
                // image. Otherwise the newest saved picture is read and rotated as its stored
                // rotation says.
                if (mLocalUris.isEmpty()) {
                    mPictureNum = 0;
                    iDocScanView.getGalleryLatestImageDelayed(delayedGetImage);
                } else {
                    Uri saveFileUri = mLocalUris.get(0);
                    // rotate the thumbnail by the rotation stored for the image
                    Bitmap thumbnail = Util
                            .rotate(ImageUtils.readLocalImageFile(mActivity, saveFileUri),
                                    ExCommonUtil.getRotationByUri(mActivity, saveFileUri));
                    iDocScanView.updataThumbBitmap(thumbnail, ANIMATION_BEFORE);
                    iDocScanView.updataSaveIcon(null, true, false, false);
                }
            }
        });
    }

    private synchronized void updataLocalUris() {
        Logger2.info(TAG, "updataLocalUris: " + mLocalUris.size());
        // Iterates a snapshot and removes the missing URIs in one call, so a concurrent save
        // adding at index 0 is not lost or skipped.
        List<Uri> localUrisSnapshot = new ArrayList<>(mLocalUris);
        List<Uri> missingUris = new ArrayList<>();
        int removeNum = 0;
        for (Uri uri : localUrisSnapshot) {
            if (!ExCommonUtil.isFileExists(mActivity, uri)) {
                missingUris.add(uri);
                removeNum++;
            }
        }
        mLocalUris.removeAll(missingUris);
        Logger2.info(TAG, "updataLocalUris remove: " + removeNum);
    }

    private void clearOcrResult() {
        TextExtractionResultHelper.getInstance().clearOcrResult(mOuterCallingPackage);
    }

    public void readAloudPageDesc(FragmentActivity activity) {
        // The notepad channel, retake and multi-page mode get the page description as title; other
        // cases get the mode description.
        if (mRequestNotepadInfo.isFromNotePad || isRetake
                || iDocScanView.isMultiPageMode()) {
            activity.setTitle(R.string.enter_detect_page_desc);
        } else {
            activity.setTitle(R.string.enter_detect_mode_desc);
        }
    }

    public boolean isDiscardCurrentScannedDoc() {
        return mPictureNum > 0;
    }

    public int getScanCount() {
        return mCountDocScanable;
    }

    public boolean isRetake() {
        return isRetake;
    }

    public boolean isAddNewToPreview() {
        return isAddNewToPreview;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.info(TAG, "DocScanPresenter onActivityResult");
        // Only results for request code 3033, the code startPreviewActivity uses, are handled.
        if (requestCode != 3033) {
            return;
        }
        if (data != null) {
            // 1133 and 1001 finish with RESULT_OK and pass the data on. RESULT_OK records the
            // chosen file type. 1144 either finishes with its own code or sends the returned URIs
            // to saveToNotePad.
            if (resultCode == 1133) {
                iDocScanView.finishActivity(Activity.RESULT_OK, data);
            } else if (resultCode == Activity.RESULT_OK) {
                mRequestNotepadInfo.fileType = data.getIntExtra(
                        "save_file_type", ExportType.DEFAULT_OFFSET);
            } else if (resultCode == 1144) {
                int resultCodeEx = data.getIntExtra("notepad_result_code", 0);
                if (resultCodeEx != 0) {
                    iDocScanView.finishActivity(resultCodeEx, data);
                } else {
                    mRequestNotepadInfo.fileType = data.getIntExtra(
                            "save_file_type",
                            ExportType.DEFAULT_OFFSET);
                    List<Uri> uris = data.getParcelableArrayListExtra("key_scan_uri_list");
                    saveToNotePad(false, uris);
                }
                // The 1144 branch returns before the thumbnail refresh, because it either finishes
                // or posts a finishing result.
                return;
            } else if (resultCode == 1001) {
                iDocScanView.finishActivity(Activity.RESULT_OK, data);
            }
        }
        // Refreshes the thumbnail and, if text extraction left text, returns the result.
        initFirstThumbnail();
        saveOnTextExtractionBack();
    }

    public void onPageActive(Context context, boolean activity) {
        doEndScan(context);
        // Ends the session and, in multi-page mode, drops the pictures of the previous run.
        if (activity && iDocScanView.isMultiPageMode()) {
            resetPicturesStatus();
        }
    }

    public void resetPicturesStatus() {
        // Clears only the in-memory list and OCR results; saved files are left alone.
        mPictureNum = 0;
        mLocalUris.clear();
        clearOcrResult();
    }

    public void saveOnTextExtractionBack() {
        // Sends the result only when text extraction produced text for this calling package.
        if (!TextExtractionResultHelper.getInstance().isNoneText(mOuterCallingPackage)) {
            saveToNotePad(false);
        }
    }

    public int getLocalUriSize() {
        return mLocalUris.size();
    }

    public synchronized void saveTakePhotoDetections() {
        // Snapshots the live corners when the shutter fires. The synchronized pair with the getter
        // keeps the array read whole.
        mSaveUseDetections = mPreviewDetections.clone();
    }

    public synchronized float[] getSaveUseDetection() {
        return mSaveUseDetections.clone();
    }

    public void saveToNotePad(boolean isUserSave) {
        // mLocalUris is newest first. An office request with several pictures gets a reversed
        // copy, so they arrive in capture order.
        List<Uri> uris = mLocalUris;
        if (mRequestNotepadInfo != null && mRequestNotepadInfo.isFromOffice
                && uris != null && uris.size() > 1) {
            uris = new ArrayList<>(uris);
            Collections.reverse(uris);
        }
        saveToNotePad(isUserSave, uris);
    }

    public void saveToNotePad(boolean isUserSave, List<Uri> uris) {
        // For source type 1001, a user-initiated save opens the preview page instead of returning
        // at once.
        if (mRequestNotepadInfo.sourceType == 1001 && isUserSave) {
            iDocScanView.startPreviewActivity(true);
            return;
        }
        // The result intent is built on the work thread. Its notepad_result_code extra, default 0,
        // becomes the activity result code.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                iDocScanView.updataSaveIcon(null, true, false, true);
                Intent result = isAddNewToPreview ? NotepadUtils.getIntentResult(uris, mOuterCallingPackage)
                        : NotepadUtils.getIntentResult(mActivity, uris, mRequestNotepadInfo,
                                mOuterCallingPackage);
                int resultCode = result.getIntExtra("notepad_result_code", 0);
                iDocScanView.finishActivity(resultCode, result);
            }
        });
    }

    /**
     * setInOperation
     *
     */
    public void setInOperation(boolean isInOperation) {
        // While set, detectorOnImageAvailable will not start an automatic capture.
        mIsInOperation = isInOperation;
    }

    /**
     * setAnimationStatus
     *
     */
    public void setAnimationStatus(int status) {
        // Read by the auto-capture check, takePicture, saveEnd and startPreviewActivity.
        mAnimationStatus.set(status);
    }

    public void setTakingPhoto(boolean isTakingPhoto) {
        mTakingPhoto.set(isTakingPhoto);
        Logger2.info(TAG, "setTakingPhoto " + isTakingPhoto);
        // Only a true value snapshots the current corners, so a later capture uses the quad seen
        // at trigger time.
        if (isTakingPhoto) {
            saveTakePhotoDetections();
        }
    }

    /**
     * take picture may start
     *
     * @param context           context
     * @param matrix            matrix
     * @param image             image
     * @param sensorOrientation sensorOrientation
     * @return boolean
     */
    public boolean takePicture(Context context, float[] matrix, Image image, int sensorOrientation) {
        // Returns false when refused because a save or animation is running, and after posting the
        // save. It returns true when the limit is reached, when an auto capture has no valid
        // corners, or when the image cannot be converted.
        Logger2.info(TAG, "takePicture start");
        mCameraMatrix = matrix;
        mSensorOrientation = sensorOrientation;
        // Clears the taking-photo flag first, so preview detection, paused for flash, resumes
        // during the save.
        setTakingPhoto(false);
        if (mSavePicture.get() || mAnimationStatus.get() == ANIMATION_STARTING) {
            Logger2.warn(TAG, "takePicture throw repeat photograph");
            isClickTakePictureView.set(true);
            return false;
        }
        // Temp-file channels outside retake stop at the limit. Example: with a limit of 100 and
        // 100 saved URIs, only the toast is shown.
        if (!isRetake && mUseTempFileToSavePicture && mLocalUris.size() >= mCountDocScanable) {
            iDocScanView.showToast(mCountUpperLimit);
            return true;
        }

        // Uses the corners snapshotted at trigger time rather than the live ones. An auto capture
        // without a valid quad is dropped.
        float[] useDetections = getSaveUseDetection();
        if (!isClickTakePictureView.get() && DoScanUtils.isErrorDetections(useDetections)) {
            Logger2.error(TAG, "takePicture error detections when auto mode");
            isClickTakePictureView.set(true);
            return true;
        }
        Bitmap originBitmap = BitmapUtils2.imageToBitmap(image, context);
        if (originBitmap == null) {
            Logger2.error(TAG, "takePicture originBitmap = null");
            isClickTakePictureView.set(true);
            return true;
        }
        // On the work thread the preview bitmap is built first. Only if that succeeds do
        // saveStart, save and saveEnd run, keeping the shutter disabled for the whole save.
        mWorkHandler.post(() -> {
            if (null == showPreviewPic(context, useDetections)) {
                Logger2.error(TAG, "takePicture previewBitmap == null");
                isClickTakePictureView.set(true);
                iDocScanView.setTakePictureEnable(true);
                return;
            }
            saveStart();
            save(context, originBitmap, useDetections, isClickTakePictureView.get());
            saveEnd();
        });
        return false;
    }

    public synchronized void onThumbAnimationEnd() {
        // Synchronized with saveEnd, so whichever of animation end and save end comes second
        // finishes a retake; each checks the other's flag.
        setAnimationStatus(ANIMATION_END);
        if (mWorkHandler != null) {
            mWorkHandler.post(thumbAniBitmapRecycle);
        }
        // The shutter comes back here only if no save is still running; otherwise saveEnd enables
        // it.
        iDocScanView.setTakePictureEnable(!mSavePicture.get());
        if (isRetake && !mSavePicture.get()) {
            iDocScanView.finishActivity();
        }
    }

    private synchronized void saveEnd() {
        Logger2.info(TAG, "save end");
        // The shutter is re-enabled unless the thumbnail animation is starting;
        // onThumbAnimationEnd covers that case.
        iDocScanView.setTakePictureEnable(mAnimationStatus.get() != ANIMATION_STARTING);
        mSavePicture.set(false);
        isClickTakePictureView.set(true);
        // A retake finishes here only if the animation is already over.
        if (isRetake && mAnimationStatus.get() == ANIMATION_END) {
            iDocScanView.finishActivity();
        }
    }

    private void saveStart() {
        Logger2.info(TAG, "save start");
        // Set before the slow work starts, so a second takePicture is refused and tracking counts
        // stay frozen.
        mSavePicture.set(true);
        setAnimationStatus(ANIMATION_BEFORE);
        iDocScanView.setTakePictureEnable(false);
    }

    /**
     * Posted to the work thread, so recycling happens in order with save, which replaces and reads
     * mThumbAniBitmap there.
     */
    private Runnable thumbAniBitmapRecycle = new Runnable() {
        @Override
        public void run() {
            if (mThumbAniBitmap != null) {
                mThumbAniBitmap.recycle();
                mThumbAniBitmap = null;
            }
        }
    };

    /**
     * Given to the capture animation by getAnimatorListener. It hides the zoom bar and marks the
     * animation as starting; a cancel restores both.
     */
    private CaptureImageAnimHelper.AnimatorListener animatorListener = new CaptureImageAnimHelper.AnimatorListener() {
        @Override
        public void onAnimationStart() {
            iDocScanView.setZoomBarShow(false);
            setAnimationStatus(ANIMATION_STARTING);
        }

        @Override
        public void onAlphaAnimatorEnd(Bitmap thumbBitmap, int saveState) {
            // Shows the thumbnail passed by the animation along with its save state.
            iDocScanView.updataThumbBitmap(thumbBitmap, saveState);
            iDocScanView.updataSaveIcon(null, true, false, false);
        }

        @Override
        public void onAnimationCancel() {
            iDocScanView.setZoomBarShow(true);
            setAnimationStatus(ANIMATION_END);
        }

    };

    /**
     * updataPictureNum
     *
     * @param isFromPreview isFromPreview
     */
    public void updataPictureNum(boolean isFromPreview) {
        // Only increments when the call comes from the preview page; other calls leave the count
        // unchanged.
        if (isFromPreview) {
            mPictureNum++;
        }
    }

    public int getPictureNum() {
        return mPictureNum;
    }

    public CaptureImageAnimHelper.AnimatorListener getAnimatorListener() {
        return animatorListener;
    }

    public void startPreviewActivity(FragmentActivity activity, boolean isCameraEnter, List<Uri> saveUris,
            int picNum, int toPageIndex) {
        Logger2.info(TAG, "mSavePicture = " + mSavePicture.get() + " mAnimationStatus = "
                + mAnimationStatus.get() + "  mPictureNum = " + picNum + "  isFromNotePad = "
                + mRequestNotepadInfo.isFromNotePad);
        // Opens the preview only when no save is running, the animation has ended and the count is
        // nonzero; an empty URI list also stops it.
        if (!mSavePicture.get() && mAnimationStatus.get() == ANIMATION_END && picNum != 0) {
            if (saveUris.isEmpty()) {
                return;
            }

            ArrayList<Uri> uris = new ArrayList<>(saveUris);
            // Page index 3 keeps newest-first order. Other entries reverse it into capture order.
            if (toPageIndex != 3) {
                Collections.reverse(uris);
            }

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("key_scan_uri_list", uris);
            // remaining number of pictures that can still be scanned
            bundle.putInt("key_count_of_scanable",
                    getScanCount() - uris.size());
            bundle.putString("txt_uri_prefix", mRequestNotepadInfo.txtUriPrefix);
            bundle.putString("txt_file_name", mRequestNotepadInfo.txtFileName);
            bundle.putString("remote_uri_prefix",
                    mRequestNotepadInfo.remoteUriPrefix);
            bundle.putInt("key_uri_num", remoteUriNum);
            bundle.putInt("source_type", mRequestNotepadInfo.sourceType);
            bundle.putInt("KEY_PREVIEW_ENTER_TYPE", toPageIndex);
            bundle.putInt("KEY_PREVIEW_FILTER_TYPE", iDocScanView.getFilterType());
            bundle.putInt("KEY_PREVIEW_ENTER_PAPER_ERASE",
                    iDocScanView.getScanType());
            bundle.putString("imgSourceType",
                    activity.getIntent().getStringExtra("imgSourceType"));
            bundle.putString("lensTab", iDocScanView.getLensTab());
            bundle.putParcelable("KEY_REQUEST_NOTEPAD_INFO", mRequestNotepadInfo);
            // The result comes back to onActivityResult with request code 3033.
            PreviewActivity
                    .exStartThirdPreviewActivityForResult(activity, bundle,
                            3033);
        }
    }
}
