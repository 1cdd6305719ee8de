/*
 * Finds codes in preview bitmaps with a code detector component, tells the PreloadView when valid
 * codes appear or disappear, shows them when they qualify and reports scan results. The
 * constructor looks up the detector, registers an init listener that sets initialized, then starts
 * init; detectFrame drops frames until then and queues detectCodes on executor. detectCodes and
 * releaseCodeScanModel both hold detectorLock, and released is set under it, so the detector is
 * not used once released.
 */
package com.hihonor.lens.home2.presenter;

import views.PreloadView;

import SYLELIA.SerialExecutor;
import SYLELIA.IntentParams;

import logging.Logger2;

import imaging.BitmapUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.codescan.ICodeDetectorComp;
import com.hihonor.lens.comp.codescan.IcodeScanComp;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.util.ArrayList;

/**
 * 本地码扫描图
 */
public class CodeScanPresenter extends BasePresenter<PreloadView> {
    private static final String TAG = "CodeScanPresenter";

    /**
     * Height of the center region as a share of the bitmap width, 0.75 * width.
     */
    private static final double SPACE_3_4 = 3d / 4d;

    /**
     * Null when no component is registered; detectFrame then drops every frame.
     */
    public ICodeDetectorComp<PreLoadCodeInfo> codeDetector;

    public SerialExecutor executor = new SerialExecutor(TAG);

    public boolean initialized = false;

    private final Object detectorLock = new Object();

    /**
     * Set once under detectorLock and never reset; detectCodes returns on it.
     */
    private boolean released = false;

    /**
     * 构造函数
     *
     * @param context 应用上下文
     * @param codeScanNavigator 路由组件
     */
    public CodeScanPresenter(Context context, AoLensRouterComp codeScanNavigator) {
        codeDetector = CompManager.getFirstComp(ICodeDetectorComp.class).orElse(null);
        if (codeDetector != null) {
            // The listener is registered before init is called, so a success reported during init
            // is not missed.
            codeDetector.setInitListener(new ICodeDetectorComp.InitListener() {
                @Override
                public void onInitSuccess() {
                    initialized = true;
                }
            });
            codeDetector.init(context);
            codeDetector.setAoLensRouterComp(codeScanNavigator);
        }
    }

    /**
     * detectFrame
     *
     * @param activity activity
     * @param bitmap bitmap
     */
    public void detectFrame(Activity activity, Bitmap bitmap) {
        // Frames are dropped while the bitmap is invalid, no detector exists or init has not
        // succeeded; the log shows the init state.
        if (BitmapUtils.isInvalid(bitmap) || codeDetector == null || !initialized) {
            Logger2.w(TAG, "detectFrame : " + initialized);
            return;
        }

        executor.execute(() -> detectCodes(bitmap, activity));
    }

    public final void detectCodes(Bitmap bitmap, Activity activity) {
        ArrayList<PreLoadCodeInfo> result;
        long costTime;
        ArrayList<PreLoadCodeInfo> validityResult;
        // Detection and filtering run under the lock, so a release cannot happen between or during
        // them.
        synchronized (detectorLock) {
            if (released) {
                return;
            }
            long start = System.currentTimeMillis();
            result = (ArrayList<PreLoadCodeInfo>) codeDetector.getQrCodeResult(bitmap);
            costTime = System.currentTimeMillis() - start;
            validityResult = codeDetector.filterValidityCode(result, bitmap);
        }

        // The count is 0 for a null or empty result.
        int validityCodeCount = 0;
        if (validityResult != null && !validityResult.isEmpty()) {
            validityCodeCount = validityResult.size();
        }
        // Preload starts on any valid code and ends on none, so the view toggles on each frame's
        // result.
        if (validityCodeCount > 0) {
            getIViewOpt().ifPresent(PreloadView::onPreloadStart);
        } else {
            getIViewOpt().ifPresent(PreloadView::onPreloadEnd);
        }

        // Codes are shown when there are two or more, or exactly one whose midpoint lies in the
        // center region; a single code near an edge only starts the preload.
        if (validityCodeCount > 1 ||
            (validityCodeCount == 1 && isCodeInCenter(validityResult.get(0), bitmap))) {
            getIViewOpt().ifPresent(
                listener -> showCodes(validityResult, bitmap, listener));
        }

        // Reporting needs a non-empty valid list and an activity to read the launch intent from.
        if (validityResult == null || validityResult.isEmpty() || activity == null) {
            Logger2.w(TAG, "filter code list empty");
            return;
        }
        ArrayList<PreLoadCodeInfo> finalResult = result;
        ArrayList<PreLoadCodeInfo> finalValidityResult = validityResult;
        CompManager.getFirstComp(IcodeScanComp.class).ifPresent(
            comp -> reportScanResult(activity, costTime, bitmap, finalResult, finalValidityResult, comp));
    }

