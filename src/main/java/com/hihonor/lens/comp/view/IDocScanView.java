package com.hihonor.lens.comp.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Size;

import com.hihonor.lens.archmvp.view.MvpView;

import flash.FlashType;

/**
 * finishActivity(int, Intent) and isMultiPageMode() have the same signatures as in ICardScanView,
 * so one class can implement both interfaces with shared methods.
 */
public interface IDocScanView extends MvpView {

    /**
     * 是否为多页模式
     *
     * @return mode
     */
    boolean isMultiPageMode();

    /**
     * 是否为自动模式
     *
     * @return mode
     */
    boolean isAutoMode();

    /**
     * getScanType
     *
     * @return int
     */
    default int getScanType() {
        // Implementations that do not override this report scan type 0.
        return 0;
    }

    /**
     * 当前的闪光灯档位
     *
     * @return flashType
     */
    FlashType getFlashMode();

    /**
     * 切换点击到下一种模式
     */
    void onModeActionClick();

    /**
     * 显示自动拍摄文字提示
     *
     * @param stringId 提示文案ID
     */
    void showAutoTip(int stringId);

    /**
     * 显示提示信息
     *
     * @param tip 提示信息
     */
    void showTip(String tip);

    /**
     * 隐藏提示信息
     */
    void hideTip();

    /**
     * 设置打点区域是否可点击
     *
     * @param enable 标记
     */
    void setTakePictureEnable(boolean enable);

    /**
     * 更改下方模式按钮和状态描述文字
     *
     * @param isMulti true-多页默认模式，flase-单页默认模式
     */
    void setModeName(boolean isMulti);

    /**
     * 设置缩略图
     *
     * @param thumb 缩略图位图
     * @param size size
     */
    void updataThumbBitmap(Bitmap thumb, int size);

    /**
     * 跳转到预览页面
     *
     * @param isMultiPage isMultiPage
     */
    void startPreviewActivity(boolean isMultiPage);

    /**
     * 关闭主页
     */
    void finishActivity();

    /**
     * 关闭主页并传参跳转
     *
     * @param resultCode resultCode
     * @param videoIntent videoIntent
     */
    void finishActivity(int resultCode, Intent videoIntent);

    /**
     * 更新合成图片，更新保存按钮的状态
     *
     * @param highResolution highResolution
     * @param enable enable
     * @param clear clear
     */
    void updataSaveIcon(Bitmap highResolution, boolean enable, boolean clear, boolean finishActivity);

    /**
     * 更新zoombar是否展示
     *
     * @param zoombarEnable zoombarEnable
     */
    void setZoomBarShow(boolean zoombarEnable);

    /**
     * 展示遮罩层
     *
     * @param overlayPoints overlayPoints
     * @param nVWidth nVWidth
     * @param nVHeight nVHeight
     * @param rotation rotation
     */
    void refreshOverlayView(float[] overlayPoints, int nVWidth, int nVHeight, int rotation);

    void autoTakePhoto();

    /**
     * Takes plain text, unlike ICodeScanView.showToast, which takes a resource id.
     */
    void showToast(String msg);

    /**
     * 获取相册首张照片延迟
     *
     * @param isFirst isFirst
     */
    void getGalleryLatestImageDelayed(boolean isFirst);

    /**
     * 展示预览图
     *
     * @param previewBmp 预览bitmap
     * @param displayPointList 高清点上的xy
     * @param showTab 可以显示Tab
     */
    void showPreviewImage(Bitmap previewBmp, float[] displayPointList, boolean showTab);

    /**
     * 获取镜头当前的Tab
     *
     * @return tab
     */
    String getLensTab();

    /**
     * 返回预览尺寸
     *
     * @return Size
     */
    Size getCameraViewSize();

    /**
     * 获取当前滤镜
     *
     * @return filter type
     */
    int getFilterType();
}
