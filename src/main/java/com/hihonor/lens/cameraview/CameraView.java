package com.hihonor.lens.cameraview;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.cameraview.util.AspectRatio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The camera view finder: a TextureView showing the Camera2 preview of the first back camera,
 * with an ImageReader that hands preview frames and taken pictures to the registered listeners.
 * The home of home2 uses {@link CameraListener}, the multi-mode home {@link Callback}.
 */
public class CameraView extends FrameLayout {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_", "CameraView");

    /**
     * Flash modes of setFlashMode: 0 auto, 1 off, 2 on, 3 torch.
     */
    public static final int FLASH_AUTO = 0;
    public static final int FLASH_OFF = 1;
    public static final int FLASH_ON = 2;
    public static final int FLASH_TORCH = 3;

    private static final int FRAME_WIDTH = 1440;
    private static final int FRAME_HEIGHT = 1080;

    private final TextureView textureView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> cameraListeners = new CopyOnWriteArrayList<>();
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final List<Consumer<Bitmap>> bitmapRequests = new CopyOnWriteArrayList<>();

    private CameraListener mainListener;
    private CameraDevice cameraDevice;
    private CameraCaptureSession session;
    private CaptureRequest.Builder previewBuilder;
    private ImageReader imageReader;
    private String cameraId;
    private int sensorOrientation = 90;
    private AspectRatio aspectRatio = AspectRatio.of(4, 3);
    private int flashMode = FLASH_OFF;
    private float zoom = 1.0f;
    private boolean previewRequested;
    private boolean opening;
    private boolean pictureRequested;

