/*
 * Connects a CameraView to its preview screen. It turns touches into pinch zoom, taps and upward
 * swipes, reacts to camera callbacks, and hands cropped preview frames to queued callbacks. It
 * also checks images picked from the gallery. The constructor installs the camera listener and the
 * touch handler. While more than one finger is down, onTouch locks out taps and swipes, and it
 * unlocks them on serialExecutor after resetDelayMs. While pendingCallbacks is not empty, each
 * preview frame is converted, rotated and cropped, then given to the oldest waiting callback.
 * detachIView shuts down the executor and releases the gallery loader before the base class
 * detaches the view.
 */
package com.hihonor.lens.home2.presenter;

import views.CameraPreviewView;

import geometry.BitmapUtils2;

import imageinfo.ImageInfoUtil;

import SYLELIA.SerialExecutor;
import SYLELIA.DeviceUtil2;
import SYLELIA.MediaNameUtil;

import gallery.GalleryLoader;

import logging.LensLogger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.cameraview.CameraView;
import com.hihonor.lens.home.R;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.function.Consumer;

/**
 * 取景窗口的presenter
 */
public class ViewFinderPresenter extends BasePresenter<CameraPreviewView> {
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;
    public final SerialExecutor serialExecutor = new SerialExecutor("ViewFinderPresenterNew");
    /**
     * Milliseconds to wait after a non-final finger lifts before taps and swipes are handled
     * again; another second finger cancels the wait.
     */
    public final long resetDelayMs = 1500L;

    /**
     * Written by storePreviewBitmap and stays null until the first requested bitmap arrives.
     */
    public Bitmap previewBitmap;

    /**
     * Set from a second finger down until the delayed unlock; taps and swipes are not handled
     * meanwhile, so a pinch never also counts as one.
     */
    private volatile boolean touchLocked;

    /**
     * 等待下一帧预览图的回调队列
     */
    public final ConcurrentLinkedDeque<Consumer<Bitmap>> pendingCallbacks = new ConcurrentLinkedDeque<>();

    /**
     * Set to null in detachIView, so openGallery checks it before use.
     */
    public GalleryLoader galleryLoader;

    /**
     * Both detectors are created before bindCameraView installs onTouch, which feeds every event
     * to them.
     */
    public ViewFinderPresenter(@NonNull CameraView cameraView) {
        this.scaleDetector = new ScaleGestureDetector(cameraView.getContext(), new PinchZoomListener());
        this.gestureDetector = new GestureDetector(cameraView.getContext(), new TapScrollListener());
        bindCameraView(cameraView);
        this.galleryLoader = new GalleryLoader(cameraView.getContext().getApplicationContext());
    }

    /**
     * On tablets the frame is rotated by 270 degrees before it is stored; on other devices the
     * given bitmap itself is kept.
     */
    public final void storePreviewBitmap(Bitmap bitmap) {
        if (DeviceUtil2.isTablet()) {
            previewBitmap = BitmapUtils2.rotate(bitmap, 270);
        } else {
            previewBitmap = bitmap;
        }
    }

    /**
     * 裁减图像
     * @param cameraView 相机视图
     * @param sourceBitmap Bitmap
     * @return Bitmap
     */
    public Bitmap cropToPreview(CameraView cameraView, Bitmap sourceBitmap) {
        // The crop is skipped when the view has no size or starts right of or below its parent's
        // origin; only zero or negative offsets count as the view overflowing the visible area.
        if (cameraView.getWidth() <= 0
                || cameraView.getHeight() <= 0
                || cameraView.getLeft() > 0
                || cameraView.getTop() > 0) {
            LensLogger.warn("ViewFinderPresenterNew", "preview wrong size");
            return sourceBitmap;
        }
        // Gives the hidden fraction per side, and the same fraction is removed from the right and
        // bottom. Example: left -100 on a 1200 px view gives 1/12, so a 600 px source yields
        // leftPx 50 and widthPx 500.
        float cropLeft = (float) -cameraView.getLeft() / (float) cameraView.getWidth();
        float cropTop = (float) -cameraView.getTop() / (float)cameraView.getHeight();
        int leftPx = (int) (sourceBitmap.getWidth() * cropLeft);
        int topPx = (int) (sourceBitmap.getHeight() * cropTop);
        int widthPx = (int) ((1 - cropLeft * 2) * sourceBitmap.getWidth());
        int heightPx = (int) ((1 - cropTop * 2) * sourceBitmap.getHeight());
        return Bitmap.createBitmap(sourceBitmap, leftPx, topPx, widthPx, heightPx);
    }

