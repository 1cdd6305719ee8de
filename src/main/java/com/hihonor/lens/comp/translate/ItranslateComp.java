package com.hihonor.lens.comp.translate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.lens.comp.translate.data.DetectInfo;
import com.hihonor.lens.comp.translate.data.PicTranslateData;
import com.hihonor.lens.comp.translate.data.req.TranslatePicRequestData;
import com.hihonor.lens.comp.translate.data.resp.TranslatePicResponseData;
import com.hihonor.magictext.regulardata.LineInfo;

import java.util.List;
import java.util.Optional;

/**
 * 翻译能力提供类.
 */
public interface ItranslateComp extends Icomp {

    /**
     * 初始化.
     *
     * @param context context
     */
    void init(Context context);

    /**
     * 跳转到翻译预览页面.
     *
     * @param activity   activity
     * @param wholeImage bitmap
     */
    void gotoPicTransPreviewActivity(Activity activity, @Nullable Bitmap wholeImage);

    /**
     * 通过图片Uri跳转到翻译预览页面.
     *
     * @param activity 调起翻译的activity
     * @param uri      图片Uri
     */
    void gotoPicTransPreviewActivity(Activity activity, @Nullable Uri uri);

    /**
     * 识别文本语种.
     *
     * @param context context
     * @param text    text
     * @return DetectInfo
     */
    Optional<DetectInfo> detectLanguage(Context context, String text);

    /**
     * 翻译图片中的内容.
     *
     * @param context         context
     * @param bitmap          bitmap
     * @param srcLanguage     src
     * @param dstLanguage     dst
     * @param isForwardPolicy policy
     * @return Optional<PicTranslateData>
     */
    Optional<PicTranslateData> translatePic(Context context, Bitmap bitmap, String srcLanguage, String dstLanguage,
                                            boolean isForwardPolicy);

    /**
     * 翻译图片.
     *
     * @param context 上下文
     * @param requestData TranslatePicRequestData
     * @return TranslatePicResponseData
     */
    @NonNull
    TranslatePicResponseData requestTranslatePic(Context context, TranslatePicRequestData requestData);

    /**
     * 判断是否推荐触摸翻译.
     *
     * @param context  context
     * @param text     words
     * @param lineInfo regionInfo
     * @return boolean
     */
    boolean isRecommendTranslate(Context context, @NonNull String text, @Nullable List<LineInfo> lineInfo);

    /**
     * 触摸翻译对应activity Intent.
     *
     * @param activity 在activity调用
     * @return Intent
     */
    Intent getHitouchTranslateActivityIntent(Context activity);

    /**
     * 获取翻译预览界面 Intent.
     *
     * @param activity 调用者
     * @return Intent
     */
    Intent getPreviewTranslateActivityIntent(Context activity);
}
