/*
 * Opens a capture session for a camera device, drives its repeating preview request, and takes
 * still pictures into two image readers. Setup runs in this order: setPreviewSize and
 * setCaptureSize, then onCameraOpened, then prepareImageReaders, then createPreviewSession.
 * onConfigured stores the session once it is ready. Every preview change (flash, focus, metering,
 * zoom) goes through one cached preview builder, so each change keeps the settings made before it.
 * A still capture starts in runCaptureStep and may run an AE precapture state machine driven by
 * preview results. After the still capture completes, resetTriggerState returns to plain preview
 * and sets that machine back to 0.
 */
package camera.preview;

import app.camera2.CameraUtils;

import app.camera2.GlobalCameraManager;

import params.SessionKeys;

import provider.CameraStateProvider;
import provider.SurfaceProvider;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.core.os.ExecutorCompat;

import java.util.Arrays;
import java.util.concurrent.Executor;

/**
 * Manages camera session lifecycle, capture requests, and image readers.
 * Encapsulates session state management, capture requests, and image reader lifecycle.
 */
public class CameraSessionManager {
    private static final String TAG = "SessionManager";
    /**
     * Reports whether the device is open, and receives session notifications and numeric error
     * codes from every catch block.
     */
    public final CameraStateProvider cameraStateProvider;

    // Core session components
    public CameraCaptureSession captureSession;
    public CameraDevice cameraDevice;
    public CameraCharacteristics cameraCharacteristics;
    public ImageReader previewImageReader;
    public ImageReader captureImageReader;
    public Handler handler;
    public SurfaceProvider surfaceProvider;
    public CameraCallbacks.ImageListener imageListener;

    // Request management components
    public RequestFactory requestFactory;
    /**
     * Built lazily by getPreviewRequestBuilder and shared by every preview method, so each set()
     * call stays on it for all later requests; onCameraOpened clears it so the next call rebuilds
     * it from the new device.
     */
    public CaptureRequest.Builder previewRequestBuilder;
    public CaptureRequest.Builder stillRequestBuilder;

    // Camera settings
    public int displayRotation;
    /**
     * Only sendFlashRequest with repeat true writes this field. runCaptureStep and the still
     * capture callback compare it with 2 and 0 to choose the flash path.
     */
    public int flashMode;
    /**
     * setZoomRatio only stores this value; it reaches the sensor when updateCropRegion or
     * sendPreviewRequest builds a request from it.
     */
    public float zoomRatio = 1;

    // Display size
    public Size previewSize;
    public Size captureSize;

    // Capture state tracking
    public CaptureRequest previewRequest;

    // Constants
    private static final int STATE_WAITING_LOCK = 1;
    private static final int STATE_PRECAPTURE = 2;
    private static final int STATE_WAITING_NON_PRECAPTURE = 3;
    private static final int STATE_PICTURE_TAKEN = 4;

    /**
     * 0 is the idle value and matches none of the STATE_ constants, so processCaptureState ignores
     * results until triggerAECaptureSequence sets STATE_PRECAPTURE; resetTriggerState puts it back
     * to 0.
     */
    public int precaptureState = 0;
    /**
     * Starts at -1, which no AF state takes, so the first non-null AF state reported is always
     * passed to the listener.
     */
    public int lastAfState = -1;

    // Capture settings
    public int imageFormat = ImageFormat.YUV_420_888;

    // Session callbacks
    public final ImageReader.OnImageAvailableListener stillImageListener = this::onStillImageAvailable;
    /**
     * Both listeners are bound to this instance and are attached to the readers in
     * prepareImageReaders, so images are delivered on the same handler as the capture callbacks.
     */
    public final ImageReader.OnImageAvailableListener previewImageListener = this::onPreviewImageAvailable;

    public CameraCaptureSession.StateCallback sessionStateCallback;
    public CameraCaptureSession.CaptureCallback previewCaptureCallback;
    public CameraCaptureSession.CaptureCallback stillCaptureCallback;

    /**
     * Posted rather than called directly, so the still capture runs on the handler thread after
     * any capture callback currently running has returned.
     */
    public final Runnable stillPictureRunnable = new Runnable() {
        @Override
        public void run() {
            captureStillPicture();
        }
    };