    /**
     * 解锁触摸
     */
    public final void unlockTouchDelayed() {
        // Scheduled by onTouch through serialExecutor; if no view is attached when it runs,
        // touchLocked stays set.
        getIViewOpt().ifPresent(this::unlockTouch);
    }

    /**
     * 为CameraView添加监听
     * @param cameraView CameraView
     */
    public void attachCameraListener(@NonNull CameraView cameraView) {
        // Adds the same listener object that bindCameraView already set with setCameraListener.
        cameraView.addCameraListener(cameraListener);
    }

    public final void registerPreviewCallback(CameraView cameraView) {
        // The bitmap arrives later in storePreviewBitmap and replaces any earlier previewBitmap.
        cameraView.requestBitmap(this::storePreviewBitmap);
    }

    /**
     * 放入回调队列
     * @param callback Consumer
     */
    public void enqueueBitmapCallback(Consumer<Bitmap> callback) {
        // Appended at the tail, while onPreviewFrame pops from the head, so callbacks are served
        // oldest first, one per frame.
        pendingCallbacks.add(callback);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindCameraView(@NonNull CameraView cameraView) {
        cameraView.setCameraListener(cameraListener);
        cameraView.setOnTouchListener(this::onTouch);
    }

    /**
     * 启动相册选图
     * @param context 上下文
     * @param requestCode 请求码
     */
    public void openGallery(Context context, int requestCode) {
        if (galleryLoader != null) {
            galleryLoader.launch(context, requestCode);
        }
    }

    /**
     * 验证返回图像有效性
     * @param context Context
     * @param activityResult ActivityResult
     * @return 是否成功
     */
    public boolean validatePickedImage(Context context, ActivityResult activityResult) {
        // Returns false with no toast when the result carries no URI.
        if (activityResult.getData() == null
                || activityResult.getData().getData() == null) {
            return false;
        }

        // A null result is treated as unreadable and rejected without a toast.
        BitmapFactory.Options info = ImageInfoUtil
                .decodeBounds(context, activityResult.getData().getData());
        if (info == null) {
            return false;
        }

        // 检查MIME类型（如 image/jpeg、image/png）
        String mimeType = info.outMimeType;
        if (!MediaNameUtil.isSupportedImageMimeType(mimeType)) {
            getIViewOpt().ifPresent(this::showUnsupportedTypeToast);
            return false;
        }

        // 检查图片尺寸
        int width = info.outWidth;
        int height = info.outHeight;
        // Codes 1, 2 and 3 mean too big, too small and check error; any other value accepts the
        // image.
        int result = ImageInfoUtil.checkImageSize(width, height);

        if (result == 1) {
            getIViewOpt().ifPresent(this::showImageTooBigToast);
            return false;
        } else if (result == 2) {
            getIViewOpt().ifPresent(this::showImageTooSmallToast);
            return false;
        } else if (result == 3) {
            getIViewOpt().ifPresent(this::showFetchErrorToast);
            return false;
        }
        return true;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    /**
     * 异步注册预览图回调
     * @param cameraView CameraView
     */
    public void setupCameraAsync(@NonNull CameraView cameraView){
        // Queued on serialExecutor, so it runs in order with the delayed unlock tasks.
        serialExecutor.execute(() -> registerPreviewCallback(cameraView));
    }

    @Override
    public void detachIView() {
        serialExecutor.shutdown();
        if (galleryLoader != null) {
            galleryLoader.release();
            galleryLoader = null;
        }
        super.detachIView();
    }

    /**
     * 点击屏幕时的触摸
     *
     * @param cameraView 视图
     * @param motionEvent 触摸事件
     * @return 始终返回true
     */
    public boolean onTouch(View cameraView, MotionEvent motionEvent) {
        // POINTER_DOWN locks touch and cancels any pending unlock, so a pinch stays locked
        // throughout; each POINTER_UP schedules a fresh unlock after resetDelayMs.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN :
                getIViewOpt().ifPresent(this::lockTouch);
                serialExecutor.cancelDelayed();
                break;
            case MotionEvent.ACTION_POINTER_UP :
                serialExecutor.executeDelayed(this::unlockTouchDelayed, resetDelayMs);
                break;
            default:
                break;
        }

        scaleDetector.onTouchEvent(motionEvent);
        if (!touchLocked) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        // Returning true keeps the rest of the gesture coming to this listener. The scale detector
        // sees every event, the gesture detector only those while touch is unlocked.
        return true;
    }

    public final CameraView.CameraListener cameraListener = new CameraView.CameraListener() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            LensLogger.debug("ViewFinderPresenterNew", "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            LensLogger.error("ViewFinderPresenterNew", "onCameraClosed");
        }

        @Override
        public void onOrientationChanged(CameraView cameraView, int orientation) {
            // Orientations 1 and 2 release the camera and all others start preview; the view is
            // told the new orientation in every case.
            if (orientation == 2 || orientation == 1) {
                getIViewOpt().ifPresent(CameraPreviewView::releaseCamera);
            } else {
                getIViewOpt().ifPresent(CameraPreviewView::startPreview);
            }
            getIViewOpt().ifPresent(iView -> iView.setOrientation(orientation));
        }

        @Override
        public void onCaptureStarted() {
            LensLogger.info("ViewFinderPresenterNew", "onCaptureStarted");
        }

        @Override
        public void onPreviewReady(CameraView cameraView) {
            // The flash is turned off again each time the preview becomes ready.
            getIViewOpt().ifPresent(iView -> iView.setFlashOn(false)); // 默认关闭闪光灯
        }

        @Override
        public void onPreviewFrame(CameraView cameraView, Image image, int rotation) {
            getIViewOpt().ifPresent(iView -> {
                // 有等待中的回调时，把当前帧转成裁剪后的预览 Bitmap
                if (!pendingCallbacks.isEmpty()) {
                    Context context = cameraView.getContext();
                    Bitmap bitmap = BitmapUtils2.imageToBitmap(image, context);
                    Bitmap rotatedBitmap = BitmapUtils2.rotateBitmap(bitmap, rotation, true);
                    Bitmap cropped = cropToPreview(cameraView, rotatedBitmap);
                    LensLogger.info("ViewFinderPresenterNew",
                            "onPreviewFlow：width=" + cropped.getWidth()
                                    + ",height=" + cropped.getHeight());
                    pendingCallbacks.pop().accept(cropped); // 传给 callback 使用
                }
                iView.processImage(image, rotation);
            });
        }

        @Override
        public void onImageCaptured(CameraView cameraView, Image image, int rotation) {
            // A capture is converted even when no view is attached, but the result is shown only
            // if one is.
            Context context = cameraView.getContext();
            Bitmap bitmap = BitmapUtils2.imageToBitmap(image, context);
            Bitmap rotatedBitmap = BitmapUtils2.rotateBitmap(bitmap, rotation, true);
            Bitmap cropped = cropToPreview(cameraView, rotatedBitmap);
            getIViewOpt().ifPresent(iView -> {
                iView.showMatrixResult(cameraView.getCameraMatrix(), cropped, rotation);
            });
        }
    };