    public CameraView(@NonNull Context context) {
        this(context, null);
    }

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                if (previewRequested) {
                    openCamera();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                closeCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });
    }

    /**
     * Listener of the home2 view finder.
     */
    public abstract static class CameraListener {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onOrientationChanged(CameraView cameraView, int orientation) {
        }

        public void onCaptureStarted() {
        }

        public void onPreviewReady(CameraView cameraView) {
        }

        /**
         * A preview frame; the image is closed after the call returns.
         */
        public void onPreviewFrame(CameraView cameraView, Image image, int rotation) {
        }

        /**
         * The frame taken by takePicture; the image is closed after the call returns.
         */
        public void onImageCaptured(CameraView cameraView, Image image, int rotation) {
        }
    }

    /**
     * Listener of the multi-mode home view finder.
     */
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onCameraError(CameraView cameraView, int errorCode) {
        }

        public void onPictureToken(CameraView cameraView, Image image, int orientation) {
        }

        public void onPreviewStarted() {
        }

        public void onPreviewStopped(CameraView cameraView) {
        }

        public void onFrame(CameraView cameraView, Image image, int displayOrientation) {
        }
    }

    /**
     * Sets the one main listener (replacing the previous one); addCameraListener adds more.
     */
    public void setCameraListener(CameraListener listener) {
        if (mainListener != null) {
            cameraListeners.remove(mainListener);
        }
        mainListener = listener;
        if (listener != null && !cameraListeners.contains(listener)) {
            cameraListeners.add(listener);
        }
    }

    public void addCameraListener(CameraListener listener) {
        if (listener != null && !cameraListeners.contains(listener)) {
            cameraListeners.add(listener);
        }
    }

    public void addCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Opens the camera and starts the preview once the surface exists; its frames go to the
     * Callback listeners too.
     */
    public void startPreview() {
        previewRequested = true;
        if (cameraDevice == null) {
            if (textureView.isAvailable()) {
                openCamera();
            }
        } else if (session == null) {
            createSession();
        } else {
            repeatPreview();
        }
    }

    /**
     * Stops the preview and closes the camera.
     */
    public void stopPreview() {
        previewRequested = false;
        closeCamera();
    }

    public boolean isCameraConfigured() {
        return session != null;
    }

    /**
     * Frames go to the Callback listeners from the start of the preview on, so there is nothing
     * more to begin.
     */
    public void beginFrameCapture() {
    }

    /**
     * The next frame is delivered as the taken picture.
     */
    public void takePicture() {
        if (session == null) {
            Logger2.warn(TAG, "takePicture camera not configured");
            return;
        }
        pictureRequested = true;
        for (CameraListener listener : cameraListeners) {
            listener.onCaptureStarted();
        }
    }

    /**
     * The current preview picture, handed to the consumer once (null when the preview shows
     * nothing yet).
     */
    public void capturePreviewBitmap(Consumer<Bitmap> consumer) {
        if (consumer != null) {
            consumer.accept(textureView.isAvailable() ? textureView.getBitmap() : null);
        }
    }

    /**
     * Like capturePreviewBitmap, but waits for the next preview frame when none is shown yet.
     */
    public void requestBitmap(Consumer<Bitmap> consumer) {
        if (consumer == null) {
            return;
        }
        Bitmap bitmap = textureView.isAvailable() ? textureView.getBitmap() : null;
        if (bitmap != null) {
            consumer.accept(bitmap);
        } else {
            bitmapRequests.add(consumer);
        }
    }

    /**
     * Values (Matrix.getValues order) of the transform from the preview picture to this view.
     */
    public float[] getCameraMatrix() {
        Matrix matrix = new Matrix();
        textureView.getTransform(matrix);
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    public void setAspectRatio(AspectRatio ratio) {
        if (ratio != null && !ratio.equals(aspectRatio)) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    /**
     * @param mode 0 auto, 1 off, 2 on, 3 torch
     * @param request true to apply it to the running preview at once
     */
    public void setFlashMode(int mode, boolean request) {
        flashMode = mode;
        if (request) {
            repeatPreview();
        }
    }

    public int getFlash() {
        return flashMode;
    }

    /**
     * @return true when the open camera, or before one is open the back camera, has a flash
     */
    public boolean isFlashEnabled() {
        try {
            String id = cameraId != null ? cameraId : findBackCamera(getCameraManager());
            if (id == null) {
                return false;
            }
            Boolean available = getCameraManager().getCameraCharacteristics(id)
                    .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            return available != null && available;
        } catch (CameraAccessException | IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * @param scale zoom ratio, 1 = no zoom
     * @param speed unused by this view finder; the zoom applies at once
     */
    public void setZoom(float scale, float speed) {
        zoom = Math.max(1.0f, scale);
        repeatPreview();
    }

    public void resetZoom() {
        zoom = 1.0f;
    }

    public void refreshZoom() {
        repeatPreview();
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Focuses and meters on the square of the given size around the view point.
     */
    public void focusAt(float x, float y, int areaSize) {
        if (previewBuilder == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Rect active = getActiveArray();
        if (active == null) {
            return;
        }
        int cx = (int) (x / getWidth() * active.width());
        int cy = (int) (y / getHeight() * active.height());
        int half = Math.max(areaSize, 1) / 2;
        Rect area = new Rect(Math.max(cx - half, 0), Math.max(cy - half, 0),
                Math.min(cx + half, active.width()), Math.min(cy + half, active.height()));
        MeteringRectangle[] regions = {new MeteringRectangle(area, MeteringRectangle.METERING_WEIGHT_MAX)};
        previewBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, regions);
        previewBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, regions);
        previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        repeatPreview();
    }

    private CameraManager getCameraManager() {
        return (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
    }

    private Rect getActiveArray() {
        try {
            return cameraId == null ? null : getCameraManager().getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        } catch (CameraAccessException | IllegalArgumentException e) {
            return null;
        }
    }

    private String findBackCamera(CameraManager manager) throws CameraAccessException {
        String[] ids = manager.getCameraIdList();
        for (String id : ids) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing == null || facing == CameraCharacteristics.LENS_FACING_BACK) {
                return id;
            }
        }
        return ids.length > 0 ? ids[0] : null;
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        if (cameraDevice != null || opening) {
            return;
        }
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Logger2.warn(TAG, "no camera permission");
            notifyError(1);
            return;
        }
        CameraManager manager = getCameraManager();
        try {
            cameraId = findBackCamera(manager);
            if (cameraId == null) {
                Logger2.warn(TAG, "no camera");
                notifyError(2);
                return;
            }
            Integer orientation = manager.getCameraCharacteristics(cameraId)
                    .get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation == null ? 90 : orientation;
            manager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    opening = false;
                    cameraDevice = camera;
                    for (CameraListener listener : cameraListeners) {
                        listener.onCameraOpened(CameraView.this);
                    }
                    for (Callback callback : callbacks) {
                        callback.onCameraOpened(CameraView.this);
                    }
                    if (previewRequested) {
                        createSession();
                    }
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    opening = false;
                    camera.close();
                    cameraDevice = null;
                    session = null;
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    opening = false;
                    camera.close();
                    cameraDevice = null;
                    session = null;
                    notifyError(error);
                }
            }, mainHandler);
            opening = true;
        } catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
            Logger2.error(TAG, "open camera failed: " + e.getMessage());
            notifyError(3);
        }
    }

    private void createSession() {
        SurfaceTexture texture = textureView.getSurfaceTexture();
        if (cameraDevice == null || texture == null) {
            return;
        }
        texture.setDefaultBufferSize(FRAME_WIDTH, FRAME_HEIGHT);
        Surface previewSurface = new Surface(texture);
        imageReader = ImageReader.newInstance(FRAME_WIDTH, FRAME_HEIGHT, ImageFormat.YUV_420_888, 2);
        imageReader.setOnImageAvailableListener(this::onImageAvailable, mainHandler);
        try {
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(previewSurface);
            previewBuilder.addTarget(imageReader.getSurface());
            List<Surface> outputs = new ArrayList<>(Arrays.asList(previewSurface, imageReader.getSurface()));
            cameraDevice.createCaptureSession(outputs, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession captureSession) {
                    session = captureSession;
                    repeatPreview();
                    for (CameraListener listener : cameraListeners) {
                        listener.onPreviewReady(CameraView.this);
                    }
                    for (Callback callback : callbacks) {
                        callback.onPreviewStarted();
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession captureSession) {
                    Logger2.error(TAG, "session configure failed");
                    notifyError(4);
                }
            }, mainHandler);
        } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
            Logger2.error(TAG, "create session failed: " + e.getMessage());
            notifyError(4);
        }
    }

    private void repeatPreview() {
        if (session == null || previewBuilder == null) {
            return;
        }
        previewBuilder.set(CaptureRequest.CONTROL_AE_MODE, flashMode == FLASH_AUTO
                ? CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH
                : flashMode == FLASH_ON ? CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH
                : CaptureRequest.CONTROL_AE_MODE_ON);
        previewBuilder.set(CaptureRequest.FLASH_MODE, flashMode == FLASH_TORCH
                ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
        Rect active = getActiveArray();
        if (active != null) {
            int cropW = (int) (active.width() / zoom);
            int cropH = (int) (active.height() / zoom);
            int left = (active.width() - cropW) / 2;
            int top = (active.height() - cropH) / 2;
            previewBuilder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + cropW, top + cropH));
        }
        try {
            session.setRepeatingRequest(previewBuilder.build(), null, mainHandler);
        } catch (CameraAccessException | IllegalStateException | IllegalArgumentException e) {
            Logger2.error(TAG, "repeat preview failed: " + e.getMessage());
        }
    }

    private void onImageAvailable(ImageReader reader) {
        Image image;
        try {
            image = reader.acquireLatestImage();
        } catch (IllegalStateException e) {
            return;
        }
        if (image == null) {
            return;
        }
        try {
            dispatchFrame(image);
        } finally {
            image.close();
        }
    }

    private void dispatchFrame(Image image) {
        int rotation = sensorOrientation;
        if (!bitmapRequests.isEmpty() && textureView.isAvailable()) {
            Bitmap bitmap = textureView.getBitmap();
            for (Consumer<Bitmap> request : bitmapRequests) {
                bitmapRequests.remove(request);
                request.accept(bitmap);
            }
        }
        if (pictureRequested) {
            pictureRequested = false;
            for (CameraListener listener : cameraListeners) {
                listener.onImageCaptured(this, image, rotation);
            }
            for (Callback callback : callbacks) {
                callback.onPictureToken(this, image, rotation);
            }
            return;
        }
        for (CameraListener listener : cameraListeners) {
            listener.onPreviewFrame(this, image, rotation);
        }
        for (Callback callback : callbacks) {
            callback.onFrame(this, image, rotation);
        }
    }

    private void notifyError(int errorCode) {
        for (Callback callback : callbacks) {
            callback.onCameraError(this, errorCode);
        }
    }

    private void closeCamera() {
        boolean wasOpen = cameraDevice != null;
        if (session != null) {
            session.close();
            session = null;
            for (Callback callback : callbacks) {
                callback.onPreviewStopped(this);
            }
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        previewBuilder = null;
        if (wasOpen) {
            for (CameraListener listener : cameraListeners) {
                listener.onCameraClosed(this);
            }
            for (Callback callback : callbacks) {
                callback.onCameraClosed(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        closeCamera();
        super.onDetachedFromWindow();
    }
}
