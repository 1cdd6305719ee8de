package scan;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera preview of the lite code-scan page: shows the back camera in the page's content and
 * hands the frames, as bitmaps, to the frame listener (the scan presenter).
 */
public class PreviewController implements ImageAnalysis.Analyzer {
    /**
     * Gets the preview frames, on the analysis thread.
     */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    private static final String TAG = LogTagBuilder.build("HonorLens_CodeScan_", "PreviewController");

    private final Activity activity;

    private final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();

    private PreviewView previewView;

    private ProcessCameraProvider cameraProvider;

    private FrameListener frameListener;

    private volatile boolean previewing;

    public PreviewController(Activity activity) {
        this.activity = activity;
    }

    public void setFrameListener(FrameListener frameListener) {
        this.frameListener = frameListener;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /**
     * Binds the camera to the page; the frames flow until stopPreview or release.
     */
    public void startPreview() {
        if (previewing || !(activity instanceof LifecycleOwner)) {
            return;
        }
        previewing = true;
        if (previewView == null) {
            previewView = new PreviewView(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            ViewGroup root = content != null && content.getChildCount() > 0 && content.getChildAt(0) instanceof ViewGroup
                    ? (ViewGroup) content.getChildAt(0) : content;
            if (root != null) {
                root.addView(previewView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        try {
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(activity);
            future.addListener(() -> bindCamera(future), ContextCompat.getMainExecutor(activity));
        } catch (RuntimeException e) {
            previewing = false;
            Logger2.error(TAG, "camera unavailable: " + e.getMessage());
        }
    }

    private void bindCamera(ListenableFuture<ProcessCameraProvider> future) {
        if (!previewing || activity.isDestroyed()) {
            return;
        }
        try {
            cameraProvider = future.get();
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            ImageAnalysis analysis = new ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
            analysis.setAnalyzer(analysisExecutor, this);
            cameraProvider.unbindAll();
            cameraProvider.bindToLifecycle((LifecycleOwner) activity, CameraSelector.DEFAULT_BACK_CAMERA, preview,
                    analysis);
        } catch (ExecutionException | InterruptedException | RuntimeException e) {
            previewing = false;
            Logger2.error(TAG, "bind camera failed: " + e.getMessage());
        }
    }

    /**
     * Gets each camera frame from CameraX, on the analysis thread.
     */
    @Override
    public void analyze(@NonNull ImageProxy image) {
        try {
            FrameListener listener = frameListener;
            if (listener != null && previewing) {
                listener.onFrame(image.toBitmap());
            }
        } finally {
            image.close();
        }
    }

    /**
     * Stops the camera; startPreview starts it again.
     */
    public void stopPreview() {
        previewing = false;
        if (cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }

    /**
     * Binds the camera again, so that preview and frames take the screen's new rotation.
     */
    public void resetPreviewRotation() {
        if (previewing) {
            stopPreview();
            startPreview();
        }
    }

    public void release() {
        stopPreview();
        frameListener = null;
        analysisExecutor.shutdown();
    }
}
