/*
 * Wraps a scene classifier client behind the scene-classify interface, holding at most one client
 * in a volatile field. initConnect builds the client lazily and opens it, release closes and drops
 * it, and sceneClassify connects on demand before classifying. A failed connect ends the classify
 * call early and returns that code, while a held client gets the bitmap as a vision image together
 * with an empty option map.
 */
package com.hihonor.lens.comp;

import app.channel.CallerKeyUtils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.WorkerThread;

import com.hihonor.lens.comp.home.ISceneClassify;
import com.hihonor.mcs.intelligence.visionkit.api.SceneClassifier;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.sceneclassify.SceneInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 场景识别逻辑
 */
public class ClientSceneClassifyComp implements ISceneClassify<SceneInfo> {
    private static final String TAG = "SceneClassifyComp";
    /**
     * Null means there is no usable client. Only initConnect sets this field; a non-zero open code
     * or release clears it.
     */
    private volatile SceneClassifier mSceneClassifier;

    @Override
    @WorkerThread
    public int initConnect(Context context) {
        // The client is kept once open succeeds. Later calls reuse it and just call open again, so
        // the timeout and channel key passed here apply only to the build that is kept.
        if (mSceneClassifier == null) {
            mSceneClassifier = SceneClassifier.getClient(context,
                            60,
                            CallerKeyUtils.buildChannelKey(context),
                            new HashMap<>());
        }
        int openResultCode = mSceneClassifier.open();
        // Any non-zero open code drops the client, so the next call rebuilds it through getClient
        // rather than reopening the same object.
        if (openResultCode != 0) {
            mSceneClassifier = null;
        }
        return openResultCode;
    }

    @Override
    public boolean isSupportAbility(Context context) {
        FeatureAbility availability = SceneClassifier.getAvailability(context);
        // Only SUPPORT gives true; every other availability value, null included, gives false.
        if (FeatureAbility.SUPPORT == availability) {
            return true;
        }

        return false;
    }

    @Override
    @WorkerThread
    public void release() {
        if (mSceneClassifier != null) {
            mSceneClassifier.close();
            mSceneClassifier = null;
        }
    }

    /**
     * 场景识别，未连接时先建立连接
     *
     * @param context context
     * @param resultCallBack 待识别的图片
     * @return 识别结果
     */
    @Override
    @WorkerThread
    public VisionResult<List<SceneInfo>> sceneClassify
            (Context context, Bitmap resultCallBack) {
        VisionResult<List<SceneInfo>> result = new VisionResult<>();
        if (mSceneClassifier == null) {
            int initConnectResultCode = this.initConnect(context);
            // The connect code is stored on the result, so a failed open reaches the caller as a
            // result that carries that non-zero code.
            result.setResultCode(initConnectResultCode);
            if (initConnectResultCode != 0) {
                return result;
            }
        }
        // The field is read once into a local, so a release that nulls the field after this read
        // cannot cause a null dereference before classify.
        SceneClassifier classifier = mSceneClassifier;
        if (classifier != null) {
            VisionImage image = VisionImage.fromBitmap(resultCallBack);
            return classifier.classify(image, new HashMap<>());
        }
        // Reached only when the field was null at this read, for example after a release between
        // connect and here; the caller then gets the empty result built at the top.
        return result;
    }
}
