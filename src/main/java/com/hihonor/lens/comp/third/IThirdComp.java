package com.hihonor.lens.comp.third;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.hihonor.lens.comp.Icomp;

import java.util.List;

/**
 * 第三方帮助反馈和关于的Comp.
 */
public interface IThirdComp extends Icomp {
    /**
     * 获取第三方问题反馈Intent.
     *
     * @param context       context
     * @param questionDesc  description
     * @param questionImage image of bitmap
     * @return Intent
     */
    Intent getFeedBackActivityIntent(Context context, String questionDesc, List<Bitmap> questionImage);
}
