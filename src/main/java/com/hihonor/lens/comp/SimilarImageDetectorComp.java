/*
 * Decides whether two bitmaps show the same picture by extracting a feature vector for each
 * through a vision-kit client and comparing the cosine similarity of the two vectors against a
 * caller-supplied threshold. The client lives in one shared field: initConnect creates and opens
 * it, release closes it, and similarImageDetect connects on demand when the field is empty. Every
 * outcome of a detection, whether success, bad input, connect failure or extraction failure, is
 * reported once through the callback, and the boolean return mirrors the callback result.
 */
package com.hihonor.lens.comp;

import app.channel.CallerKeyUtils;

import logging.LensLogger;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.hihonor.lens.comp.home.ISimilarImageDetector;
import com.hihonor.mcs.intelligence.visionkit.api.SimilarImageFeatureExtractor;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.similarimage.SimilarImageData;
import com.hihonor.mcs.intelligence.visionkit.utils.VectorTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相似图片检测实现类
 */
public class SimilarImageDetectorComp implements ISimilarImageDetector {
    private static final String TAG = "SimilarImageDetectorComp";

    /**
     * Null means not connected; it is set only after a successful open() and cleared on a failed
     * open or on release, and volatile makes those changes visible across threads.
     */
    private volatile SimilarImageFeatureExtractor mSimilarImageFeatureExtractor;

    /**
     * Reuses an existing client but calls open() on every call; a return of 0 means connected, and
     * any other code clears the client and is treated as failure by the caller.
     */
    @Override
    public int initConnect(Context context) {
        if (mSimilarImageFeatureExtractor == null) {
            // The client is created lazily, only when none is held.
            mSimilarImageFeatureExtractor = SimilarImageFeatureExtractor.getClient(context,
                    60,
                    CallerKeyUtils.getDeKeyName(context),
                    new HashMap<>());
        }
        int code = mSimilarImageFeatureExtractor.open();
        if (code != 0) {
            mSimilarImageFeatureExtractor = null;
        }
        return code;
    }

    @Override
    public boolean isSupportAbility(Context context) {
        FeatureAbility availability = SimilarImageFeatureExtractor.getAbility(context);
        // Anything other than SUPPORT, including a null ability, counts as unsupported.
        return FeatureAbility.SUPPORT == availability;
    }

    @Override
    public void release() {
        // Safe to call repeatedly; a second call finds the field null and does nothing.
        if (mSimilarImageFeatureExtractor != null) {
            mSimilarImageFeatureExtractor.close();
            mSimilarImageFeatureExtractor = null;
        }
    }

    @Override
    public boolean similarImageDetect(Context context, Map<String, Bitmap> imageMap,
            float similarThreshold, ISimilarDetectCb similarDetectCb) {
        Bitmap secondBitmap = null;
        // A null map or one with fewer than two entries skips all work and reports "param_error"
        // with a null bitmap.
        if (imageMap != null && !imageMap.isEmpty() && imageMap.size() >= 2) {
            boolean isFirst = true;
            Map<String, VisionImage> visionImageMap = new HashMap<>();
            for (Map.Entry<String, Bitmap> entry : imageMap.entrySet()) {
                String name = entry.getKey();
                Bitmap bitmap = entry.getValue();
                // secondBitmap ends up holding the last bitmap in the map's iteration order, and
                // that bitmap is handed back on every callback below.
                if (!isFirst) {
                    secondBitmap = bitmap;
                }
                VisionImage visionImage = VisionImage.fromBitmap(bitmap);
                visionImageMap.put(name, visionImage);
                isFirst = false;
            }
            if (mSimilarImageFeatureExtractor == null) {
                // Failure here is reported as "model_init_error_" plus the code, so a return of 3
                // yields "model_init_error_3".
                int initConnectCode = initConnect(context);
                if (initConnectCode != 0) {
                    LensLogger.ge(TAG, "similarImageDetect connect failed code = " + initConnectCode);
                    similarDetectCb.onFailure("model_init_error_" + initConnectCode, secondBitmap);
                    return false;
                }
            }
            long startTime = System.currentTimeMillis();
            if (null != mSimilarImageFeatureExtractor) {
                VisionResult<ArrayList<SimilarImageData>> result =
                        mSimilarImageFeatureExtractor.featureExtract(visionImageMap, new HashMap<>());
                long costTime = System.currentTimeMillis() - startTime;
                // With result code 5 the reason becomes "plugins_connect_error5"; with a null
                // result it becomes "plugins_connect_errormodel_error".
                if (result == null || result.getResultCode() != 0) {
                    LensLogger.ge(TAG, "similarImageDetect fail");
                    similarDetectCb.onFailure("plugins_connect_error"
                            + (result != null ? result.getResultCode() : "model_error"), secondBitmap);
                    return false;
                }
                ArrayList<SimilarImageData> similarImageData = result.getResult();
                // Only exactly two feature results are compared; any other count, or a null list,
                // falls through to the "model_error" failure below.
                if (similarImageData != null && similarImageData.size() == 2) {
                    List<Float> imageFeature0 = coverToFloatList(
                            similarImageData.get(0).getImageFeature());
                    List<Float> imageFeature1 = coverToFloatList(
                            similarImageData.get(1).getImageFeature());
                    // The library takes List<Float>, which is why the raw float arrays are boxed
                    // first.
                    float cosineSimilarity = VectorTools.calculateSimilarity(imageFeature0,
                            imageFeature1);
                    LensLogger.ie(TAG, "similar Image Detect cosineSimilarity :"
                            + cosineSimilarity);
                    // 大于指定阈值认为是同一张图，否则表示不相似
                    boolean isSimilar = false;
                    // The comparison is strict: with threshold 0.9, a similarity of exactly 0.9 is
                    // reported as not similar.
                    if (cosineSimilarity > similarThreshold) {
                        isSimilar = true;
                    }
                    similarDetectCb.onSuccess(isSimilar, secondBitmap);
                    return isSimilar;
                }
            }
            similarDetectCb.onFailure("model_error", secondBitmap);
            return false;
        } else {
            similarDetectCb.onFailure("param_error", null);
            return false;
        }
    }

    /**
     * Boxes each float in array order; an empty array yields an empty list.
     */
    private List<Float> coverToFloatList(@NonNull float[] floats) {
        List<Float> floatList = new ArrayList<>();
        for (float aFloat : floats) {
            floatList.add(aFloat);
        }
        return floatList;
    }
}