    /**
     * Sends flash mode 3 as a repeating preview request and waits a fixed 1000 ms before
     * capturing, instead of waiting on the AE state machine.
     */
    public final Runnable flashThenCaptureRunnable = new Runnable() {
        @Override
        public void run() {
            // repeat is false, so the flashMode field keeps its value. The callback is null, so
            // previewCaptureCallback gets no results while this request repeats.
            sendFlashRequest(3, null, false);
            handler.removeCallbacks(stillPictureRunnable);
            // Removing any pending copy first means repeated triggers within the delay produce a
            // single still capture.
            handler.postDelayed(stillPictureRunnable, 1000L);
        }
    };

    /**
     * Creates a new CameraSessionManager.
     */
    public CameraSessionManager(Handler handler, CameraStateProvider cameraStateProvider) {
        this.cameraStateProvider = cameraStateProvider;
        this.handler = handler;
        // Callbacks are created here so they exist before any session is opened; the factory still
        // needs initialize() from onCameraOpened before it can build requests.
        this.requestFactory = new RequestFactory();

        // Initialize capture callbacks
        initializeCallbacks();
    }

    /**
     * Initialize capture callbacks.
     */
    private void initializeCallbacks() {

        // Session state callback
        sessionStateCallback = new CameraCaptureSession.StateCallback() {
            // Runs on the handler-backed executor passed in createPreviewSession. The session is
            // kept only while both readers are still open, which guards against a close that
            // happened while configuration was in flight.
            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                if (session.getDevice() == null || previewImageReader == null || captureImageReader == null) {
                    Log.d(TAG, " session onConfigured getDevice is null.");
                    return;
                }
                Log.d(TAG, " session onConfigured id:" + session.getDevice().getId());
                // Storing the session is what makes isCameraReady true, and every request method
                // checks that first.
                captureSession = session;
                cameraStateProvider.notifySessionClosed();
            }

            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                Log.d(TAG, "create session fail id:" + session.getDevice().getId());
                cameraStateProvider.notifySessionClosed();
            }

