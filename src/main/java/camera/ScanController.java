package camera;

import api.ResultCallback;
import api.ScanResultHandler;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import media.YuvConverter;

import scan.camera.ScanPage;
import scan.camera.ScanSession;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hihonor.lensscan.LensScanImpl;
import com.hihonor.lensscan.bean.ImageParams;
import com.hihonor.lensscan.bean.ScanResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scan session of the code-scan client page (LensScanBaseActivity): binds the lens code-scan
 * service through LensScanImpl, sends it the camera frames or a picture, and shows its answer on
 * the camera page (the decoded codes, or zoom and focus on a code seen but not read). While an
 * answer is on screen, frames are dropped.
 */
public class ScanController implements ScanSession, ResultCallback, ScanResultHandler {
    /**
     * Request code of the camera permission; the page's permission result comes back with it.
     */
    public static final int REQUEST_CAMERA = 1001;

    private static final String TAG = LogTagBuilder.build("HonorLens_CodeScan_", "ScanController");

    private final AtomicBoolean hasCodeResult = new AtomicBoolean(false);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Activity activity;

    private ScanPage page;

    private volatile Bitmap lastPicture;

    public void attach(Activity scanActivity) {
        this.activity = scanActivity;
    }

    public void setCameraController(ScanPage scanPage) {
        this.page = scanPage;
    }

    /**
     * Prepares the page, binds the service and asks for the camera when it is not granted yet.
     */
    public void start() {
        if (page != null) {
            page.init();
        }
        if (activity == null) {
            return;
        }
        LensScanImpl.getInstance().initialize(activity.getApplicationContext(), activity.getPackageName(),
                new ArrayList<>(), this, this);
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /**
     * Sends a picture (from the gallery) to the service.
     *
     * @param fromPhoto true for a picture the user picked; frames come through processFrame
     */
    public void decodeBitmap(Bitmap bitmap, boolean fromPhoto) {
        if (bitmap == null) {
            return;
        }
        Logger2.info(TAG, "decodeBitmap fromPhoto=" + fromPhoto);
        lastPicture = bitmap;
        LensScanImpl.getInstance().scanBitmap(bitmap, new ImageParams(bitmap.getWidth(), bitmap.getHeight(), true));
    }

    /**
     * @return true when the page went back to scanning instead of closing
     */
    public boolean handleBackPressed() {
        return page != null && page.onBackPressed();
    }

    public void resume() {
        if (page != null) {
            page.onResume();
            page.startCamera();
        }
    }

    public void pause() {
        if (page != null) {
            page.onPause();
        }
    }

    /**
     * The page left the screen: an answer that arrives later is not kept.
     */
    public void stop() {
        hasCodeResult.set(false);
    }

    public void release() {
        LensScanImpl.getInstance().closeScanEngine();
        if (page != null) {
            page.onDestroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public AtomicBoolean hasCodeResult() {
        return hasCodeResult;
    }

    @Override
    public boolean shouldSkipStart() {
        return hasCodeResult.get();
    }

    @Override
    public void processFrame(Image image, int width, int height) {
        Bitmap frame = toBitmap(image, width, height);
        if (frame == null) {
            return;
        }
        lastPicture = frame;
        LensScanImpl.getInstance().scanBitmap(frame, new ImageParams(width, height, true));
    }

    @Override
    public void reset() {
        hasCodeResult.set(false);
    }

    @Override
    public void onBindResult(boolean success) {
        Logger2.info(TAG, "service bound " + success);
    }

    /**
     * Decoded codes (zoom ratio 0) are shown; otherwise the first entry is a code to zoom and
     * focus on.
     */
    @Override
    public void onScanResult(ArrayList<ScanResult> results) {
        if (results == null || results.isEmpty() || page == null || hasCodeResult.get()) {
            return;
        }
        ArrayList<ScanResult> decoded = new ArrayList<>();
        for (ScanResult result : results) {
            if (!TextUtils.isEmpty(result.getCodeValue()) && result.getZoomRatio() == 0F) {
                decoded.add(result);
            }
        }
        Bitmap picture = lastPicture;
        if (picture == null) {
            return;
        }
        hasCodeResult.set(true);
        mainHandler.post(() -> {
            if (!decoded.isEmpty()) {
                page.showCodeResult(decoded, picture);
            } else {
                page.onZoomAndFocus(results.get(0), picture);
            }
        });
    }

    /**
     * @return the YUV_420_888 frame as a bitmap, or null for another format
     */
    private static Bitmap toBitmap(Image image, int width, int height) {
        if (image == null || image.getFormat() != ImageFormat.YUV_420_888 || width <= 0 || height <= 0) {
            return null;
        }
        Image.Plane[] planes = image.getPlanes();
        byte[] nv21 = new byte[width * height * 3 / 2];
        copyPlane(planes[0], width, height, nv21, 0, 1);
        // NV21 keeps V then U, interleaved, after the Y plane.
        copyPlane(planes[2], width / 2, height / 2, nv21, width * height, 2);
        copyPlane(planes[1], width / 2, height / 2, nv21, width * height + 1, 2);
        return YuvConverter.toBitmap(nv21, width, height);
    }

    private static void copyPlane(Image.Plane plane, int width, int height, byte[] out, int offset, int step) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        int index = offset;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int position = row * rowStride + col * pixelStride;
                out[index] = position < buffer.limit() ? buffer.get(position) : 0;
                index += step;
            }
        }
    }
}
