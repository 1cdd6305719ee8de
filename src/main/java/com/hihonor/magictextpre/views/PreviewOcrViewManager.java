/*
 * Manages the preview screen's OCR overlays on a parent layout: it supplies PreviewMaskView as the
 * mask, keeps one floating text icon and shows the result mask when allowed. initTextIcon creates
 * the icon once per manager, 36 dp square and tagged with its class name, then on every call
 * repositions it from the session's target and render rects. initResultView is gated by
 * setCanShowResult. When allowed, it hides the selection guide, prepares the resource helper,
 * builds the mask from the original bitmap size and records that results were shown.
 */
package com.hihonor.magictextpre.views;

import SYLELIA.ScreenUtil;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.view.ViewGroup;

import com.hihonor.magictext.MagicCvSession;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.utils.ResourcesUtil;
import com.hihonor.magictext.views.AbsMaskView;
import com.hihonor.magictext.views.AbsOcrViewManager;
import com.hihonor.magictext.views.texticon.MagicTextIcon;

/**
 * Describe: 托管MaskView, TextIcon
 *
 */
public class PreviewOcrViewManager extends AbsOcrViewManager {
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_",
            "PreviewOcrViewManager");

    private static final int TEXT_ICON_SIZE = 36;

    /**
     * Set once initResultView has built the mask; read through isOcrResultShowed.
     */
    private boolean mOcrResultShowed = false;

    /**
     * While false, initResultView returns before touching the guide or the mask.
     */
    private boolean mCanShowResult = true;

    public PreviewOcrViewManager(MagicCvSession magicCvSession) {
        super(magicCvSession);
    }

    @Override
    public AbsMaskView createMaskView(Context context) {
        return new PreviewMaskView(context);
    }

    @Override
    public void initTextIcon(MagicCvSession magicCvSession, MagicTextData.OcrData ocrData) {
        // Without a parent layout there is nowhere to add the icon, so none is created.
        if (mParentLayout == null) {
            Logger2.error(TAG, "this session parentLayout is null");
            return;
        }

        // The icon is reused across calls. Its tag and content description both carry the class
        // simple name, and the same name is given to processingDirtyView as the key.
        if (this.mTextIcon == null) {
            this.mTextIcon = new MagicTextIcon(mParentLayout.getContext());
            this.mTextIcon.setTag(this.mTextIcon.getClass().getSimpleName());
            this.mTextIcon.setContentDescription(this.mTextIcon.getClass().getSimpleName());
            Logger2.info(TAG, "create textIcon:" + this.mTextIcon.hashCode());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ScreenUtil.dpToPx(mParentLayout.getContext(), TEXT_ICON_SIZE),
                    ScreenUtil.dpToPx(mParentLayout.getContext(), TEXT_ICON_SIZE));
            // 移除脏数据
            processingDirtyView(mParentLayout, this.mTextIcon.getClass().getSimpleName());
            mParentLayout.addView(this.mTextIcon, params);
        }
        Logger2.info(TAG, "curr texticon:" + this.mTextIcon.hashCode());
        this.mTextIcon.recalculate(magicCvSession.getTargetRect(),
                magicCvSession.getBitmapRenderRect());
    }

    @Override
    public void initResultView(MagicCvSession magicCvSession, MagicTextData.OcrData ocrData) {
        if (mParentLayout == null || !mCanShowResult) {
            return;
        }
        // 隐藏手指
        this.dismissMagicTextSelectGuide();

        // The ResourcesUtil singleton is given the parent's context here, before the mask is
        // built; PreviewMaskView reads its copy tip text through it.
        ResourcesUtil.getInstance().init(mParentLayout.getContext());

        // mask view初始化
        initMaskView(magicCvSession, ocrData.getOrigBitmapWidth(),
                ocrData.getOrigBitmapHeight());
        // 处理完成后标记为模块已展示
        mOcrResultShowed = true;
        // Guide tips are turned off once the mask is in place.
        mMaskView.showMagicTextGuidTips(false);
    }

    public void setCanShowResult(boolean canShowResult) {
        mCanShowResult = canShowResult;
    }

    public boolean isOcrResultShowed() {
        return mOcrResultShowed;
    }

    public void dismissMagicTextSelectGuide() {
        if (mMaskLayout != null) {
            mMaskLayout.dismissMagicTextSelectGuide();
        }
    }
}
