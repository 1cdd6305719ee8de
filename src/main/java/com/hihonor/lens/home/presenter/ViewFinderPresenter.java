/*
 * Connects a CameraView to a WordChars view through touch input, camera callbacks and lifecycle
 * events. Each touch goes first to pinch-zoom tracking, which reports span changes as zoom deltas;
 * single-finger events also go to a GestureDetector that turns taps into focus requests and
 * scrolls into swipe callbacks. Camera callbacks are forwarded to the view, and preview bitmaps
 * taken before a stop or a frame capture are cached in previewBitmap. Home and recent-apps keys
 * set pendingReset, which onResume consumes to reset zoom. Most view calls are skipped when
 * getIView() returns null.
 */
package com.hihonor.lens.home.presenter;

import config.RotationConfig;

import SYLELIA.ThemeUtils;
import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import contract.WordChars;

import flash.FlashType;

import geometry.BitmapUtils2;

import logging.Logger2;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.Image;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.cameraview.CameraView;
import com.hihonor.lens.home.listener.NavigationKeyMonitor;

/**
 * an MVP presenter about camera view
 *
 */
public class ViewFinderPresenter extends BasePresenter<WordChars> implements View.OnTouchListener {
    public static final String TAG = "ViewFinderPresenter";
    /**
     * Distance a scroll must cover, in MotionEvent coordinate units, before it counts as a swipe.
     */
    private static final int DEFAULT_SWIP_THRESHOLD = 100;
    /**
     * Used in two ways: as the minimum pointer count for a pinch (an int compared with 2.0f) and
     * as the factor that doubles each mean deviation in calculateSpan.
     */
    private static final float ZOO_DOUBLE = 2.0f;

    public CameraView cameraView;

    /**
     * Written by cachePreviewBitmap, setPreviewBitmap and onPreviewBitmap, which all rotate it by
     * 270 on tablets; requestPreviewBitmap captures a new one only while it is null.
     */
    public Bitmap previewBitmap;