    /**
     * 双指缩放
     */
    public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Kept across pinches and multiplied by each scale step, then clamped to 1 to 10. Example:
         * 8.0 times 1.5 gives 12, which becomes 10.
         */
        public float currentZoom = 1.0f;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            currentZoom *= scaleFactor;

            currentZoom = Math.max(1.0f, Math.min(currentZoom, 10.0f));
            getIViewOpt().ifPresent(iView -> iView.setZoom(currentZoom));
            return true;
        }
    }

    /**
     * 点击和拖动
     */
    public class TapScrollListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            // The tap's view coordinates, truncated to int, go to setPreviewSize.
            getIViewOpt().ifPresent(iView -> iView.setPreviewSize((int) e.getX(), (int) e.getY()));
            return true;
        }

        @Override
        public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX,
                                float distanceY) {
            if (e1 == null || e2 == null) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // Positive when the finger has moved up since the gesture began; past 100 px, every
            // further scroll event dismisses the overlay again.
            float deltaY = e1.getY() - e2.getY();
            // 向上滑
            if (deltaY > 100) {
                getIViewOpt().ifPresent(CameraPreviewView::dismissOverlay);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * 显示文件太大提示
     * @param iView iView
     */
    private void showImageTooBigToast(CameraPreviewView iView) {
        iView.showToast(R.string.gallery_fetch_big);
    }

    /**
     * 显示文件太小提示
     * @param iView iView
     */
    private void showImageTooSmallToast(CameraPreviewView iView) {
        iView.showToast(R.string.gallery_fetch_small);
    }

    /**
     * 显示不支持文件类型
     * @param iView iView
     */
    private void showUnsupportedTypeToast(CameraPreviewView iView) {
        // Shares its message string with showFetchErrorToast.
        iView.showToast(R.string.gallery_fetch_error);
    }

    /**
     * 显示图片尺寸检查错误
     * @param iView iView
     */
    private void showFetchErrorToast(CameraPreviewView iView) {
        iView.showToast(R.string.gallery_fetch_error);
    }

    /**
     * Reached only through getIViewOpt, so the lock is set only while a view is attached.
     */
    private void lockTouch(CameraPreviewView iView){
        touchLocked = true;
    }

    private void unlockTouch(CameraPreviewView iView){
        touchLocked = false;
    }
}
