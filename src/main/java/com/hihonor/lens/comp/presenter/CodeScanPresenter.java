/*
 * Decodes QR codes from live camera frames and gallery images on one background handler thread and
 * reports the outcome to the attached view. detectFrame and detectUri post work to that thread,
 * run the detector component, and pass its candidates through buildScanResultInfo. That method
 * keeps or drops each candidate by code type, and it re-decodes the cropped regions of type-1 and
 * type-2 codes through the router component. For live frames, a two-slot history of type-2 hits
 * holds such a code back until a recent frame also had one. Lifecycle callbacks release the
 * detector on pause, re-init it on resume, and on destroy queue its release ahead of quitting the
 * worker looper.
 */
package com.hihonor.lens.comp.presenter;

import geometry.BitmapUtils2;

import SYLELIA.GalleryUtils;
import SYLELIA.ListUtils;

import app.lens.tracking.ScanCodeTracker;
import app.lens.tracking.UriPathResolver;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.codescan.R;
import com.hihonor.lens.codescan.qrdetect.QrCodeInfo;
import com.hihonor.lens.codescan.qrdetect.QrCodeInfoConverter;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.codescan.ICodeDetectorComp;
import com.hihonor.lens.comp.presenter.bean.ScanResultInfo;
import com.hihonor.lens.comp.view.ICodeScanView;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 二维码扫码逻辑处理
 *
 */
public class CodeScanPresenter extends BasePresenter<ICodeScanView> {

    /**
     * Log tag made from the shared prefix plus this class's simple name.
     */
    private static final String TAG = LogTagBuilder.buildTag(
            "HonorLens_CodeScan_",
            CodeScanPresenter.class.getSimpleName());

    // 是否正在识别
    private AtomicBoolean mDetecting = new AtomicBoolean(false);

    // 支付宝画中画弹窗是否展示
    private boolean paymentDialogState = false;

    /**
     * Only moves downward. Auto-zoom fires only for a lower frame zoom, e.g. current 1.0 and frame
     * 0.6 zooms to 0.6, then a later 0.8 does nothing, until resetZoomValue restores 1.0.
     */
    private float currentZoomValue = 1.0F; // 当前zoom值，用于控制扫码自动zoom的缩放值

    // 最近两帧是否识别到微信圆形码的缓存，任一帧命中即视为有效
    private final boolean[] wxCircleResultCache = new boolean[] {false, false};

    /**
     * Typed copy of the attached view; null before attachIView, so most callers check it first.
     */
    private ICodeScanView mCodeScanView;

    /**
     * Null when no detector component is registered, in which case both detect paths skip
     * detection.
     */
    private ICodeDetectorComp mCodeScanModel;// 二维码检测服务

    /**
     * Null until setAoLensRouterComp is called; while null, region re-decoding returns nothing, so
     * type-1 codes are dropped and type-2 codes keep their type.
     */
    private AoLensRouterComp mAoLensRouterComp;
    /**
     * Optional; when set, it is told whether each live frame had codes.
     */
    private CodeScanPowerSaveHelper mPowerSaveHelper;
    /**
     * Detection, history updates and result callbacks all run on this one thread, which serializes
     * them.
     */
    private Handler mWorkHandler;// 扫码检测工作线程

    /**
     * Kept so onResume can re-init the detector.
     */
    private final Context mContext;

    /**
     * Set by onPause so that onResume re-inits only a detector that was released.
     */
    private boolean mModelReleasedOnPause = false;

    /**
     * 扫码检测构造函数
     *
     * @param context 上下文
     */
    public CodeScanPresenter(Context context) {
        mContext = context;
        // Takes the first registered detector; init is skipped when none exists.
        mCodeScanModel = CompManager.getFirstComp(ICodeDetectorComp.class).orElse(null);
        if (mCodeScanModel != null) {
            mCodeScanModel.init(context);
        }
        // The worker starts here, so detect calls can be posted right after construction.
        initWorkHandler();
    }

    /**
     * Shifts the history by one frame: [false, true] plus false becomes [true, false].
     */
    private void addWxCircleCacheData(boolean isSuccess) {
        wxCircleResultCache[0] = wxCircleResultCache[1];
        wxCircleResultCache[1] = isSuccess;
    }