    public static void reportScanResult(Activity activity, long costTime, Bitmap bitmap,
                                         ArrayList<PreLoadCodeInfo> result, ArrayList<PreLoadCodeInfo> validityResult,
                                         IcodeScanComp comp) {
        // The source image uri and tab are read from the launching intent's extras; both may be
        // absent.
        IntentParams params = new IntentParams(activity.getIntent());
        Bundle bundle = params.getExtras();
        Uri inUri = null;
        if (bundle != null) {
            inUri = bundle.getParcelable("intent_key_image_uri");
        }
        String source = params.getStringExtra("lensTab");
        // Reports the cost, the bitmap size, "success" and the counts of raw and valid codes along
        // with the raw list.
        comp.reportDetectScanCodeResult(activity, source,
            costTime, bitmap.getWidth(), bitmap.getHeight(), inUri,
            "success", result.size(),
            validityResult.size(), result);
    }

    public static void showCodes(ArrayList<PreLoadCodeInfo> validityResult, Bitmap bitmap, PreloadView view) {
        view.showPreloadCodes(validityResult, bitmap, 1001);
    }

    @Override
    public void detachIView() {
        // Release takes detectorLock, so it waits for a detectCodes in progress, and later ones
        // see released and return.
        executor.shutdown();
        releaseCodeScanModel();
        super.detachIView();
    }

    public final boolean isCodeInCenter(PreLoadCodeInfo code, Bitmap bitmap) {
        if (code == null || bitmap == null) {
            return false;
        }
        // Region for a 480x640 bitmap: x between 60 and 420 (width/8 to 7*width/8), y between
        // (640-360)/2=140 and 140+360=500, a band 0.75*width tall centered vertically.
        double screenTopSpace = bitmap.getWidth() * 1d / 8d;
        double screenLeftSpace = (bitmap.getHeight() - bitmap.getWidth() * SPACE_3_4) / 2;
        double screenRightSpace = bitmap.getWidth() - screenTopSpace;
        double screenBottomSpace = screenLeftSpace + bitmap.getWidth() * SPACE_3_4;
        // The code's midpoint is the mean of its top-left and bottom-right corners.
        double codeMidX = (code.getMTopLeft().x + code.getMBottomRight().x) / 2d;
        double codeMidY = (code.getMTopLeft().y + code.getMBottomRight().y) / 2d;
        return codeMidX > screenTopSpace && codeMidX < screenRightSpace && codeMidY > screenLeftSpace
            && codeMidY < screenBottomSpace;
    }

    /**
     * releaseCodeScanModel
     */
    public void releaseCodeScanModel() {
        ICodeDetectorComp<PreLoadCodeInfo> codeDetector = this.codeDetector;
        synchronized (detectorLock) {
            // Set even when there is no detector, so any later detectCodes returns at once.
            released = true;
            if (codeDetector != null) {
                codeDetector.release();
            }
        }
    }
}
