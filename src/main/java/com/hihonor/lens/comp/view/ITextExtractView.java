package com.hihonor.lens.comp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * mvp，view对外层暴露的接口
 *
 */
public interface ITextExtractView extends MvpView {

    /**
     * 跳转到图片提取页面
     *
     * @param resultBmp 图片
     * @param currentActivity 上下文
     * @param fileUri 图片对应的内存文件地址
     */
    void goToExtractPage(Context currentActivity, Bitmap resultBmp, Uri fileUri);

    /**
     * 跳转到新图片提取页面
     *
     * @param resultBmp 图片
     * @param currentActivity 上下文
     * @param fileUri 图片对应的内存文件地址
     */
    void goToExtractPageNew(Context currentActivity, Bitmap resultBmp, Uri fileUri);
}
