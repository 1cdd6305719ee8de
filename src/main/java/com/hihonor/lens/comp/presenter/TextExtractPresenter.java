/*
 * Converts a captured camera Image into a bitmap sized to a target frame and rotated by the sensor
 * orientation, then gives it to the attached view to open the text extraction page. If no view was
 * attached through attachIView, the bitmap is built but not delivered.
 */
package com.hihonor.lens.comp.presenter;

import geometry.BitmapUtils2;

import SYLELIA.DeviceUtil2;

import config.RotationConfig;

import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.widget.FrameLayout;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.view.ITextExtractView;

/**
 * 文字提取逻辑处理
 *
 */
public class TextExtractPresenter extends BasePresenter<ITextExtractView> {
    /**
     * Fixed log tag for this page.
     */
    private static final String TAG = "TextExtractModePage";

    private ITextExtractView mTextExtractView;

    public TextExtractPresenter(Context context) {
    }

    /**
     * 处理拍照得到的图片，并交给View层跳转文字提取页面
     */
    public boolean takePicture(Context context, Image image, FrameLayout targetFrameLayout,
            int sensorOrientation) {
        // 将拍照的image转成bitmap
        Bitmap copyBitmap = BitmapUtils2.imageToBitmap(image, context);
        // Returns true only when conversion fails; otherwise false, even with no view attached.
        if (copyBitmap == null) {
            Logger2.error(TAG, "takePicture failed");
            return true;
        }
        int targetAreaW;
        int targetAreaH;
        Bitmap scaledBitmap;
        // Tablets in landscape scale to the frame's width by height. Other cases swap them, e.g. a
        // 1080x1920 frame gives a 1920x1080 bitmap, which is then rotated.
        if (DeviceUtil2.isTablet() && DeviceUtil2.isLandscape(context)) {
            targetAreaW = targetFrameLayout.getWidth();// 目标区域宽
            targetAreaH = targetFrameLayout.getHeight();// 目标区域高
            scaledBitmap = Bitmap.createScaledBitmap(copyBitmap, targetAreaW, targetAreaH, true);
        } else {
            targetAreaW = targetFrameLayout.getHeight();
            targetAreaH = targetFrameLayout.getWidth();
            scaledBitmap = Bitmap.createScaledBitmap(copyBitmap, targetAreaW, targetAreaH, true);
        }
        // Adds the sensor orientation to the default rotation, e.g. a sensor orientation of 90
        // gives DEFAULT_ROTATION + 90.
        int rotationDegree = RotationConfig.DEFAULT_ROTATION + sensorOrientation;
        Bitmap resultBitmap = BitmapUtils2.rotateBitmap(scaledBitmap, rotationDegree, true);

        // 处理拍照的bitmap，送到MVP 层面分析
        if (mTextExtractView != null) {
            // Passes null as the third argument.
            mTextExtractView.goToExtractPageNew(context, resultBitmap, null);
        }
        return false;
    }

    // MVP Presenter 层面绑定 View层面
    @Override
    public void attachIView(ITextExtractView iView) {
        super.attachIView(iView);
        mTextExtractView = iView;
    }
}
