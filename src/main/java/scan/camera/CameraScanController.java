/*
 * Runs a camera code-scanning screen: it binds a back-camera preview and a frame analyzer to the
 * activity, feeds frames to the scan session until that session reports a code, then shows markers
 * over a captured picture and returns the chosen result to the caller. Setup runs through init,
 * which finds views, registers the pinch and click handlers and defers startScanIfPermitted; that
 * leads to startCamera, onCameraProviderReady and bindCamera. Frames arrive on a single background
 * thread in analyzeFrame, while the session calls back into showCodeResult, onZoomAndFocus and
 * onResetUi. The session's code-result flag is shared state: it gates frame processing and is
 * cleared again once a focus attempt ends.
 */
package scan.camera;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import app.lens.tracking.AnalyticsReporter;
import lenscommon.AppContextHolder;
import lenscommon.PermissionType;
import lenscommon.WordChars;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.hihonor.lensscan.R;
import com.hihonor.lensscan.bean.ScanResult;
import com.hihonor.lensscan.view.LensScanBaseActivity;
import com.hihonor.lensscan.widget.ScanFrameView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CameraScanController implements ScanPage, View.OnClickListener {
    public static final String TAG = LogTagBuilder.build("VendorLens_CodeScan_", "MainPage");

    public Activity activity;

    /**
     * Created once in startCamera and reused by later calls, so every listener waits on the same
     * provider lookup.
     */
    public ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    public FrameLayout containerView;

    public ImageView resultImage;

    public PreviewView previewView;

    /**
     * Set only by a successful bind in bindCamera; zoom, focus and getCamera depend on it being
     * non-null.
     */
    public Camera camera;

    public CameraControl cameraControl;

    public WordChars wordChars;

    public SensorManager sensorManager;

    /**
     * Written by sensorListener with the latest light-sensor reading while the listener is
     * registered between onResume and onPause.
     */
    public float lightLevel;

    public ImageView flashButton;

    public ImageView photoButton;

    public ScanFrameView scanFrameView;

    public DisplayMetrics displayMetrics;

    public TextView tipText;

    /**
     * Time of the last accepted marker click, used by onResultClicked to drop clicks that come
     * within 1000 ms of it.
     */
    public long lastClickTime = 0;

    /**
     * Holds the torch state before the next toggle, and toggleTorch passes it to setTorch before
     * flipping it.
     */
    public boolean torchOn = false;

    /**
     * Set at construction and used in reportScanDuration, so the reported time covers the whole
     * life of the controller.
     */
    public long startTime = 0;

    /**
     * Becomes true only in showCodeResult and is reported as 1 or 0 when the screen is destroyed.
     */
    public boolean hasCodeResult;

    public ScaleGestureDetector scaleDetector;

    public RelativeLayout titleLayout;

    /**
     * Single-thread executor for frame analysis, so analyzeFrame never runs on two frames at once.
     */
    public ExecutorService analysisExecutor;

    public ProcessCameraProvider cameraProvider;

    public ImageAnalysis imageAnalysis;

    /**
     * Pinch handler for the preview; returning true tells the detector the event was handled, so
     * each later scale factor is relative to the previous event rather than to the gesture start.
     */
    public final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();
            if (camera != null) {
                ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
                if (zoomState != null) {
                    float currentRatio = zoomState.getZoomRatio();
                    // Pinch zoom is relative to the current ratio: 2.0 × a scale factor of 1.1
                    // gives 2.2, and the result is then clamped in setZoomRatio.
                    setZoomRatio(currentRatio * scale);
                }
            }
            return true;
        }
    };

    public ScanSession callback;

    public boolean photoEnabled = false;

    /**
     * Only a LensScanBaseActivity is accepted; for any other activity the constructor returns
     * early and leaves every field at its default, including a null activity and executor.
     */
    public CameraScanController(Activity activity, boolean isPhotoEnabled) {
        if (!(activity instanceof LensScanBaseActivity)) {
            return;
        }
        this.activity = activity;
        try {
            this.callback = ((LensScanBaseActivity) activity).getScanController();
        } catch (ClassCastException e) {
            Log.e(TAG, e.getMessage());
        }
        startTime = System.currentTimeMillis();
        if (analysisExecutor == null) {
            analysisExecutor = Executors.newSingleThreadExecutor();
        }
        photoEnabled = isPhotoEnabled;
    }

    /**
     * initPreview
     *
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initPreview() {
        // The preview is optional: without it no scan is started and no pinch or touch handling is
        // attached.
        previewView = activity.findViewById(R.id.preview_activity_video_recode);
        if (previewView != null) {
            // Posting defers the start until the UI thread runs the queued action, after init has
            // also run bindViews, initSensor and initAssistant, so bindCamera finds its views
            // bound.
            previewView.post(this::startScanIfPermitted);
            scaleDetector = new ScaleGestureDetector(activity, scaleListener);
            previewView.setOnTouchListener(this::onPreviewTouch);
        }
    }

    /**
     * start scan if permission is granted
     *
     */
    public void startScanIfPermitted() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // TV devices never start scanning; the activity is closed instead.
        if (AppContextHolder.isTvDevice()) {
            Logger2.error(TAG, "startLensScan fail for device is tv");
            activity.finish();
            return;
        }

        boolean hasCameraPermission =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // Without camera permission nothing starts here; onCameraPermissionResult runs this check
        // again once the user has answered.
        if (hasCameraPermission) {
            startCamera();
        }
    }

    /**
     * The answer to the camera permission request: the camera starts when it was granted.
     */
    public void onCameraPermissionResult() {
        startScanIfPermitted();
    }

    /**
     * bindViews
     *
     */
    public final void bindViews() {
        containerView = activity.findViewById(R.id.flContainerView);
        tipText = activity.findViewById(R.id.tvPreviewTip);
        resultImage = activity.findViewById(R.id.ivResult);
        flashButton = activity.findViewById(R.id.flash);
        scanFrameView = activity.findViewById(R.id.scanframe);
        titleLayout = activity.findViewById(R.id.lensScanTitle);
        photoButton = activity.findViewById(R.id.ivImagePhoto);

        // The flash button also receives the click that turnOnTorch performs, so its listener must
        // be set here before that method runs.
        flashButton.setContentDescription("");

        photoButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);

        applyTopMargin(titleLayout);
    }

    /**
     * initAssistant
     *
     */
    public final void initAssistant() {
        wordChars = new WordChars(activity);
        // The callback runs turnOnTorch, which goes through the same click path as a tap on the
        // flash button.
        wordChars.setCallback(this::turnOnTorch);
    }

    /**
     * initSensor
     *
     */
    public final void initSensor() {
        Object service = activity.getSystemService(Context.SENSOR_SERVICE);
        // When the service is not a SensorManager the field stays null, and registerSensor and
        // onPause then skip all sensor work.
        if (service instanceof SensorManager) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        }
    }

    /**
     * stopAssistant
     *
     */
    public void stopAssistant() {
        if (wordChars != null) {
            wordChars.release();
        }
    }

    /**
     * toggleTorch
     *
     */
    public final void toggleTorch() {
        if (flashButton == null) {
            return;
        }

        // Passing the old state works because setTorch negates it: from off, setTorch(false)
        // enables the torch, then the flag becomes true.
        if (!torchOn) {
            flashButton.setImageResource(R.drawable.ic_torch_open);
            setTorch(torchOn);
            torchOn = true;
        } else {
            flashButton.setImageResource(R.drawable.ic_torch_close);
            setTorch(torchOn);
            torchOn = false;
        }
    }

    /**
     * turnOnTorch
     *
     */
    public final void turnOnTorch() {
        // Setting the flag first makes the click land in toggleTorch's second branch, which
        // disables the torch, shows the closed icon and leaves the flag false.
        torchOn = true;
        flashButton.performClick();
    }

    @Override
    public void init() {
        // The order matters: initPreview must run first so its posted start is queued behind the
        // rest of init on the UI thread.
        initPreview();
        bindViews();
        initSensor();
        initAssistant();
    }

    /**
     *  bindCamera
     *
     */
    @SuppressLint("UnsafeOptInUsageError")
    public void bindCamera() {
        // A preview view that is not yet attached has no display; the bind is then skipped and
        // nothing retries it here.
        if (previewView == null || previewView.getDisplay() == null) {
            return;
        }
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
        }

        // Real metrics give the full display size in pixels, used as target resolution and later
        // to map picture coordinates to screen coordinates.
        previewView.getDisplay().getRealMetrics(displayMetrics);
        int rotation = previewView.getDisplay().getRotation();

        // Only onCameraProviderReady is expected to call this, after it has stored the provider
        // from the future.
        if (cameraProvider == null) {
            throw new IllegalStateException("Camera initialization failed.");
        }

        Size size = new Size(displayMetrics.widthPixels, displayMetrics.heightPixels);
        Logger2.error(TAG, "preview size=" + size);
        previewView.setScaleType(androidx.camera.view.PreviewView.ScaleType.FILL_CENTER);

        Preview preview = new Preview.Builder().setTargetResolution(size).setTargetRotation(rotation).build();

        // With KEEP_ONLY_LATEST the analyzer sees only the newest frame and older ones are dropped
        // while analysis is busy.
        imageAnalysis = new ImageAnalysis.Builder()
                .setTargetResolution(size)
                .setTargetRotation(rotation)
                .setImageQueueDepth(0)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();

        imageAnalysis.setAnalyzer(analysisExecutor, this::analyzeFrame);

        // A camera from an earlier bind means use cases are still attached; they are all unbound
        // first so the new preview and analysis can be bound.
        if (camera != null) {
            cameraProvider.unbindAll();
        }

        try {
            // Binding to the activity's lifecycle requires the activity to be a LifecycleOwner;
            // CameraX then opens and closes the camera with it.
            camera = cameraProvider.bindToLifecycle((LifecycleOwner) activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis);
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "mProcessCameraProvider bindToLifecycle failed " + e.getMessage());
            return;
        }
        previewView.setImplementationMode(androidx.camera.view.PreviewView.ImplementationMode.COMPATIBLE);

        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // Torch control in setTorch goes through this stored control, so the torch cannot be
        // toggled before the first successful bind.
        cameraControl = camera.getCameraControl();
        scanFrameView.showFrame();
        tipText.setVisibility(View.VISIBLE);
        flashButton.setVisibility(View.VISIBLE);
        photoButton.setVisibility(photoEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void startCamera() {
        // The session can veto the start, in which case no provider is requested.
        if (callback.shouldSkipStart()) {
            return;
        }

        if (cameraProviderFuture == null) {
            cameraProviderFuture = ProcessCameraProvider.getInstance(activity);
        }

        // The listener runs on the main thread, so the provider lookup and the whole bind happen
        // there; if the future has already completed the listener still runs, just without
        // waiting.
        cameraProviderFuture.addListener(this::onCameraProviderReady, ContextCompat.getMainExecutor(activity));
    }

    public final void onCameraProviderReady() {
        try {
            // The future's get does not block here because the listener only runs after it has
            // completed.
            cameraProvider = cameraProviderFuture.get();
            bindCamera();
        } catch (ExecutionException | InterruptedException e) {
            Logger2.error(TAG, "CameraX init failed " + e.getMessage());
        }
    }

    /**
     * registerSensor
     *
     */
    public final void registerSensor() {
        if (sensorManager != null) {
            // Reading arrives in sensorListener at normal rate until onPause unregisters it.
            Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * sensorListener
     *
     */
    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            lightLevel = event.values[0];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * showMultiCodeTip
     *
     * @param codeResult codeResult
     */
    public final void showMultiCodeTip(final List<ScanResult> codeResult) {
        // One code hides the tip entirely; two or more show the multi-code prompt.
        if (codeResult.size() > 1) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(R.string.prompt_multi_code);
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    /**
     * analyze frame
     *
     * @param image input image
     */
    public final void analyzeFrame(ImageProxy image) {
        // While the session reports a result, frames are skipped; the flag is cleared again by
        // startFocus so analysis resumes afterwards.
        if (!callback.hasCodeResult().get()) {
            callback.processFrame(image.getImage(), image.getWidth(), image.getHeight());
        }
        // Closing every frame, processed or not, is needed for CameraX to deliver the next one to
        // the analyzer.
        image.close();
    }

    /**
     * Null checks let this run from onResume before or after views exist, unlike resetToScan which
     * needs them bound.
     */
    public final void clearResults() {
        if (containerView != null) {
            for (int i = 0; i < containerView.getChildCount(); i++) {
                ((ImageView) containerView.getChildAt(i)).clearAnimation();
            }
            containerView.removeAllViews();
        }
        if (resultImage != null && resultImage.getVisibility() == View.VISIBLE) {
            resultImage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the screen to live scanning after markers were shown, and tells the session to reset
     * so new frames are processed again.
     */
    public final void resetToScan() {
        for (int i = 0; i < containerView.getChildCount(); i++) {
            if (containerView.getChildAt(i) instanceof ImageView) {
                ((ImageView) containerView.getChildAt(i)).clearAnimation();
            }
        }
        containerView.removeAllViews();
        resultImage.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(R.string.prompt_camera_scan);
        callback.reset();
        scanFrameView.showFrame();
        flashButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        // Any markers and captured picture from a previous visit are cleared before the scan
        // prompt and frame are shown again.
        clearResults();

        if (tipText != null) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(R.string.prompt_camera_scan);
        }
        if (scanFrameView != null) {
            scanFrameView.showFrame();
        }
        if (flashButton != null) {
            flashButton.setVisibility(View.VISIBLE);
        }
        registerSensor();
    }

    @Override
    public void onPause() {
        if (scanFrameView != null) {
            scanFrameView.stopScanAnimation();
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    public void onDestroy() {
        // Duration is reported before release because release clears the fields this flow relies
        // on.
        reportScanDuration();
        releaseResources();
    }

    public final void reportScanDuration() {
        long time = System.currentTimeMillis() - startTime;
        AnalyticsReporter.report(991711007, hasCodeResult ? 1 : 0, time);
    }

    public final void releaseResources() {
        // Unbinding first stops the preview and analyzer before the views and executor they use
        // are dropped.
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
        containerView = null;
        resultImage = null;
        previewView = null;
        camera = null;
        wordChars = null;
        sensorManager = null;
        flashButton = null;
        scanFrameView = null;
        tipText = null;
        titleLayout = null;
        scaleDetector = null;
        photoButton = null;
        imageAnalysis = null;
        if (analysisExecutor != null) {
            // Shutdown lets an already queued frame finish but accepts no new analysis work.
            analysisExecutor.shutdown();
        }
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void showCodeResult(ArrayList<ScanResult> result, Bitmap picture) {
        // Shows the captured picture frozen over the preview, hides the flash button and runs
        // turnOnTorch, which leaves the torch disabled.
        hasCodeResult = true;
        resultImage.setVisibility(View.VISIBLE);
        resultImage.setImageBitmap(picture);
        scanFrameView.stopScanAnimation();
        flashButton.setVisibility(View.GONE);
        turnOnTorch();

        showMultiCodeTip(result);
        // only 3 point marker
        int size = Math.min(result.size(), 3);
        Logger2.debug(TAG, "showCodeResult__ pointSize=" + size);

        for (int i = 0; i < size; i++) {
            addResultMarker(size > 1, picture, result.get(i));
        }
    }

    @Override
    public void onZoomAndFocus(ScanResult result, Bitmap bitmap) {
        // Zooms to the ratio carried by the result before focusing on its center.
        camera.getCameraControl().setZoomRatio(result.getZoomRatio());
        startFocus(result, bitmap);
    }

    public final void addResultMarker(boolean multi, Bitmap screenShot, ScanResult result) {
        double screenshotX = result.getCenterX();
        double screenshotY = result.getCenterY();
        // Maps picture pixels to screen pixels; with a 540-pixel-wide picture on a 1080-pixel
        // display the ratio is 2, so a center x of 100 becomes 200.
        double ratioScreenWidth = displayMetrics.widthPixels / (double) screenShot.getWidth();
        double ratioScreenHeight = displayMetrics.heightPixels / (double) screenShot.getHeight();
        double centerX = screenshotX * ratioScreenWidth;
        double centerY = screenshotY * ratioScreenHeight;

        ImageView imageView = new ImageView(activity);
        if (multi) {
            imageView.setImageResource(R.drawable.img_multiple_sign_loadings);
        } else {
            imageView.setImageResource(R.drawable.img_sign_nor);
        }

        // Subtracting 20 dp centers the 40 dp marker on the code; at a density where 20 dp is 40
        // px, a center x of 200 gives 160.
        float targetX = (float) centerX - AppContextHolder.dp(activity, 20.0F);
        if (AppContextHolder.isRtl(activity)) {
            // In right-to-left layouts the position is mirrored: with width 1080 and targetX 160
            // where 40 dp is 80 px, offset is 920 and targetX becomes -840.
            float offset = displayMetrics.widthPixels - targetX;
            targetX = -offset + AppContextHolder.dp(activity, 40.0F);
        }
        imageView.setX(targetX);
        imageView.setY((float) centerY - AppContextHolder.dp(activity, 20.0F));
        containerView.addView(imageView);

        // The marker's size is set after adding it because the layout params only exist once the
        // container has attached it.
        if (imageView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            param.width = AppContextHolder.dp(activity, 40.0F);
            param.height = AppContextHolder.dp(activity, 40.0F);
            imageView.setLayoutParams(param);
        }
        imageView.setContentDescription("");

        if (multi) {
            // animation
            startPulseAnimation(imageView);
            // click event
            bindResultClick(imageView, result);
        } else {
            if (activity instanceof LensScanBaseActivity) {
                LensScanBaseActivity base = (LensScanBaseActivity) activity;
                // A single result finishes after 600 ms, but only if the activity is still held
                // and the marker was not removed by clearResults or resetToScan in the meantime.
                base.getHandler().postDelayed(() -> {
                    if (activity != null && imageView.getParent() != null) {
                        finishScan(result);
                    }
                }, 600);
            }
        }
    }

    /**
     * startPulseAnimation
     *
     * @param view ImageView
     */
    public final void startPulseAnimation(ImageView view) {
        // Each run scales from 1 down to 0.8 and back over 550 ms, then plays once more in
        // reverse, so one cycle lasts 1100 ms after its delay.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("scaleX", 1, 0.8f, 1),
                PropertyValuesHolder.ofFloat("scaleY", 1, 0.8f, 1));
        objectAnimator.setRepeatCount(1);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setDuration(550);
        // The first cycle waits 500 ms after the marker appears.
        objectAnimator.setStartDelay(500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();

        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting from onAnimationEnd loops the pulse while the marker stays attached,
                // with a 2000 ms pause between cycles after the first.
                if (view.isAttachedToWindow()) {
                    objectAnimator.setStartDelay(2000);
                    objectAnimator.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public final void bindResultClick(ImageView imageButton, ScanResult result) {
        if (imageButton == null) {
            return;
        }
        // The click listener keeps the marker and its result so the tapped code is the one
        // returned.
        imageButton.setOnClickListener(v -> onResultClicked(imageButton, result, v));
    }

    public final void onResultClicked(ImageView marker, ScanResult result, View ignoredView) {
        long now = System.currentTimeMillis();
        // Debounce: a second tap within 1000 ms of the last accepted one is ignored, so only one
        // finish is started.
        if (now - lastClickTime <= 1000) {
            return;
        }
        lastClickTime = now;
        // Cancels any view animation attached to the marker before the activity finishes.
        if (marker.getAnimation() != null) {
            marker.getAnimation().cancel();
        }
        finishScan(result);
    }

    public final void finishScan(ScanResult result) {
        setResultAndFinish(result);
    }

    public final void startFocus(ScanResult result, Bitmap bitmap) {
        // Without a camera there is nothing to focus, so the flag is cleared right away to let
        // analysis resume.
        if (camera == null) {
            callback.hasCodeResult().set(false);
            return;
        }
        Logger2.debug(TAG, "startFocus start");
        int x = result.getCenterX();
        int y = result.getCenterY();
        // Uses the same picture-to-screen scaling as addResultMarker so the focus point lands
        // where the marker would be.
        int centerX = (int) (x * (displayMetrics.widthPixels / (double) bitmap.getWidth()));
        int centerY = (int) (y * (displayMetrics.heightPixels / (double) bitmap.getHeight()));

        // The factory is sized to the display, so the screen point is turned into a normalized
        // metering point.
        SurfaceOrientedMeteringPointFactory factory = new SurfaceOrientedMeteringPointFactory(displayMetrics.widthPixels, displayMetrics.heightPixels);
        MeteringPoint point = factory.createPoint(centerX, centerY);
        // Autofocus only, cancelled automatically after one second.
        FocusMeteringAction action = new FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF).setAutoCancelDuration(1, TimeUnit.SECONDS).build();

        ListenableFuture<FocusMeteringResult> future = camera.getCameraControl().startFocusAndMetering(action);
        // Whether focus succeeds, fails or throws, the session's code-result flag is cleared so
        // the next frames are analyzed again.
        future.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    FocusMeteringResult result = future.get();
                    if (result.isFocusSuccessful()) {
                        Logger2.debug(TAG, "startFocus end,x=" + centerX + ",y=" + centerY);
                    }
                    // need to reset
                    callback.hasCodeResult().set(false);
                } catch (ExecutionException | InterruptedException e) {
                    Logger2.error(TAG, "startFocus failed," + e.getMessage());
                    // need to reset
                    callback.hasCodeResult().set(false);
                }
            }
        }, ContextCompat.getMainExecutor(activity));
    }

    public final void applyTopMargin(View view) {
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Pushes the title below the status bar; the margin is set only when the parent uses
            // frame layout params.
            param.topMargin = AppContextHolder.getStatusBarHeight(activity);
            view.setLayoutParams(param);
        }
    }

    /**
     * Clears markers, hides all scan controls and removes the analyzer so no further frames reach
     * analyzeFrame.
     */
    public final void resetUi() {
        clearResults();
        tipText.setVisibility(View.GONE);
        scanFrameView.stopScanAnimation();
        flashButton.setVisibility(View.GONE);
        photoButton.setVisibility(View.GONE);
        if (imageAnalysis != null) {
            imageAnalysis.clearAnalyzer();
        }
    }

    @Override
    public void onResetUi() {
        // The session may call this from another thread, so the view work is posted to the UI
        // thread.
        activity.runOnUiThread(this::resetUi);
    }

    @Override
    public boolean onBackPressed() {
        // With no markers shown the camera is unbound and false is returned so the caller handles
        // back normally; otherwise back only returns to scanning and is consumed.
        if (containerView.getChildCount() == 0) {
            if (cameraProvider != null) {
                cameraProvider.unbindAll();
            }
            return false;
        } else {
            resetToScan();
            return true;
        }
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    public final boolean onPreviewTouch(View v, MotionEvent event) {
        // Only pinch gestures are handled; the detector's result is the touch listener's result.
        return scaleDetector.onTouchEvent(event);
    }

    /**
     * setZoomRatio
     *
     * @param desiredZoom zoom ratio, clamped to the camera's range
     */
    public final void setZoomRatio(float desiredZoom) {
        if (camera == null) {
            return;
        }
        ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
        if (zoomState == null) {
            return;
        }
        float maxZoomRatio = zoomState.getMaxZoomRatio();
        float minZoomRatio = zoomState.getMinZoomRatio();
        // Clamps to the camera's range: with a range of 1 to 8, a request of 10 becomes 8 and a
        // request of 0.5 becomes 1.
        float clampedZoom = Math.max(Math.min(desiredZoom, maxZoomRatio),
                minZoomRatio);
        camera.getCameraControl().setZoomRatio(clampedZoom);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.flash) {
            toggleTorch();
        } else if (viewId == R.id.ivImagePhoto) {
            if (activity == null) {
                return;
            }
            // With read access the system image picker opens under request code 4371; without it
            // storage permissions are requested under request code 1002.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 4371);
            } else {
                activity.requestPermissions(PermissionType.STORAGE_PERMISSIONS, 1002);
            }
        }
    }

    public final void setResultAndFinish(ScanResult result) {
        Intent resultIntent = new Intent();
        // The result travels back to the caller under this extra key with RESULT_OK before the
        // activity closes.
        resultIntent.putExtra("parcelable_scan_result", result);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    /**
     * setTorch
     *
     * @param torchOn torchOn
     */
    public void setTorch(Boolean torchOn) {
        if (cameraControl != null) {
            // The value is negated here, so callers pass the current state to get the opposite; it
            // must not be null because it is unboxed.
            cameraControl.enableTorch(!torchOn);
        }
    }
}