    /**
     * Builds the accepted code list and a zoom value, and in check mode adds exactly one history
     * entry for the frame.
     */
    private ScanResultInfo buildScanResultInfo(List<PreLoadCodeInfo> codeInfoList, Bitmap bitmap,
            boolean checkWxCircleMode) {
        ArrayList<QrCodeInfo> resultList = new ArrayList<>();
        float zoomValue = 0.0F;
        boolean hasAddCache = false;
        for (PreLoadCodeInfo codeInfo : codeInfoList) {
            if (codeInfo == null) {
                continue;
            }
            // Keeps the first non-zero zoom among the candidates; if every candidate reports 0,
            // the result carries 0.
            if (zoomValue == 0.0F) {
                zoomValue = codeInfo.getZoomValue();
            }
            PreLoadCodeInfo resultInfo;
            switch (codeInfo.getCodeType()) {
                case 1:
                    resultInfo = checkAlipayCircle(codeInfo, bitmap);
                    break;
                case 2:
                    resultInfo = checkWxCircle(codeInfo, bitmap);
                    // A type-2 code that was re-decoded has become type 1 and is kept at once. One
                    // still of type 2 is kept only if either earlier history slot holds a hit. The
                    // first such code then records this frame's hit, so history [false, false]
                    // drops it and a type-2 code in the next frame is kept.
                    if (checkWxCircleMode && resultInfo.getCodeType() == 2) {
                        boolean lastHasResult = reCheckWxCircleFrames();
                        if (!hasAddCache) {
                            addWxCircleCacheData(true);
                            hasAddCache = true;
                        }
                        if (!lastHasResult) {
                            resultInfo = null;
                        }
                    }
                    break;
                default:
                    resultInfo = checkOtherCode(codeInfo);
                    break;
            }
            if (resultInfo == null) {
                continue;
            }
            // The check methods return the same object after editing it in place, so converting
            // codeInfo carries the decoded text and any new type.
            resultList.add(QrCodeInfoConverter.appendQrcodeResultData(codeInfo));
        }
        // Records a miss for a frame with no type-2 code, so each frame that reaches the detector
        // adds one history entry.
        if (checkWxCircleMode && !hasAddCache) {
            addWxCircleCacheData(false);
        }
        return new ScanResultInfo(resultList, zoomValue);
    }

    /**
     * 校验支付宝画中画
     *
     * @param codeInfo 二维码信息
     * @param bitmap 当前的预览流
     * @return 识别后的结果，null表示无结果
     */
    @Nullable
    private PreLoadCodeInfo checkAlipayCircle(PreLoadCodeInfo codeInfo, Bitmap bitmap) {
        // The code is kept only when its cropped region decodes to non-empty text, which is
        // written into codeInfo.
        String text = runAlipayDetect(codeInfo, bitmap);
        if (!TextUtils.isEmpty(text)) {
            codeInfo.setDecodeStr(text);
            return codeInfo;
        } else {
            return null;
        }
    }

    /**
     * 校验普通二维码
     *
     * @param codeInfo 二维码信息
     * @return 校验结果， null表示无结果
     */
    @Nullable
    private PreLoadCodeInfo checkOtherCode(PreLoadCodeInfo codeInfo) {
        // Plain codes must already carry decoded text from the detector; otherwise they are
        // dropped.
        if (TextUtils.isEmpty(codeInfo.getDecodeStr())) {
            return null;
        }
        return codeInfo;
    }

    /**
     * Never returns null. A successful region decode stores the text and retypes the code as 1;
     * otherwise the code stays type 2.
     */
    private PreLoadCodeInfo checkWxCircle(PreLoadCodeInfo codeInfo, Bitmap bitmap) {
        String text = runAlipayDetect(codeInfo, bitmap);
        if (!TextUtils.isEmpty(text)) {
            codeInfo.setDecodeStr(text);
            codeInfo.setCodeType(1);
        }
        return codeInfo;
    }

    /**
     * Called on resume, so hits from before a pause do not count.
     */
    private void clearWxCircleCacheData() {
        wxCircleResultCache[0] = false;
        wxCircleResultCache[1] = false;
    }