            @Override
            public void onClosed(@NonNull CameraCaptureSession session) {
                Log.d(TAG, "session onClosed id:" + session.getDevice().getId());
                cameraStateProvider.notifySessionClosed();
            }
        };

        // Preview capture callback
        previewCaptureCallback = new CameraCaptureSession.CaptureCallback() {
            // Called for each completed preview frame. It feeds the AF listener and advances the
            // precapture state machine; the same steps run on partial results in
            // onCaptureProgressed.
            @Override
            public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                           @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                // Frames that arrive after release, or before the session is stored, are dropped
                // here, so processCaptureState cannot start a capture on a closed session.
                if (!isCameraReady() || previewImageReader == null) {
                    Log.e(TAG, "camera not Configured:stop mPreviewCallback onCaptureCompleted");
                    return;
                }
                // AF is checked before the capture state is processed, so the listener hears of a
                // focus lock before any capture that the lock sets off.
                updateAfState(result);
                processCaptureState(result);
                imageListener.onPreviewCompleted();
            }

            @Override
            public void onCaptureFailed(@NonNull CameraCaptureSession session,
                                        @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
                Log.w(TAG, "onCaptureFailed reason:" + failure.getReason());
            }

            @Override
            public void onCaptureProgressed(@NonNull CameraCaptureSession session,
                                            @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
                if (!isCameraReady() || previewImageReader == null) {
                    Log.e(TAG, "camera not Configured:stop mPreviewCallback onCaptureProgressed");
                    return;
                }
                updateAfState(partialResult);
                processCaptureState(partialResult);
            }
        };

        // Still capture callback
        stillCaptureCallback = new CameraCaptureSession.CaptureCallback() {
            // Marks the moment the sensor starts exposing the still frame, before the image
            // reaches captureImageReader.
            @Override
            public void onCaptureStarted(@NonNull CameraCaptureSession session,
                                         @NonNull CaptureRequest request, long timestamp, long frameNumber) {
                super.onCaptureStarted(session, request, timestamp, frameNumber);
                Log.i(TAG, "capture start");
                imageListener.onCaptureStarted();
            }

            @Override
            public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
                super.onCaptureProgressed(session, request, partialResult);
            }

            // Restores the preview once the still frame is done. With flash mode 2 or 0, the flash
            // request is first put back on the repeating preview, and the trigger reset waits for
            // its first completed frame. Any other mode resets at once.
            @Override
            public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                           @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                Log.i(TAG, "capture complete");
                if (!isCameraReady()) {
                    Log.e(TAG, "camera not Configured:stop mCaptureCallback onCaptureCompleted");
                    return;
                }
                if (2 == flashMode ||
                        0 == flashMode) {
                    // repeat is false, so the stored flashMode is re-applied without changing it.
                    sendFlashRequest(flashMode, new CameraCaptureSession.CaptureCallback() {
                        @Override
                        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                            resetTriggerState();
                        }
                    }, false);
                } else {
                    resetTriggerState();
                }
            }
        };
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    // ==================== Camera State Management ====================

    public boolean isCameraReady() {
        // Both conditions are needed: the provider can report the device open before onConfigured
        // has stored a session.
        return (cameraStateProvider.isOpen() && null != captureSession);
    }

    public final void updateAfState(CaptureResult result) {
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        // Unboxes afState to compare it with the int field, so only a real change of state
        // notifies the listener; a result with no AF key is skipped.
        if (null != afState && lastAfState != afState) {
            lastAfState = afState;
            imageListener.onAfStateChanged(afState);
        }
    }

    public void restartPreview() {
        if (!isCameraReady() || previewImageReader == null) {
            Log.e(TAG, "camera not Configured:stop sendRestartPreviewRequest");
            return;
        }
        // sendPreviewRequest repeats the same readiness check, so the duplicate guard here only
        // adds a distinct log message.
        sendPreviewRequest();
    }

    public final void stopRepeatingRequest () {
        try {
            // Callers check isCameraReady first (stopPreview does), because captureSession is used
            // here without a null check.
            captureSession.stopRepeating();
        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "send repeating request error:" + e.getMessage());
            cameraStateProvider.onError(116);
        }
    }

    /**
     * Run the precapture sequence for capturing a still image. This method should be called when
     * we get a response in {@link #previewCaptureCallback} from the lock.
     */
    public final void triggerAECaptureSequence() {
        if (!isCameraReady() || previewImageReader == null) {
            Log.e(TAG, "camera not Configured:stop triggerAECaptureSequence");
            return;
        }
        try {
            // Changes the shared builder, so the START trigger stays on it until resetTriggerState
            // sets it back to IDLE.
            CaptureRequest.Builder builder = getPreviewRequestBuilder();
            builder.set( CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            // Set before the capture is sent, so the first result of this request is already
            // matched against the STATE_PRECAPTURE case.
            precaptureState = STATE_PRECAPTURE;
            // A one-shot capture rather than a repeating request, so the trigger fires once while
            // the repeating preview keeps running.
            captureSafely(builder.build(), previewCaptureCallback, handler);
        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "exception in triggerAECaptureSequence " + e.getMessage());
            cameraStateProvider.onError(112);
        }
    }

    public final void captureSafely(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        try {
            // If the session has been released, the request is dropped with a log entry and no
            // error code, unlike the exception path.
            if (captureSession != null)
                captureSession.capture(request, callback, handler);
            else {
                Log.e(TAG, "cameraSession is null");
            }
        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "send capture request error:" + e.getMessage());
            cameraStateProvider.onError(117);
        }
    }


    /**
     * Capture a still picture. Called after the precapture sequence or directly when no
     * flash sequence is needed.
     */
    public final void captureStillPicture() {
        if (!isCameraReady() || captureImageReader == null) {
            Log.e(TAG, "camera not Configured:stop sendStillPictureRequest");
            return;
        }
        try {
            // Computed from the sensor characteristics and the current displayRotation, so setting
            // displayRotation before capture changes the orientation written into the still.
            int jpegRotation = CameraUtils.getJpegRotation(cameraCharacteristics, displayRotation);
            // isNew is false, so this is the cached still builder. The later call with the same
            // arguments returns the same object, so the values copied onto it here are the ones
            // that buildStillRequest receives.
            CaptureRequest.Builder stillRequestBuilder = getStillRequestBuilder(false, captureImageReader.getSurface());
            // Merge parameters from preview builder into still builder
            CaptureRequest.Builder previewBuilder = getPreviewRequestBuilder();

            // CONTROL_AE_MODE - Auto-exposure mode
            Integer aeMode = previewBuilder.get(CaptureRequest.CONTROL_AE_MODE);

            // CONTROL_AF_MODE - Auto-focus mode (AUTO, CONTINUOUS_PICTURE, etc.)
            Integer afMode = previewBuilder.get(CaptureRequest.CONTROL_AF_MODE);

            // FLASH_MODE - Flash mode
            Integer flashMode = previewBuilder.get(CaptureRequest.FLASH_MODE);

            // SCALER_CROP_REGION - Active crop region of the sensor for zoom and framing
            Rect sensorCropRegion = previewBuilder.get(CaptureRequest.SCALER_CROP_REGION);

            // Apply parameters to still builder
            stillRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, aeMode);
            stillRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, afMode);
            stillRequestBuilder.set(CaptureRequest.FLASH_MODE, flashMode);
            stillRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, sensorCropRegion);

            // CONTROL_ZOOM_RATIO (API 30+ only)
            if (GlobalCameraManager.getInstance().hasPhysicalCameraIds(cameraCharacteristics)) {
                // Copied only when the device reports physical camera ids, the same condition
                // under which updateCropRegion sets the ratio on the preview builder.
                Float zoomRatio = previewBuilder.get(CaptureRequest.CONTROL_ZOOM_RATIO);
                stillRequestBuilder.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoomRatio);
            }

            // Build using RequestFactory for consistency
            CaptureRequest stillRequest = requestFactory.buildStillRequest(getStillRequestBuilder(false, captureImageReader.getSurface()), jpegRotation);
            // Capture the still picture
            captureSafely(stillRequest, stillCaptureCallback, handler);
        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "exception in sendStillPictureRequest " + e.getMessage());
            cameraStateProvider.onError(106);
        }
    }

    public void setFlashMode(int flashMode, boolean repeat) {
        sendFlashRequest(flashMode, previewCaptureCallback, repeat);
    }

    public final void processCaptureState(CaptureResult result) {
        // Worked path: triggerAECaptureSequence sets 2. A result with AE PRECAPTURE moves the
        // state to 3. A later result whose AE state is anything but PRECAPTURE (for example
        // CONVERGED) sets 4 and captures. States 0 and 4 have no case, so later frames start
        // nothing more.
        switch (precaptureState) {
            case STATE_WAITING_LOCK: {
                // Waiting for the focus lock
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                // Without an AF state the lock cannot be confirmed, so the picture is taken at
                // once; precaptureState is not changed in this branch.
                if (afState == null) {
                    captureStillPicture();
                } else if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState
                        || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState) {
                    // CONTROL_AE_STATE can be null on some devices
                    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                    // AE not yet converged after the focus lock runs the precapture trigger first.
                    // A converged or missing AE state goes straight to capture.
                    if (aeState != null && aeState != CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        triggerAECaptureSequence();
                    } else {
                        precaptureState = STATE_PICTURE_TAKEN;
                        captureStillPicture();
                    }
                }
                break;
            }
            case STATE_PRECAPTURE: {
                // A null AE state, or PRECAPTURE, or FLASH_REQUIRED counts as the precapture
                // having started. Any other value keeps waiting in this state.
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // CONTROL_AE_STATE can be null on some devices
                if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE || aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                    precaptureState = STATE_WAITING_NON_PRECAPTURE;
                }
                break;
            }
            case STATE_WAITING_NON_PRECAPTURE: {
                // CONTROL_AE_STATE can be null on some devices
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // Leaves as soon as AE is no longer in PRECAPTURE. A null state leaves at once, so
                // devices that do not report AE state still capture.
                if (aeState == null ||
                        aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    precaptureState = STATE_PICTURE_TAKEN;
                    captureStillPicture();
                }
                break;
            }
        }
    }

    /**
     * Ends a capture cycle: clears both triggers on the shared builder, restores the repeating
     * preview with previewCaptureCallback, and sends one extra capture so the IDLE values are
     * applied right away.
     */
    public final void resetTriggerState() {
        if (!isCameraReady()) {
            Log.e(TAG, "camera not Configured:stop resetTriggerState");
            return;
        }
        try {
            // Set back to idle before the request is sent, so results from the restored preview do
            // not re-enter the precapture cases.
            precaptureState = 0;
            CaptureRequest.Builder builder =  getPreviewRequestBuilder();
            // Reset the auto-focus trigger
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            // After this, the camera will go back to the normal state of preview.
            builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);

            CaptureRequest previewRequest = builder.build();
            // Replaces any repeating request set during the capture, including the flash request
            // sent with a null callback, so preview results flow to previewCaptureCallback again.
            setRepeatingRequest(previewRequest,  previewCaptureCallback, handler);
            captureSafely(previewRequest, previewCaptureCallback, handler);
        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "exception in resetTriggerState " + e.getMessage());
            cameraStateProvider.onError(111);
        }
    }

    // ==================== Request Building ====================

    /**
     * Gets the still request builder.
     */
    public final CaptureRequest.Builder getStillRequestBuilder(boolean isNew, Surface surface) throws CameraAccessException {

        // isNew builds a fresh builder that is not cached, so changes to it never reach
        // stillRequestBuilder.
        if (isNew) {
            return createRequestBuilder(CameraDevice.TEMPLATE_STILL_CAPTURE, surface);
        }
        // The surface argument is used only when the builder is first created; later calls return
        // the cached builder with its first target, whatever surface they pass.
        if (stillRequestBuilder == null) {
            stillRequestBuilder = createRequestBuilder(CameraDevice.TEMPLATE_STILL_CAPTURE, surface);
        }
        return stillRequestBuilder;
    }

    // ==================== Image Readers ====================
    public void onCameraOpened(CameraDevice cameraDevice, CameraCharacteristics characteristics) {
        this.cameraDevice = cameraDevice;
        this.cameraCharacteristics = characteristics;
        this.requestFactory.initialize(characteristics);
        // Builders belong to one CameraDevice, so both are cleared and rebuilt lazily against the
        // new device on their next use.
        this.previewRequestBuilder = null;
        this.stillRequestBuilder = null;
    }

    public void prepareImageReaders(int format) {
        Log.e(TAG, "prepareOutputSize_release_start:" + Thread.currentThread().getId());
        // Old readers are closed before new ones are created. Their surfaces must not stay in any
        // session, which is why createPreviewSession must be called again after this.
        if (null != captureImageReader) {
            captureImageReader.close();
            captureImageReader = null;
        }
        if (null != previewImageReader) {
            previewImageReader.close();
            previewImageReader = null;
        }
        Log.e(TAG, "prepareOutputSize_release_end:" + Thread.currentThread().getId());
        // One buffer is enough for the still reader because onStillImageAvailable closes each
        // image before the next one arrives; the preview reader gets 3 to absorb frame bursts.
        int maxImages = 1;
        // Needs setCaptureSize and setPreviewSize first; a null size throws here.
        captureImageReader = ImageReader.newInstance(captureSize.getWidth(), captureSize.getHeight(), format, maxImages);
        captureImageReader.setOnImageAvailableListener(stillImageListener, handler);
        previewImageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), format, 3);
        previewImageReader.setOnImageAvailableListener(previewImageListener, handler);
    }

    public final void onStillImageAvailable(ImageReader reader) {
        // try-with-resources closes the image when the listener returns, so the listener must copy
        // any data it needs before returning.
        try (Image image = reader.acquireNextImage()) {
            if (image != null) {
                // Rotation is computed for each image from the current displayRotation, not from
                // the value in use when the capture was requested.
                int rotation = CameraUtils.getJpegRotation(cameraCharacteristics, displayRotation);
                imageListener.onStillImage(image, reader.getWidth(), reader.getHeight(), rotation);
            }
        }
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void updateCropRegion() {
        try {
            if (!isCameraReady() || previewImageReader == null) {
                Log.e(TAG, "camera not Configured:stop sendCropRegionRequest");
                return;
            }

            CaptureRequest.Builder builder = getPreviewRequestBuilder();
            // The crop region comes from zoomRatio and the sensor characteristics and is set on
            // the shared builder, so later preview requests keep this zoom.
            Rect cropRegion = CameraUtils.computeCropRegion(zoomRatio, cameraCharacteristics);
            builder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);

            // Devices with physical camera ids also get CONTROL_ZOOM_RATIO, so both zoom controls
            // carry the same ratio.
            if (GlobalCameraManager.getInstance().hasPhysicalCameraIds(cameraCharacteristics)) {
                builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, zoomRatio);
            }

            setRepeatingRequest(builder.build(), previewCaptureCallback, handler);
        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "exception in sendCropRegionRequest " + e.getMessage());
            cameraStateProvider.onError(109);
        }
    }

    /**
     * 设置对焦模式
     */
    public void setFocusMode(int controlValue) {
        if (!isCameraReady() || previewImageReader == null) {
            Log.e(TAG, "camera not Configured:stop sendControlFocusModeRequest");
            return;
        }

        Log.d(TAG, "focusMode:" + controlValue);
        try {
            // The factory applies the mode to the shared builder and returns the built request, so
            // the focus mode stays for later preview requests too.
            CaptureRequest request = requestFactory.applyFocusMode(
                    getPreviewRequestBuilder(), controlValue);
            setRepeatingRequest(request, previewCaptureCallback, handler);
        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "exception in sendControlFocusModeRequest " + e.getMessage());
            cameraStateProvider.onError(106);
        }
    }

    public void setZoomRatio(float ratio) {
        // No request is sent here; call updateCropRegion or sendPreviewRequest to apply the new
        // ratio.
        zoomRatio = ratio;
    }

    /**
     * 触发 AF/AE 对焦测光
     */
    public void setMeteringRegions(MeteringRectangle afRect, MeteringRectangle aeRect) {
        if (!isCameraReady() || previewImageReader == null) {
            Log.e(TAG, "camera not Configured:stop sendControlAfAeRequest");
            return;
        }

        try {
            CaptureRequest.Builder builder = getPreviewRequestBuilder();
            CaptureRequest request = requestFactory.applyMeteringRegions(builder, afRect, aeRect);
            setRepeatingRequest(request, previewCaptureCallback, handler);

            // The trigger is set after the repeating request was built, so only this one-shot
            // capture carries it. It stays on the cached builder until resetTriggerState sets it
            // back to IDLE.
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            captureSafely(builder.build(), null, handler);
        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "exception in sendControlAfAeRequest " + e.getMessage());
            cameraStateProvider.onError(105);
        }
    }

    /**
     * 将当前闪光灯模式重新应用到预览请求构建器
     */
    public void updateRequestFromSettings() {
        try {
            if (!isCameraReady() || previewImageReader == null) {
                Log.e(TAG, "camera not Configured:stop updateRequestFromSetting");
                return;
            }

            // 仅应用闪光灯（变更）
            requestFactory.applyFlashMode(
                    getPreviewRequestBuilder(), flashMode);

        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "exception in updateRequestFromSetting " + e.getMessage());
            cameraStateProvider.onError(110);
        }
    }

    /**
     * 设置自定义标签会话参数
     */
    public final void setCustomParameter(SessionConfiguration sessionCfg,
                                      CaptureRequest.Key<Integer> key, int mode) {
        try {
            // Both builders must already exist, so createPreviewSession creates them before
            // calling this; the value stays on them for later requests.
            previewRequestBuilder.set(key, mode);
            stillRequestBuilder.set(key, mode);
            // Session parameters are read from a request built off the preview builder, so any
            // settings already on it go into the session configuration too.
            sessionCfg.setSessionParameters(previewRequestBuilder.build());
            Log.i(TAG, "set custom labels success: " + key);
        } catch (IllegalArgumentException e) {
            Log.i(TAG, "set custom labels fail " + key + e.getMessage());
        }
    }

    /**
     * Sends a preview request with applied settings.
     */
    public void sendPreviewRequest() {
        if (!isCameraReady() || previewImageReader == null) {
            Log.e(TAG, "camera not Configured:stop sendControlAfAeRequest");
            return;
        }

        try {
            CaptureRequest.Builder builder = getPreviewRequestBuilder();
            CaptureRequest request = requestFactory.buildPreviewRequest(builder, zoomRatio);

            // Keeps only the first preview request built. Later calls still send their new request
            // but leave this field unchanged.
            if (previewRequest == null) {
                previewRequest = request;
            }

            // Replaces whatever request is repeating, so any request set earlier with another
            // callback stops here.
            setRepeatingRequest(request, previewCaptureCallback, handler);

        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "exception in sendPreviewRequest " + e.getMessage());
            cameraStateProvider.onError(104);
        }
    }

    /**
     * Sets preview size.
     *
     * @param size The preview size to use.
     */
    public void setPreviewSize(Size size) {
        this.previewSize = size;
    }

    /**
     * Sets flash mode.
     *
     * @param flashMode The flash mode to use.
     */
    public void sendFlashRequest(int flashMode, CameraCaptureSession.CaptureCallback callback, boolean repeat) {
        Log.d(TAG, "flash value:" + flashMode);
        try {
            // The mode is stored before the readiness check, so a mode chosen while no session
            // exists is kept and can be applied later by updateRequestFromSettings.
            if (repeat) this.flashMode = flashMode;

            if (!isCameraReady() || previewImageReader == null) {
                Log.e(TAG, "camera not Configured:stop sendFlashRequest");
                return;
            }
            // The mode is applied to the shared builder, so it also stays in every later preview
            // request built from it.
            CaptureRequest request = requestFactory.applyFlashMode(
                    getPreviewRequestBuilder(), flashMode);
            // The caller's callback becomes the preview's only callback; passing null means
            // processCaptureState and updateAfState receive no results until another repeating
            // request is set.
            setRepeatingRequest(request, callback, handler);
        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "exception in sendFlashRequest " + e.getMessage());
            cameraStateProvider.onError(108);
        }
    }

    /**
     * Sets capture size.
     *
     * @param size The capture size to use.
     */
    public void setCaptureSize(Size size) {
        this.captureSize = size;
    }

    /**
     * Sends stop preview request.
     */
    public void stopPreview() {
        if (!isCameraReady() || previewImageReader == null) {
            Log.e(TAG, "camera not Configured:stop sendStopPreviewRequest");
            return;
        }
        stopRepeatingRequest();
    }

    /**
     * 获取或创建预览请求构建器。
     */
    public final CaptureRequest.Builder getPreviewRequestBuilder() throws CameraAccessException {
        // Needs surfaceProvider from createPreviewSession and previewImageReader from
        // prepareImageReaders; both targets are added only when the builder is first created.
        if (previewRequestBuilder == null) {
            previewRequestBuilder =
                    createRequestBuilder(CameraDevice.TEMPLATE_PREVIEW, surfaceProvider.getSurface());
            // Preview frames go both to the display surface and to previewImageReader, which feeds
            // onPreviewImageAvailable.
            previewRequestBuilder.addTarget(previewImageReader.getSurface());
        }
        return previewRequestBuilder;
    }

    public final void setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
        try {
            // Assumes a non-null session. Every caller checks isCameraReady before reaching this
            // line.
            captureSession.setRepeatingRequest(request, callback, handler);
        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "send repeating request error:" + e.getMessage());
            cameraStateProvider.onError(115);
        }
    }

    /**
     * Releases all session resources.
     */
    public void release() {
        try {
            Log.i(TAG, "release_cameraSession: " + Thread.currentThread().getId());
            // The session is closed before the readers so that no request still targets their
            // surfaces when they close.
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            Log.i(TAG, "release_start: " + Thread.currentThread().getId());
            // Nulling the readers makes hasImageReaders false and makes the preview guards in the
            // other methods stop early.
            if (null != captureImageReader) {
                captureImageReader.close();
                captureImageReader = null;
            }
            if (null != previewImageReader) {
                previewImageReader.close();
                previewImageReader = null;
            }
            Log.i(TAG, "release_end: " + Thread.currentThread().getId());

        } catch (IllegalStateException | SecurityException e) {
            Log.e(TAG, "exception in release " + e.getMessage());
            cameraStateProvider.onError(119);
        }
    }

    /**
     * Creates a new capture request.
     *
     * @param template The template to use.
     * @param surface  The surface to use.
     * @return The created request builder.
     */
    public final CaptureRequest.Builder createRequestBuilder(
            int template, Surface surface) throws CameraAccessException {
        // Throws if onCameraOpened has not supplied a device.
        CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(template);
        builder.addTarget(surface);
        return builder;
    }

    public final void onPreviewImageAvailable(ImageReader reader) {
        // Same contract as onStillImageAvailable: a null image is skipped and each image is closed
        // once the listener returns.
        try (Image image = reader.acquireNextImage()) {
            if (image != null) {
                int rotation = CameraUtils.getJpegRotation(cameraCharacteristics, displayRotation);
                imageListener.onPreviewImage(image, reader.getWidth(), reader.getHeight(), rotation);
            }
        }
    }

    /**
     * Checks if image readers are initialized.
     *
     * @return True if image readers are initialized.
     */
    public boolean hasImageReaders() {
        // True only between prepareImageReaders and release.
        return previewImageReader != null && captureImageReader != null;
    }

    /**
     * Creates a capture session.
     */
    public void createPreviewSession(SurfaceProvider surfaceProvider, CameraCallbacks.ImageListener imageListener) {
        this.imageListener = imageListener;
        this.surfaceProvider = surfaceProvider;
        try {
            // Both builders are created before the session so that setCustomParameter can set its
            // key on each of them.
            getPreviewRequestBuilder();
            // Throws a NullPointerException here if prepareImageReaders has not run; that
            // exception is not in the catch list.
            getStillRequestBuilder(false, captureImageReader.getSurface());
            // The same handler thread runs the session callbacks, the capture callbacks and the
            // image listeners, so the state they share is only touched from that thread.
            Executor executor = ExecutorCompat.create(handler);
            SessionConfiguration sessionCfg = new SessionConfiguration(
                    SessionConfiguration.SESSION_REGULAR,
                    Arrays.asList(
                            new OutputConfiguration(surfaceProvider.getSurface()),
                            new OutputConfiguration(previewImageReader.getSurface()),
                            new OutputConfiguration(captureImageReader.getSurface())
                    ),
                    executor,
                    sessionStateCallback
            );
            // Session parameters must be set before createCaptureSession; an
            // IllegalArgumentException inside is logged and the session is still created without
            // the key.
            setCustomParameter(sessionCfg, SessionKeys.customLabelKey, 1);
            // The result arrives later in sessionStateCallback; isCameraReady stays false until
            // onConfigured stores the session.
            cameraDevice.createCaptureSession(sessionCfg);
        } catch (CameraAccessException | IllegalStateException | SecurityException | IllegalArgumentException e) {
            Log.e(TAG, "exception in createPreviewSession " + e.getMessage());
            cameraStateProvider.onError(102);
        }
    }

    /**
     * Initiate a still image capture.
     */
    public void runCaptureStep() {
        if (!isCameraReady()) {
            Log.e(TAG, "camera not Configured:stop runCaptureStep");
            return;
        }
        // Flash mode 2 takes the timed flash sequence whenever the factory reports that a flash
        // sequence is needed, with no metering check first.
        if (2 == flashMode && requestFactory.needsFlashSequence()) {
            handler.removeCallbacks(flashThenCaptureRunnable);
            handler.post(flashThenCaptureRunnable);
        } else if (flashMode == 0 && requestFactory.needsFlashSequence()) {
            // Flash mode 0 first sends one metering capture and lets its AE result decide between
            // the flash sequence and a direct capture.
            try {
                // Check whether the scene requires flash before capturing
                CaptureRequest captureRequest = requestFactory.applyFlashMode(getPreviewRequestBuilder(), 0);
                // The decision is made in this callback on the handler thread, and the path it
                // picks is posted rather than run inline.
                captureSafely(captureRequest, new CameraCaptureSession.CaptureCallback() {
                    @Override
                    public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                        // A missing AE state is treated as no flash needed, so the plain still
                        // capture is posted.
                        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                        // When the result has no AE state, the picture is taken without the flash
                        // sequence.
                        if (aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                            handler.removeCallbacks(flashThenCaptureRunnable);
                            handler.post(flashThenCaptureRunnable);
                        } else {
                            handler.removeCallbacks(stillPictureRunnable);
                            handler.post(stillPictureRunnable);
                        }
                    }
                }, handler);
            } catch (CameraAccessException | SecurityException e) {
                Log.e(TAG, "capture flash auto  error");
                cameraStateProvider.onError(114);
            }
        } else {
            // Every other case, including modes other than 0 and 2 or no flash sequence needed,
            // posts a direct still capture without touching the precapture state machine.
            handler.removeCallbacks(stillPictureRunnable);
            handler.post(stillPictureRunnable);
        }
    }
}
