package com.hihonor.lens.comp.view;

import android.content.Intent;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * mvp，view对外层暴露的接口
 *
 */
public interface ITranslateView extends MvpView {

    /**
     * 隐藏自动对焦框
     */
    void hideFocusIndicator();

    /**
     * 设置缩略图
     *
     * @param enable 是否使能
     */
    void setThumbNailEnable(boolean enable);

    /**
     * 展示文案
     *
     * @param msg 待展示文案
     */
    void showTip(String msg);

    /**
     * 隐藏文案
     */
    void hideTip();

    /**
     * 显示toast
     *
     * @param msg 待展示文案
     */
    void showToast(String msg);


    /**
     * 跳转到翻译结果页面
     *
     * @param intent 参数
     */
    void startPicTranslateActivityForResult(Intent intent);
}
