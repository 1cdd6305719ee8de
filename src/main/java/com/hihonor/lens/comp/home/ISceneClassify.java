package com.hihonor.lens.comp.home;

import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;
import com.hihonor.mcs.intelligence.visionkit.data.sceneclassify.SceneInfo;

import java.util.List;

/**
 * 场景分类
 */
public interface ISceneClassify<T> extends Icomp {

    /**
     * 场景分类
     * @param context   context
     * @param bitmap  图片
     */
    VisionResult<List<SceneInfo>> sceneClassify(Context context, Bitmap bitmap);

    /**
     * 判断是否当前手机支持场景识别
     */
    boolean isSupportAbility(Context context);

    /**
     * 场景识别 client
     * @param context 上下文
     */
    int initConnect(Context context);

    /**
     * 场景识别 disconnect
     */
    void release();
}
