/*
 * Runs document detection for a table capture. A camera Image or a content Uri is turned into a
 * bitmap and queued onto a private HandlerThread. There it is rotated and scaled into mBitmap and
 * handed to the attached DetectionView. saveResult later reads that shared mBitmap, warps it by
 * the user's corner points through the detector unless they cover the whole frame, writes the
 * result to a file and records its size. mBitmap and mCropPoints are written on the capture thread
 * or the caller thread and read without locking, so saveResult must run after the posted capture
 * work has finished.
 */
package com.hihonor.lens.tableextract.presenter;

import FENROLIN.BitmapFileWriter;

import FENROLIN.CornerNormalizer;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import detection.DetectionView;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.docscan.IDocScanDetect;

import geometry.BitmapUtils2;

import rotation.RotationConfig;

import java.io.File;

public class TablePresenter extends BasePresenter {
    public static final String LOG_TAG = LogTagBuilder.build("HonorLens_DocScan_", "TablePresenter");
    public IDocScanDetect mDetector;
    public HandlerThread mCaptureThread;
    public Handler mCaptureHandler;
    public float[] mCropPoints;
    public DetectionView mDetectionView;
    public Bitmap mBitmap;
    public int mBitmapWidth;
    public int mBitmapHeight;
    public boolean mIsFromUri;

    public TablePresenter(Context context) {
        // The detector may be absent; every use below checks for null, so without it saveResult
        // can only write bitmaps whose points cover the full frame.
        mDetector = CompManager.getFirstComp(IDocScanDetect.class).orElse(null);
        mCaptureThread = new HandlerThread(LOG_TAG);
        mCaptureThread.start();
        Looper looper = mCaptureThread.getLooper();
        // getLooper returns null if the thread is not alive; mCaptureHandler then stays null and
        // submitCapture refuses all work.
        if (looper != null) {
            mCaptureHandler = new Handler(looper);
        }
        // 初始化图片纠正库
        if (mDetector != null) {
            mDetector.init(context);
        }
    }

    public void clearDetection() {
        if (mDetectionView != null) {
            mDetectionView.removeDetectionView();
        }
        mBitmap = null;
    }

    /**
     * Returns true when nothing was queued (null bitmap or no handler) and false once processing
     * is posted; cropPoints is stored before either check, so it is replaced even when the call
     * fails.
     */
    public final boolean submitCapture(Context context, Bitmap bitmap,
        int rotation, float[] cropPoints) {
        mCropPoints = cropPoints;
        if (bitmap == null) {
            Logger2.log(LOG_TAG, "save() originBitmap = null");
            return true;
        }
        if (mCaptureHandler == null) {
            Logger2.log(LOG_TAG, "mCaptureHandler is null");
            return true;
        }
        mCaptureHandler.post(() -> handleCapturedBitmap(rotation, bitmap));
        return false;
    }

    public void saveResult(Context context, File file, float[] originalPoints) {
        // mBitmap must already be set by handleCapturedBitmap, because isFullFrame reads its size
        // and a null mBitmap throws.
        float[] modifyPoints = CornerNormalizer.normalize(originalPoints);
        final boolean isFullFrame = isFullFrame(modifyPoints);
        Bitmap wapBitmap = null;
        // Corners that match the bitmap edges mean no crop, so the bitmap is written as is and no
        // warp runs.
        if (isFullFrame) {
            wapBitmap = mBitmap;
        } else if (mDetector != null) {
            wapBitmap = mDetector.docWap(context, mBitmap, modifyPoints,
                false, 1.0f, 1.0f,
                mCropPoints);
        }
        if (wapBitmap != null) {
            // The recorded size is that of the written bitmap, not the captured one, and is what
            // getBitmapWidth and getBitmapHeight return.
            setBitmapSize(wapBitmap.getWidth(), wapBitmap.getHeight());
            BitmapFileWriter.write(file, wapBitmap, 90);
        } else {
            Logger2.log(LOG_TAG, "writeBitmapToFile wapBitmap is null");
        }
    }

    public final void handleCapturedBitmap(int displayRotation, Bitmap originalBitmap) {
        // The configured offset is added with no modulo, so the sum may reach 360 or more before
        // it goes to scaleBitmap.
        int rotationOffset = displayRotation + RotationConfig.rotationOffset;
        mBitmap = BitmapUtils2.scaleBitmap(originalBitmap, 2400,
            rotationOffset);
        if (mDetectionView != null) {
            mDetectionView.showDetectionView(mBitmap, null);
        }
    }

    public int getBitmapHeight() {
        return mBitmapHeight;
    }

    public final void setBitmapSize(int width, int height) {
        mBitmapWidth = width;
        mBitmapHeight = height;
    }

    public int getBitmapWidth() {
        return mBitmapWidth;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public final boolean isFullFrame(float[] croppedPoints) {
        // Example: a 2400x1800 bitmap with points {0,0, 2400,0, 2400,1800, 0,1800} gives true; any
        // exact float mismatch, or the same corners in another order, gives false.
        float[] fullFrame = new float[] {
            0.0f, 0.0f,
            mBitmap.getWidth(), 0.0f,
            mBitmap.getWidth(), mBitmap.getHeight(),
            0.0f, mBitmap.getHeight()};

        // Caution : croppedPoints and fullFrame ,which is 8 elements points,
        // but they are arranged accurately.
        for (int i = 0; i < croppedPoints.length; i++) {
            if (fullFrame[i] != croppedPoints[i]) {
                return false;
            }
        }
        return true;
    }

    public boolean detectFromUri(Context context, Uri uri) {
        mIsFromUri = true;
        Bitmap bitmap = ExCommonUtil.getBitmapByUri(context, uri);
        int rotation = ExCommonUtil.getRotationByUri(context, uri);
        // Subtracts the offset that handleCapturedBitmap adds back, so the net rotation equals the
        // image's own; adding 360 keeps the sum non-negative. With rotation 90 and an offset of
        // 90: (90+360-90)%360 = 0, later 0+90 = 90.
        int rotationOffset = (rotation
            + 360
            - RotationConfig.rotationOffset) % 360;
        // Uri images carry no crop points, so docWap later receives null for them.
        return submitCapture(context, bitmap, rotationOffset, null);
    }

    public boolean detectFromImage(Context context,
        Image image, int displayRotation, float[] cropPoints) {
        mIsFromUri = false;
        Bitmap bitmap = BitmapUtils2.imageToBitmap(image, context);
        return submitCapture(context, bitmap, displayRotation, cropPoints);
    }

    public boolean isFromUri() {
        return mIsFromUri;
    }

    @Override
    public void attachIView(MvpView iView) {
        super.attachIView(iView);
        // The attached view must implement DetectionView, or this cast throws.
        mDetectionView = (DetectionView) iView;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        if (mCaptureHandler != null) {
            // quitSafely lets messages already due finish before the looper stops; clearing the
            // fields makes later submitCapture calls return true without queuing.
            mCaptureThread.quitSafely();
            mCaptureThread = null;
            mCaptureHandler = null;
        }
        if (mDetector != null) {
            // The lifecycle owner is cast to Context, so it must be one.
            mDetector.release((Context) owner);
            mDetector = null;
        }
    }
}
