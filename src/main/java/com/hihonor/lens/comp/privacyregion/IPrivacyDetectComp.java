package com.hihonor.lens.comp.privacyregion;

import SYLELIA.IntentParams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;

import java.util.Optional;

/**
 * 敏感信息检测Comp.
 */
public interface IPrivacyDetectComp extends Icomp {
    /**
     * 获取敏感信息保护区域界面的Intent.
     *
     * @param context Context
     * @return Intent
     */
    Intent getPrivacyRegionActivityIntent(Context context);

    /**
     * 判断是否是敏感信息保护区域界面.
     *
     * @param top Activity
     * @return boolean
     */
    boolean isPrivacyActivity(Activity top);

    /**
     * 检测敏感信息接口.
     *
     * @param context Context
     * @param inputBmp Bitmap
     * @param intentParams IntentParams
     * @return Optional<VisionLayoutInfo>
     */
    Optional<VisionLayoutInfo> detect(Context context, Bitmap inputBmp, IntentParams intentParams);
}