    /**
     * Creates the thread only once; it runs until onDestroy quits its looper.
     */
    private void initWorkHandler() {
        if (mWorkHandler == null) {
            HandlerThread handlerThread = new HandlerThread("scanCodeWorker");
            handlerThread.start();
            mWorkHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * True if either of the two most recent frames had a type-2 hit.
     */
    private boolean reCheckWxCircleFrames() {
        return wxCircleResultCache[0] || wxCircleResultCache[1];
    }

    /**
     * Reports the detector's total candidate count beside the accepted count and their serialized
     * types; callers check the view first.
     */
    private void reportDetectScanCodeResult(Bitmap bitmap, ArrayList<QrCodeInfo> codeInfos,
            long cost, String source, int qrCodeCount) {
        String codeType = ScanCodeTracker.serializeQrCodes(codeInfos);
        mCodeScanView.reportDetectScanCodeResult(cost, bitmap.getWidth(),
                bitmap.getHeight(), source, "success", qrCodeCount, codeInfos.size(), codeType);
    }

    /**
     * 切图运行支付宝画中画识别
     *
     * @param codeInfo 二维码信息
     * @param bitmap 当前的预览流
     * @return 识别结果
     */
    @Nullable
    private String runAlipayDetect(PreLoadCodeInfo codeInfo, Bitmap bitmap) {
        // Crops the rectangle between the two corners, e.g. (100,50) and (300,260) give a 200x210
        // crop at (100,50), and returns null for an invalid source or crop or a missing router.
        Point topLeft = codeInfo.getMTopLeft();
        Point bottomRight = codeInfo.getMBottomRight();
        if (BitmapUtils2.isInvalid(bitmap)) {
            return null;
        }
        Bitmap srcBitmap = Bitmap.createBitmap(bitmap, topLeft.x, topLeft.y,
                bottomRight.x - topLeft.x, bottomRight.y - topLeft.y);
        if (!BitmapUtils2.isInvalid(srcBitmap) && mAoLensRouterComp != null) {
            return mAoLensRouterComp.runAlipayDetect(srcBitmap);
        }
        return null;
    }

    /**
     * Checks on the worker, not the caller, that the bitmap is usable and a detector exists; the
     * measured cost covers only the detector call.
     */
    public void detectFrame(Bitmap bitmap) {
        mWorkHandler.post(() -> {
            if (BitmapUtils2.isInvalid(bitmap)) {
                return;
            }
            if (mCodeScanModel == null) {
                return;
            }
            long start = System.currentTimeMillis();
            List<PreLoadCodeInfo> results = mCodeScanModel.getQrCodeResult(bitmap);
            long detectCost = System.currentTimeMillis() - start;
            Logger2.debug(TAG, "detect costTime=" + detectCost);
            // On a frame with no candidates, the power-save helper is told, a history miss is
            // recorded and mDetecting is cleared.
            if (ListUtils.isEmpty(results)) {
                // 无码帧
                if (mPowerSaveHelper != null) {
                    mPowerSaveHelper.noCodeFrame();
                }
                addWxCircleCacheData(false);
                Logger2.info(TAG, "filterResultAndRunAlipayDetect result is empty");
                mDetecting.set(false);
                return;
            } else {
                // 有码帧
                if (mPowerSaveHelper != null) {
                    mPowerSaveHelper.hasCodeFrame();
                }
                ScanResultInfo scanResultInfo = buildScanResultInfo(results, bitmap, true);
                ArrayList<QrCodeInfo> codeInfoList = scanResultInfo.getCodeInfoList();
                // Candidates were found but none was accepted, so the view may be asked to zoom to
                // the lower zoom they reported.
                if (ListUtils.isEmpty(codeInfoList)) {
                    float zoomValue = scanResultInfo.getZoomValue();
                    if (mCodeScanView != null && currentZoomValue > zoomValue) {
                        mCodeScanView.handleAutoZoom(zoomValue, bitmap);
                        currentZoomValue = zoomValue;
                    }
                    mDetecting.set(false);
                } else {
                    // On success mDetecting is not cleared here; the view gets the codes, the
                    // report is sent and the preview zoom is reset.
                    if (mCodeScanView != null) {
                        mCodeScanView.handleScanResult(codeInfoList, bitmap, 1001);
                        // 扫码打点上报
                        reportDetectScanCodeResult(bitmap, codeInfoList,
                                detectCost, "YUV", results.size());
                        mCodeScanView.resetPreviewZoomValue();
                    }
                }
            }

        });
    }

    /**
     * Drops every queued task, including pending live frames, before posting the image decode.
     */
    public void detectUri(Activity activity, Uri uri) {
        // 清空之前所有解码任务
        mWorkHandler.removeCallbacksAndMessages(null);
        mWorkHandler.post(() -> {
            Bitmap bitmap = GalleryUtils.loadBitmap(activity, uri);
            // If loading fails or there is no detector, nothing is decoded and only the thumbnail
            // is re-enabled below.
            if (bitmap == null || mCodeScanModel == null) {
                // bitmap load failed
            } else {
                long start = System.currentTimeMillis();
                List<PreLoadCodeInfo> results = mCodeScanModel.getQrCodeResult(bitmap);
                long detectCost = System.currentTimeMillis() - start;
                if (ListUtils.isEmpty(results)) {
                    Logger2.warn(TAG, "filterResultAndRunAlipayDetect result is empty");
                    if (mCodeScanView != null) {
                        mCodeScanView.showToast(R.string.qr_code_not_found);
                    }
                    mDetecting.set(false);
                } else {
                    // Check mode is off, so the type-2 history is neither read nor updated and
                    // type-2 codes are kept.
                    ScanResultInfo scanResultInfo = buildScanResultInfo(results, bitmap, false);
                    ArrayList<QrCodeInfo> codeInfoList = scanResultInfo.getCodeInfoList();
                    if (ListUtils.isEmpty(codeInfoList)) {
                        if (mCodeScanView != null) {
                            mCodeScanView.showToast(R.string.qr_code_not_found);
                        }
                        mDetecting.set(false);
                    } else {
                        // 图片打点上报
                        if (mCodeScanView != null) {
                            mCodeScanView.handleScanResult(codeInfoList, bitmap, 1002);
                            reportDetectScanCodeResult(bitmap, codeInfoList, detectCost,
                                    UriPathResolver.getImageType(activity, uri), results.size());
                        }
                    }
                }
            }
            // Runs on every path, re-enabling the thumbnail after each image attempt.
            mCodeScanView.setThumbNailEnable(true);
        });
    }

    /**
     * Returns the shared flag itself, so callers can update it atomically.
     */
    public AtomicBoolean isDetecting() {
        return mDetecting;
    }

    public boolean isPaymentDialogState() {
        return paymentDialogState;
    }

    // 页面销毁
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The release is posted before quitSafely, which still delivers messages already due, so
        // the detector is released on the worker after queued work.
        super.onDestroy(owner);
        Logger2.info(TAG, "LifecycleOwner onDestroy()");
        if (mWorkHandler != null) {
            mWorkHandler.post(this::releaseCodeScanModel);
            mWorkHandler.getLooper().quitSafely();
        }
    }

    // 切换应用暂停
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Releases the detector and marks it for re-init on resume.
        super.onPause(owner);
        Logger2.info(TAG, "LifecycleOwner onPause()");
        releaseCodeScanModel();
        mModelReleasedOnPause = true;
    }

