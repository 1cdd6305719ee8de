/*
 * Captures every input of VisionModeActivity.showButtons when built on the worker thread, and when
 * run on the UI thread passes them unchanged, in the same order, to that static method. The fields
 * are final and keep the references as given, so a worker that changes the lists or the bitmap
 * before run executes changes what showButtons receives.
 */
package runnable;

import android.graphics.Bitmap;

import com.hihonor.lens.touch.VisionModeActivity;
import com.hihonor.magictext.regulardata.RegularTextInfo;

import detect.DetectResult2;
import overlay.DetectedObject;
import overlay.MultiObjectInfo;

import java.util.List;

/**
 * Carries a recognition result of the vision page from its worker thread to the UI thread, where
 * VisionModeActivity.showButtons builds the action buttons from it.
 */
public class ShowButtonsRunnable implements Runnable {
    /**
     * The page the buttons are built on, held until run executes.
     */
    private final VisionModeActivity activity;
    private final DetectResult2 textInfo;
    /**
     * The is...Empty flags are computed by the caller before posting, so they describe the result
     * as it was then, not the lists as they may be later.
     */
    private final boolean isRegularTextEmpty;
    private final DetectResult2 multiObjectsResult;
    private final boolean isObjectListEmpty;
    private final boolean isDetectedObjectsEmpty;
    private final boolean isNotChatImage;
    private final boolean isContainNluTime;
    private final List<MultiObjectInfo> multiObjectInfoList;
    private final Bitmap bitmap;
    private final RegularTextInfo result;
    private final boolean isMagicTextAvailable;
    private final boolean recommendTranslate;
    private final List<DetectedObject> detectedObjects;
    private final boolean visionRedrawed;

    public ShowButtonsRunnable(VisionModeActivity activity, DetectResult2 textInfo, boolean isRegularTextEmpty,
            DetectResult2 multiObjectsResult, boolean isObjectListEmpty, boolean isDetectedObjectsEmpty,
            boolean isNotChatImage, boolean isContainNluTime, List<MultiObjectInfo> multiObjectInfoList,
            Bitmap bitmap, RegularTextInfo result, boolean isMagicTextAvailable, boolean recommendTranslate,
            List<DetectedObject> detectedObjects, boolean visionRedrawed) {
        this.activity = activity;
        this.textInfo = textInfo;
        this.isRegularTextEmpty = isRegularTextEmpty;
        this.multiObjectsResult = multiObjectsResult;
        this.isObjectListEmpty = isObjectListEmpty;
        this.isDetectedObjectsEmpty = isDetectedObjectsEmpty;
        this.isNotChatImage = isNotChatImage;
        this.isContainNluTime = isContainNluTime;
        this.multiObjectInfoList = multiObjectInfoList;
        this.bitmap = bitmap;
        this.result = result;
        this.isMagicTextAvailable = isMagicTextAvailable;
        this.recommendTranslate = recommendTranslate;
        this.detectedObjects = detectedObjects;
        this.visionRedrawed = visionRedrawed;
    }

    @Override
    public void run() {
        // Arguments go in the constructor's order. Because showButtons takes several adjacent
        // booleans, swapping two of them still compiles and quietly passes the wrong value.
        VisionModeActivity.showButtons(activity, textInfo, isRegularTextEmpty, multiObjectsResult,
                isObjectListEmpty, isDetectedObjectsEmpty, isNotChatImage, isContainNluTime, multiObjectInfoList,
                bitmap, result, isMagicTextAvailable, recommendTranslate, detectedObjects, visionRedrawed);
    }
}