    public final GestureDetector.OnGestureListener gestureListener =
        new GestureDetector.SimpleOnGestureListener() {
            public final int swipeThreshold = DEFAULT_SWIP_THRESHOLD;
            // Set on every down and cleared when a horizontal swipe fires, so a gesture fires at
            // most one left/right callback even though onScroll runs many times.
            public boolean swipeArmed;

            @Override
            public boolean onDown(MotionEvent e) {
                swipeArmed = true;
                return super.onDown(e);
            }

            @Override
            public boolean onScroll(@Nullable MotionEvent e1, MotionEvent e2,
                    float distanceX, float distanceY) {
                // e1 can be null when the down event was not seen, so no direction can be worked
                // out from it.
                if (e1 == null || e2 == null || getIView() == null) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                if (getIView().isVerticalSwipeAllowed()) {
                    handleVerticalSwipe(e1, e2);
                } else {
                    handleHorizontalSwipe(e1, e2);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            public final void handleHorizontalSwipe(MotionEvent start, MotionEvent end) {
                if (getIView() == null) {
                    return;
                }
                // In phone mode the screen X axis is used directly. Otherwise the axis and sign
                // depend on rotation, so the swipe direction stays the same for the user.
                if (DeviceUtil2.isPhoneMode()) {
                    if (Math.abs(end.getX() - start.getX()) > swipeThreshold && swipeArmed) {
                        swipeArmed = false;
                        if (end.getX() > start.getX()) {
                            getIView().onSwipeRight();
                        } else {
                            getIView().onSwipeLeft();
                        }
                    }
                } else {
                    // Tablets add 90 modulo 360, so a rotation of 270 becomes 0 and the Y axis is
                    // used. A value other than 0, 90, 180 or 270 matches no branch, and no swipe
                    // fires.
                    int rotation = RotationConfig.rotation;
                    if (DeviceUtil2.isTablet()) {
                        rotation = 90 + rotation;
                        rotation %= 360;
                    }
                    if (rotation == 0) {
                        if (Math.abs(end.getY() - start.getY()) > swipeThreshold && swipeArmed) {
                            swipeArmed = false;
                            if (end.getY() > start.getY()) {
                                getIView().onSwipeRight();
                            } else {
                                getIView().onSwipeLeft();
                            }
                        }
                        return;
                    }
                    // Same Y test as rotation 0 with the directions swapped: a downward drag
                    // reports a left swipe.
                    if (rotation == 180) {
                        if (Math.abs(end.getY() - start.getY()) > swipeThreshold && swipeArmed) {
                            swipeArmed = false;
                            if (end.getY() > start.getY()) {
                                getIView().onSwipeLeft();
                            } else {
                                getIView().onSwipeRight();
                            }
                        }
                        return;
                    }
                    if (rotation == 90) {
                        if (Math.abs(end.getX() - start.getX()) > swipeThreshold && swipeArmed) {
                            swipeArmed = false;
                            if (end.getX() > start.getX()) {
                                getIView().onSwipeRight();
                            } else {
                                getIView().onSwipeLeft();
                            }
                        }
                        return;
                    }
                    // Same X test as rotation 90 with the directions swapped.
                    if (rotation == 270) {
                        if (Math.abs(end.getX() - start.getX()) > swipeThreshold && swipeArmed) {
                            swipeArmed = false;
                            if (end.getX() > start.getX()) {
                                getIView().onSwipeLeft();
                            } else {
                                getIView().onSwipeRight();
                            }
                        }
                    }
                }
            }

            public final void handleVerticalSwipe(MotionEvent start, MotionEvent end) {
                // Only upward travel counts: start Y 500 and end Y 350 give 150 > 100. This check
                // does not look at swipeArmed, so it is repeated on each later scroll event of the
                // same gesture.
                if (start.getY() - end.getY() > swipeThreshold) {
                    getIViewOpt().ifPresent(WordChars::onSwipeUp);
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                if (getIView() != null) {
                    // The point is moved by the camera view's left/top offsets into its parent's
                    // coordinates, while focusAt below gets the untranslated view-local
                    // coordinates.
                    Point point =
                        new Point((int) motionEvent.getX() + cameraView.getLeft(),
                            (int) motionEvent.getY() + cameraView.getTop());
                    getIView().onPreviewClick();
                    // A click on the preview is always reported, but focus only moves when the
                    // view does not report focus as locked.
                    if (!getIView().isFocusLocked()) {
                        getIView().onFocusPoint(point);
                        cameraView.focusAt(motionEvent.getX(), motionEvent.getY(),
                                ThemeUtils.getFocusAreaSize());
                    }
                }
                return super.onSingleTapConfirmed(motionEvent);
            }
        };

    public GestureDetector gestureDetector;
    public NavigationKeyMonitor navigationKeyMonitor;
    public NavigationKeyMonitor.NavigationKeyListener keyListener =
        new NavigationKeyMonitor.NavigationKeyListener() {
            @Override
            public void onRecentAppsKey() {
                // Only records the key press; the zoom reset happens in onResume, when the
                // presenter comes back.
                pendingReset = true;
            }

            @Override
            public void onHomeKey() {
                pendingReset = true;
            }
        };

    public CameraView.Callback cameraListener =
        new CameraView.Callback() {
            // Kept per callback instance, so onFirstFrame fires once for the presenter's lifetime,
            // not once per camera open.
            public boolean firstFrame = true;

            @Override
            public void onCameraOpened(CameraView cameraView) {
                Logger2.log(TAG, "onCameraOpened");
                if (getIView() != null) {
                    getIView().onCameraReady();
                }
            }

            @Override
            public void onCameraClosed(CameraView cameraView) {
                Logger2.log(TAG, "onCameraClosed");
            }

            @Override
            public void onCameraError(CameraView cameraView, int errorCode) {
                if (getIView() != null) {
                    getIView().onCameraError(errorCode);
                }
            }

            @Override
            public void onPictureToken(CameraView cameraView, Image image,
                    int orientation) {
                if (getIView() != null) {
                    // The camera's current matrix goes with the captured image so the view can map
                    // it.
                    getIView().onPictureToken(cameraView.getCameraMatrix(), image, orientation);
                }
            }

            @Override
            public void onPreviewStarted() {
                if (getIView() != null) {
                    getIView().onPreviewStarted();
                }
            }

            @Override
            public void onPreviewStopped(CameraView cameraView) {
                if (getIView() != null) {
                    getIView().onPreviewStopped();
                }
            }

            @Override
            public void onFrame(CameraView cameraView, Image image, int displayOrientation) {
                if (firstFrame) {
                    getIViewOpt().ifPresent(WordChars::onFirstFrame);
                    firstFrame = false;
                }
                // Every frame is forwarded, including the first one.
                getIViewOpt().ifPresent(iView ->
                        iView.onPreviewFlow(image, displayOrientation));
            }
        };
    /**
     * Set and cleared by onResume/onPause; takePhoto only calls takePicture while this is true.
     */
    public boolean resumed;
    /**
     * currentSpan and lastSpan hold the latest and previous pinch span; their difference is the
     * zoom delta.
     */
    public float currentSpan;
    public float lastSpan;
    /**
     * True between the first two-pointer move of a pinch and the next up, pointer-up or cancel.
     */
    public boolean zooming;
    public boolean pendingReset;
    /**
     * Set once a second pointer goes down and cleared on the next ACTION_DOWN; while set, events
     * are kept from the gesture detector.
     */
    public boolean multiTouch;

    public ViewFinderPresenter(CameraView cameraView) {
        this.cameraView = cameraView;
        // Touch, gesture and navigation-key wiring is set up here, but the camera callback is only
        // attached in onCreate.
        cameraView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(cameraView.getContext(), gestureListener);
        navigationKeyMonitor = new NavigationKeyMonitor(this.cameraView.getContext(), keyListener);
    }

    /**
     * start frame capture
     */
    public void startFrameCapture() {
        if (getIView() == null) {
            return;
        }
        if (getIView().isCameraReady()) {
            // The bitmap capture is requested before frame capture begins, and both only happen
            // once the view reports the camera ready.
            cameraView.capturePreviewBitmap(this::onPreviewBitmap);
            cameraView.beginFrameCapture();
        }
    }

    /**
     * Method for take photo
     */
    public void takePhoto() {
        if (cameraView == null || !cameraView.isCameraConfigured()) {
            Logger2.warn(TAG, "takePhoto camera not configured");
            return;
        }
        if (getIView() != null) {
            // The take-picture control is disabled even when the presenter is not resumed, in
            // which case no picture is taken.
            getIView().setTakePictureEnable(false);
        }
        if (resumed) {
            cameraView.takePicture();
        }
    }

    public final void cachePreviewBitmap(Bitmap bitmap) {
        previewBitmap =
            DeviceUtil2.isTablet()
                ? BitmapUtils2.rotateBitmap(bitmap, 270)
                : bitmap;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        if (cameraView != null) {
            // Paired with removeCallback in onDestroy so the listener is registered for the
            // lifecycle's lifetime.
            cameraView.addCallback(cameraListener);
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (cameraView != null) {
            cameraView.removeCallback(cameraListener);
        }
        if (navigationKeyMonitor != null) {
            navigationKeyMonitor.unregister();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        resumed = false;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        resumed = true;
        // Consumes a flag set by the navigation-key listener, so zoom is reset once per home or
        // recent-apps press.
        if (pendingReset) {
            pendingReset = false;
            resetZoomState();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // touches starting inside the status bar area are not handled
            float y = motionEvent.getRawY();
            // Returning false here skips zoom and gesture handling for this down event.
            if (y < ScreenUtil.getStatusBarHeightValue(view.getContext())) {
                return false;
            }
            multiTouch = false;
        }
        // Runs for every event, even single-finger ones, before multiTouch is updated for this
        // event.
        handleZoomTouch(motionEvent);
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            multiTouch = true;
        }
        // After a second finger lands, the detector sees no more events until the next
        // ACTION_DOWN, so a pinch cannot also fire taps or swipes.
        if (!multiTouch) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        return true;
    }

    public final boolean handleZoomTouch(MotionEvent event) {
        int action = event.getActionMasked();
        int pointerCount = event.getPointerCount();
        switch (action) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any pointer ends the pinch, so the next two-pointer move sets a new
                // baseline instead of producing a jump.
                if (zooming) {
                    zooming = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerCount < ZOO_DOUBLE) {
                    return true;
                }
                float candidateSpan =
                    calculateSpan(event, pointerCount);
                // With lastSpan 200 and a new span of 230, onZoomDelta(30) is sent and lastSpan
                // becomes 230.
                if (zooming) {
                    currentSpan = candidateSpan;
                    if (currentSpan != lastSpan) {
                        if (getIView() != null) {
                            getIView().onZoomDelta(currentSpan - lastSpan);
                        }
                        lastSpan = currentSpan;
                    }
                } else {
                    // The first move of a pinch only records the baseline span and sends no delta.
                    zooming = true;
                    lastSpan = candidateSpan;
                    currentSpan = lastSpan;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                zooming = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * span of all pointers: doubled mean distance from their centre on each axis, combined
     */
    public final float calculateSpan(MotionEvent event, int pointerCount) {
        // Two pointers at (100,100) and (300,100) give focus (200,100) and mean deviations 100 and
        // 0; doubled, these are 200 and 0, and hypot gives 200, the distance between the fingers.
        // The caller ensures pointerCount is at least 2, so the divisions are never by zero.
        float sumX = 0;
        float sumY = 0;
        for (int i = 0; i < pointerCount; i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        float focusX = sumX / pointerCount;
        float focusY = sumY / pointerCount;
        float devSumX = 0;
        float devSumY = 0;
        for (int i = 0; i < pointerCount; i++) {
            float dx = Math.abs(event.getX(i) - focusX);
            float dy = Math.abs(event.getY(i) - focusY);
            devSumX += dx;
            devSumY += dy;
        }
        float devX = devSumX / pointerCount;
        float devY = devSumY / pointerCount;
        devX = devX * ZOO_DOUBLE;
        devY = devY * ZOO_DOUBLE;
        return (float) Math.hypot(devX, devY);
    }

    /**
     * request preview bitmap from the camera view if none is cached yet
     */
    public void requestPreviewBitmap() {
        if (previewBitmap == null) {
            cameraView.capturePreviewBitmap(this::cachePreviewBitmap);
        }
    }

    /**
     * set flash mode
     *
     * @param type type
     */
    public void setFlashMode(FlashType type) {
        setFlashModeInternal(type, true);
    }

    /**
     * set flash mode internal
     *
     * @param type    type
     * @param request request
     */
    public void setFlashModeInternal(FlashType type, boolean request) {
        if (cameraView != null) {
            // camera flash modes: 0 auto, 1 off, 2 on, 3 torch
            if (type == FlashType.AUTO) {
                cameraView.setFlashMode(0, request);
            } else if (type == FlashType.ON) {
                cameraView.setFlashMode(2, request);
            } else if (type == FlashType.TORCH) {
                cameraView.setFlashMode(3, request);
            } else {
                cameraView.setFlashMode(1, request);
            }
        }
    }

    public final void setPreviewBitmap(Bitmap bitmap) {
        previewBitmap = DeviceUtil2.isTablet()
            ? BitmapUtils2.rotateBitmap(bitmap, 270) : bitmap;
    }

    public final void onPreviewBitmap(Bitmap bitmap) {
        previewBitmap = DeviceUtil2.isTablet()
            ? BitmapUtils2.rotateBitmap(bitmap, 270) : bitmap;
    }

    /**
     * returns the last cached preview bitmap, the bitmap may be null
     *
     * @return preview bitmap
     */
    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    /**
     * real stop preview.
     * it caches a preview bitmap before the preview is stopped
     */
    public void stopPreview() {
        if (getIView() == null) {
            return;
        }
        if (getIView().isCameraReady()) {
            Logger2.log(TAG, "real stop");
            cameraView.capturePreviewBitmap(this::setPreviewBitmap);
            // The bitmap capture is requested before the preview stops, so the cache holds the
            // last visible frame.
            cameraView.stopPreview();
        }
    }

    /**
     * real start preview
     */
    public void startPreview() {
        if (getIView() == null) {
            return;
        }
        if (getIView().isCameraReady()) {
            cameraView.startPreview();
        }
    }

    /**
     * handle onResume: reset zoom
     */
    public void resetZoomState() {
        // The camera zoom is reset and refreshed first, and then the view is told to reset its own
        // zoom display.
        cameraView.resetZoom();
        cameraView.refreshZoom();
        if (getIView() != null) {
            getIView().resetZoom();
        }
    }

    /**
     * apply zoom
     *
     * @param scale    zoom scale
     * @param firstCal skipped while pinching; when set, the view is notified of the scale
     * @param speed    zoom speed
     */
    public void applyZoom(float scale, boolean firstCal, float speed) {
        // Calls with firstCal false are applied even during a pinch.
        if (cameraView == null || (firstCal && zooming)) {
            return;
        }
        cameraView.setZoom(scale, speed);
        if (getIView() != null && firstCal) {
            getIView().onZoomApplied(scale);
        }
    }
}
