/*
 * Detects privacy layers in a bitmap through a privacy detect component and caches the last bitmap
 * and result for the getters. initPrivacyDetector must be called before recognize; otherwise
 * privacyDetector stays null, recognize returns null, and it caches null as the layout info.
 */
package com.hihonor.lens.vision.presenter;

import SYLELIA.IntentParams;

import logging.Logger2;

import callback.VisionCallback;

import geometry.BitmapUtils2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.privacyregion.IPrivacyDetectComp;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutCategory;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;

public class VisionOverlayPresenter extends VisionBasePresenter<VisionCallback> {
    public VisionLayoutInfo layoutInfo;
    public Bitmap lastBitmap;
    public IPrivacyDetectComp privacyDetector;

    /**
     * 识别图片中的隐私图层.
     *
     * @param context 上下文
     * @param bitmap  待识别的图片
     * @param intentParams intentParams
     * @return 隐私图层识别结果
     */
    @Nullable
    @WorkerThread
    public VisionLayoutInfo recognize(Context context, Bitmap bitmap, IntentParams intentParams) {
        // An empty bitmap or null context returns early, leaving both cached fields as they were.
        if (BitmapUtils2.isEmpty(bitmap) || context == null) {
            return null;
        }
        // Updated before detection, so it changes even when detection finds nothing.
        lastBitmap = bitmap;
        VisionLayoutInfo result = null;

        if (privacyDetector != null) {
            Logger2.debug("VisionConfig", "VisionOverlayPresenter\uff1a\uff1arecognizePrivacy");
            result = privacyDetector.detect(context, bitmap, intentParams).orElse(null);
        }
        if (result == null) {
            Logger2.debug("VisionConfig", "the result for detecting is null!");
        } else {
            VisionLayoutCategory category = result.getImageCategory();
            Logger2.debug("VisionConfig",
                    "the category is " + ((category == null) ? "null" : category.name()));
        }
        // Cached even when null, so getLayoutInfo always reflects the most recent call that got
        // past the input check.
        layoutInfo = result;
        return result;
    }

    public VisionLayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    public Bitmap getLastBitmap() {
        return lastBitmap;
    }

    public void initPrivacyDetector() {
        privacyDetector = CompManager.getFirstComp(IPrivacyDetectComp.class).orElse(null);
    }
}
