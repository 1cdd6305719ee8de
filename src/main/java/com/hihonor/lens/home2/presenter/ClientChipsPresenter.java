/*
 * Turns camera preview frames into chips: each frame is classified by an on-device scene
 * classifier, the scenes are mapped to chips, and the chips are shown on the ChipView once stable.
 * startDetect sets the running flag and asks the viewfinder for a bitmap; the callback queues
 * onPreviewFrame on taskRunner, which classifies the frame, hands it to the CodeScanPresenter,
 * then schedules continueDetect after 160 ms to request the next bitmap. This forms a loop that
 * keeps going only while running is true, and every step checks it. Connecting and releasing the
 * classifier are also queued on taskRunner.
 */
package com.hihonor.lens.home2.presenter;

import views.ChipView;

import utils.ChipRuleManager;
import utils.StableChecker;

import SYLELIA.SerialExecutor;

import app.lens.tracking.ReportUtils;

import imaging.BitmapUtils;

import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.WorkerThread;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.home.ISceneClassify;
import com.hihonor.lens.home2.model.bean.ChipBean;
import com.hihonor.lens.home2.model.bean.LabelEnum;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.sceneclassify.SceneInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 芯片列表
 */
public class ClientChipsPresenter extends BasePresenter<ChipView> {
    private static final String TAG = "ChipsPresenter";

    /**
     * Wait between finishing one frame and asking for the next, so frames are processed at most
     * about once per 160 ms plus processing time.
     */
    private static final int DELAY_TIME_MS = 160;

    /**
     * Null when no component is registered; supportsSceneClassify then stays false and detectScene
     * returns before classifying.
     */
    public ISceneClassify<SceneInfo> sceneClassifier;

    /**
     * Decides whether successive chip lists count as stable and calls back showChips with the
     * outcome.
     */
    public StableChecker<List<ChipBean>> stableChecker = new StableChecker<>();

    public SerialExecutor taskRunner = new SerialExecutor(TAG);

    public boolean supportsSceneClassify;

    /**
     * Atomic so that compareAndSet in startDetect lets only one loop start.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * 构造函数
     */
    public ClientChipsPresenter(Context context) {
        // 初始化离线能力
        sceneClassifier = CompManager.getFirstComp(ISceneClassify.class).orElse(null);
        // The connection is queued only when the device supports the ability; refreshAbility can
        // queue it later.
        if (sceneClassifier != null) {
            supportsSceneClassify = sceneClassifier.isSupportAbility(context);
            if (supportsSceneClassify) {
                // 在工作线程中初始化service
                taskRunner.execute(() -> initConnect(context));
            }
        }
    }

    /**
     * startDetect
     *
     * @param context context
     * @param viewFinderPresenter viewFinderPresenter
     * @param codeScanPresenter codeScanPresenter
     */
    public void startDetect(Context context, ViewFinderPresenter viewFinderPresenter,
                            CodeScanPresenter codeScanPresenter) {
        // A second startDetect while running fails the compareAndSet and does nothing, so loops
        // never double up.
        if (running.compareAndSet(false, true)) {
            Logger2.d(TAG, "start detect");
            scheduleDetect(context, viewFinderPresenter, codeScanPresenter);
        }
    }

    /**
     * stopDetect
     */
    public void stopDetect() {
        Logger2.d(TAG, "stop detect");
        // Only clears the flag; the loop ends at the next check in processPreview, onPreviewFrame
        // or continueDetect, and a detectScene already under way still finishes.
        running.set(false);
    }

    @Override
    public void detachIView() {
        // Clearing running first makes frame tasks still queued return early instead of using the
        // classifier being released.
        running.set(false);
        if (sceneClassifier != null) {
            taskRunner.execute(this::releaseClassifier);
        }
        taskRunner.shutdown();
        super.detachIView();
    }

    public final void releaseClassifier() {
        sceneClassifier.release();
    }

    public final void showChips(ArrayList<ChipBean> chipList, Bitmap bitmap, boolean isStable) {
        // An unstable result shows an empty list, clearing the chips rather than showing a
        // flickering set.
        ArrayList<ChipBean> list = isStable ? chipList : new ArrayList<>();

        Logger2.i(TAG, "show chips: " + isStable);
        // Posts only while a view is attached.
        getIViewOpt().ifPresent(view -> postChips(list, bitmap, view));
    }

