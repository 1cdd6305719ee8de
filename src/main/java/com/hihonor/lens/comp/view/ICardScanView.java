package com.hihonor.lens.comp.view;

import android.content.Intent;
import android.graphics.Bitmap;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * Card scan view contract. It has no default methods, so an implementation must supply all eight.
 */
public interface ICardScanView extends MvpView {

    void finishActivity();

    /**
     * finishActivity
     *
     * @param resultCode resultCode
     * @param videoIntent videoIntent
     */
    void finishActivity(int resultCode, Intent videoIntent);

    int getMaxCount(int type);

    /**
     * 获取是否为竖屏
     *
     * @return true-竖屏，false-横屏
     */
    boolean isDisplayVertical(int orientationType);

    boolean isMultiPageMode();

    /**
     * 更改正在拍照状态
     *
     * @param isTakingPhoto true 正在拍照，false 拍照结束
     */
    void setTakingPhoto(boolean isTakingPhoto);

    void showToast(String message);

    void updateMainView(Bitmap srcBitmap, int cardType, int lastCardType);
}