    // 切换应用时重新resume
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Re-inits only after a pause released the detector, clears the flag, resets the result UI
        // if it is not showing, and clears the type-2 history.
        if (mModelReleasedOnPause && mCodeScanModel != null) {
            mCodeScanModel.init(mContext);
        }
        mModelReleasedOnPause = false;
        if (mCodeScanView != null && !mCodeScanView.isShowing()) {
            mCodeScanView.resetScanResultUI(0L);
        }
        clearWxCircleCacheData();
    }

    /**
     * Also posted by onDestroy to run on the worker thread.
     */
    public void releaseCodeScanModel() {
        if (mCodeScanModel != null) {
            mCodeScanModel.release();
        }
    }

    /**
     * Lets auto-zoom start again from 1.0.
     */
    public void resetZoomValue() {
        currentZoomValue = 1.0F;
    }

    /**
     * Needed before any type-1 or type-2 region can be re-decoded.
     */
    public void setAoLensRouterComp(AoLensRouterComp aoLensRouterComp) {
        this.mAoLensRouterComp = aoLensRouterComp;
    }

    public void setDetecting(boolean detecting) {
        mDetecting.set(detecting);
    }

    public void setPaymentDialogState(boolean paymentDialogState) {
        this.paymentDialogState = paymentDialogState;
    }

    public void setPowerSaveHelper(CodeScanPowerSaveHelper powerSaveHelper) {
        this.mPowerSaveHelper = powerSaveHelper;
    }

    /**
     * Keeps a typed reference for the detection callbacks.
     */
    @Override
    public void attachIView(ICodeScanView iView) {
        super.attachIView(iView);
        mCodeScanView = iView;
    }
}