    /**
     * detectScene
     *
     * @param context context
     * @param bitmap bitmap
     */
    @WorkerThread
    public void detectScene(Context context, Bitmap bitmap) {
        if (BitmapUtils.isInvalid(bitmap)) {
            return;
        }

        long startTs = System.currentTimeMillis();
        // Scales to a fixed 480x640 whatever the source aspect ratio; the scaled copy goes to the
        // classifier and the failure report, while the original bitmap goes to showChips.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 480, 640, true);
        Logger2.i(TAG, "onPreviewFlow：" + "width=" + newBitmap.getWidth() + ",height=" + newBitmap.getHeight());

        if (sceneClassifier == null || !supportsSceneClassify) {
            Logger2.i(TAG, "cost time is " + (System.currentTimeMillis() - startTs));
            return;
        }

        List<SceneInfo> resultList = new ArrayList<>();
        VisionResult<List<SceneInfo>> result = sceneClassifier.sceneClassify(context, newBitmap);
        // A result code of 0 with a non-null list counts as success; otherwise the scene list
        // stays empty and maps to no chips.
        if (result.getResultCode() == 0 && result.getResult() != null) {
            resultList.addAll(result.getResult());
        }

        // 异常上报
        if (result.getResultCode() != 0 && context instanceof Activity) {
            long time = System.currentTimeMillis() - startTs;
            ReportUtils.reportClientIdentifyResult((Activity) context, newBitmap, time, result.getResultCode());
        }

        // A document scene also yields a text scene: [document] becomes [document, text]. The
        // break right after add stops iteration, which would otherwise fail because the list was
        // changed inside the for-each.
        for (SceneInfo sceneInfo : resultList) {
            if (LabelEnum.document.name().equals(sceneInfo.getType())) {
                resultList.add(new SceneInfo(LabelEnum.text.name(), 0));
                break;
            }
        }
        Logger2.d(TAG, "sceneInfo：" + resultList);

        // The copy is passed to filterObjectChips and then used as-is, so what that call leaves in
        // it is what gets checked and shown.
        ArrayList<ChipBean> tempChipList = new ArrayList<>(ChipRuleManager.chipsFromScenes(resultList));
        boolean hasRecognizedScene = ChipRuleManager.hasRecognizedScene(resultList);
        ChipRuleManager.filterObjectChips(tempChipList, hasRecognizedScene);
        // The callback shows the chips with the original, unscaled bitmap.
        boolean isStable = stableChecker.checkStable(tempChipList,
            isStableResult -> showChips(tempChipList, bitmap, isStableResult));
        Logger2.i(TAG, "current chips ：" + tempChipList + "，isStable：" + isStable);
        Logger2.i(TAG, "cost time is " + (System.currentTimeMillis() - startTs));
    }

    public final void initConnect(Context context) {
        // Runs on taskRunner, queued from the constructor or refreshAbility.
        Logger2.d(TAG, "initConnect result:" + sceneClassifier.initConnect(context));
    }

    public final void scheduleDetect(Context context, ViewFinderPresenter viewFinderPresenter,
                                CodeScanPresenter codeScanPresenter) {
        // With no viewfinder nothing is requested, yet running stays set, so a later startDetect
        // does nothing until stopDetect clears it.
        if (viewFinderPresenter == null) {
            return;
        }
        // processPreview moves the frame's work from the bitmap callback onto taskRunner.
        viewFinderPresenter.enqueueBitmapCallback(bitmap -> processPreview(context, codeScanPresenter,
            viewFinderPresenter, bitmap));
    }

    public final void postChips(ArrayList<ChipBean> currentChips, Bitmap bitmap, ChipView view) {
        taskRunner.postToUi(() -> ClientChipsPresenter.renderChips(view, currentChips, bitmap));
    }

    public static void renderChips(ChipView view, ArrayList<ChipBean> currentChips, Bitmap bitmap) {
        view.showChips(currentChips, bitmap);
    }

    /**
     * refreshAbility
     *
     * @param context context
     */
    public void refreshAbility(Context context) {
        if (sceneClassifier != null) {
            // Reconnects only on a change from unsupported to supported; a change to unsupported
            // releases nothing.
            boolean wasSupported = supportsSceneClassify;
            supportsSceneClassify = sceneClassifier.isSupportAbility(context);
            if (supportsSceneClassify && !wasSupported) {
                taskRunner.execute(() -> initConnect(context));
            }
        }
    }

    public final void onPreviewFrame(Context context, Bitmap bitmap, CodeScanPresenter codeScanPresenter,
        ViewFinderPresenter viewFinderPresenter) {
        if (!running.get()) {
            return;
        }

        // Code detection gets the same frame but only when the context is an Activity.
        detectScene(context, bitmap);
        if (codeScanPresenter != null && context instanceof Activity) {
            codeScanPresenter.detectFrame((Activity) context, bitmap);
        }

        // The next request is scheduled only after this frame's work, so frames never overlap.
        taskRunner.executeDelayed(() -> continueDetect(context, viewFinderPresenter, codeScanPresenter),
            DELAY_TIME_MS);
    }

    public final void continueDetect(Context context, ViewFinderPresenter viewFinderPresenter,
                                CodeScanPresenter codeScanPresenter) {
        if (!running.get()) {
            return;
        }
        scheduleDetect(context, viewFinderPresenter, codeScanPresenter);
    }

    public final void processPreview(Context context, CodeScanPresenter codeScanPresenter,
                                ViewFinderPresenter viewFinderPresenter, Bitmap bitmap) {
        if (!running.get()) {
            return;
        }
        taskRunner.execute(
            () -> onPreviewFrame(context, bitmap, codeScanPresenter, viewFinderPresenter));
    }
}
