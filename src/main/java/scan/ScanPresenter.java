package scan;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import operation.OperationType;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import com.hihonor.lens.activity.HonorLensActivity;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.aolens.RouterScene;
import com.hihonor.lens.comp.aolens.beans.CodeScanExtras;
import com.hihonor.lens.comp.codescan.ICodeDetectorComp;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scanning of the lite code-scan page: searches the preview frames for codes with the code
 * detector (ICodeDetectorComp) and hands the first decoded code to the code router
 * (AoLensRouterComp). Scanning pauses while a code is being routed and goes on when the router
 * is done.
 */
public class ScanPresenter implements PreviewController.FrameListener {
    private static final String TAG = LogTagBuilder.build("HonorLens_CodeScan_", "ScanPresenter");

    private Activity activity;

    private PreviewController previewController;

    private ICodeDetectorComp<PreLoadCodeInfo> codeDetector;

    private AoLensRouterComp routerComp;

    private final AtomicBoolean scanning = new AtomicBoolean(false);

    private final AtomicBoolean routing = new AtomicBoolean(false);

    private volatile long lastDetectTime;

    public ScanPresenter(Activity activity) {
        this.activity = activity;
    }

    public void attach(Activity attachedActivity) {
        this.activity = attachedActivity;
    }

    public void setPreviewController(PreviewController controller) {
        this.previewController = controller;
        if (controller != null) {
            controller.setFrameListener(this);
        }
    }

    /**
     * Creates the code detector and the router the scan goes through.
     */
    @SuppressWarnings("unchecked")
    public void initialize() {
        routerComp = CompManager.getFirstComp(AoLensRouterComp.class).orElse(null);
        if (routerComp != null) {
            routerComp.init(activity.getApplicationContext());
        }
        codeDetector = CompManager.getFirstComp(ICodeDetectorComp.class).orElse(null);
        if (codeDetector != null) {
            codeDetector.setAoLensRouterComp(routerComp);
            codeDetector.init(activity.getApplicationContext());
        } else {
            Logger2.warn(TAG, "no code detector");
        }
    }

    public void resume() {
        scanning.set(true);
        if (previewController != null) {
            previewController.startPreview();
        }
    }

    public void pause() {
        scanning.set(false);
        if (previewController != null) {
            previewController.stopPreview();
        }
    }

    public void stop() {
        scanning.set(false);
    }

    public void release() {
        scanning.set(false);
        if (codeDetector != null) {
            codeDetector.release();
        }
        if (routerComp != null) {
            routerComp.release();
        }
    }

    /**
     * @return false when the page is the first of its task (started from the quick settings
     *     tile or a shortcut), so that back closes the task
     */
    public boolean canGoBack() {
        return activity != null && !activity.isTaskRoot();
    }

    /**
     * Searches the frame when scanning, no code is being routed and the detect interval passed.
     */
    @Override
    public void onFrame(Bitmap frame) {
        long now = SystemClock.elapsedRealtime();
        if (!scanning.get() || routing.get() || codeDetector == null || now - lastDetectTime < detectInterval()) {
            return;
        }
        lastDetectTime = now;
        detect(frame);
    }

    /**
     * Decodes the codes in the frame and routes the first one that has a value.
     *
     * @return true when a code was handed to the router
     */
    public boolean detect(Bitmap frame) {
        if (codeDetector == null || frame == null) {
            return false;
        }
        List<PreLoadCodeInfo> found = codeDetector.getQrCodeResult(frame);
        if (found == null || found.isEmpty()) {
            return false;
        }
        ArrayList<PreLoadCodeInfo> codes = codeDetector.filterValidityCode(new ArrayList<>(found), frame);
        for (PreLoadCodeInfo code : codes) {
            if (!TextUtils.isEmpty(code.getDecodeStr())) {
                return route(code, codes.size(), codes.indexOf(code));
            }
        }
        return false;
    }

    private boolean route(PreLoadCodeInfo code, int count, int index) {
        if (routerComp == null || activity == null) {
            Logger2.warn(TAG, "no router for the code");
            return false;
        }
        routing.set(true);
        CodeScanExtras extras = new CodeScanExtras(count, index, OperationType.AUTO);
        routerComp.startRouter(activity, code.getCodeType(), code.getDecodeStr(), RouterScene.SCENE_CAMERA,
                success -> routing.set(false), extras);
        return true;
    }

    private long detectInterval() {
        return activity instanceof HonorLensActivity ? ((HonorLensActivity) activity).getLensConfig().getDetectInterval()
                : config.ConfigSource.DEFAULT_DETECT_INTERVAL;
    }
}
