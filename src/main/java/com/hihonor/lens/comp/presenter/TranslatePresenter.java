/*
 * Starts the photo translation flow from two sources. A captured camera Image is converted,
 * rotated and preprocessed on a background executor, then passed as a bitmap bundle to the
 * translation screen. A gallery Uri is passed unchanged to the preview screen. Both paths add the
 * same lensTab extra, copy the activity's parameters into the intent and start it for a result
 * through the attached view, so nothing starts while no view is attached. The lifecycle overrides
 * are empty and do not call the base class.
 */
package com.hihonor.lens.comp.presenter;

import analytics.BusinessType2;

import app.channel.CommonIntentParams;

import config.RotationConfig;

import executor.BackgroundExecutor;

import geometry.BitmapUtils2;

import imaging.BitmapPreprocessor;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.view.ITranslateView;
import com.hihonor.lens.translate.activity.ImageTransActivity;
import com.hihonor.lens.translate.activity.PicTransPreviewActivity;

/**
 * 翻译逻辑处理
 *
 */
public class TranslatePresenter extends BasePresenter<ITranslateView> {
    private static final String TAG =
            LogTagBuilder.buildTag("HonorLens_Common_Translate_",
                    TranslatePresenter.class.getSimpleName());

    private ITranslateView mTranslateView;

    private int mSensorOrientation;// 拍照时的传感器方向

    private float[] mCameraMatrix;// 拍照时的相机矩阵

    private Context mContext;

    public TranslatePresenter(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
    }

    /**
     * 跳转到图片翻译页面
     *
     * @param activity 当前activity
     * @param bitmap 待翻译的bitmap
     */
    private void gotoPicTransActivityForResultNew(FragmentActivity activity, Bitmap bitmap) {
        // Without an attached view, the processed bitmap is not sent anywhere.
        if (mTranslateView != null) {
            Intent intent = new Intent();
            intent.setClass(mContext, ImageTransActivity.class);
            // The bitmap travels in a bundle built by BitmapBundleUtils; imgSourceType marks this
            // as a taken photo, as opposed to import_img on the gallery path.
            Bundle bitmapBundle = BitmapBundleUtils.createBitmapBundle(bitmap);
            intent.putExtras(bitmapBundle);
            intent.putExtra("imgSourceType", "take_photos");
            intent.putExtra("lensTab", BusinessType2.TRANSLATE.getName());
            CommonIntentParams.copyActivityParams(activity, intent);
            mTranslateView.startPicTranslateActivityForResult(intent);
        }
    }

    /**
     * 启动图片翻译预览页面
     *
     * @param activity 当前activity
     * @param intent 跳转意图
     */
    private void startPicTransPreviewActivity(FragmentActivity activity, Intent intent) {
        if (mTranslateView != null) {
            CommonIntentParams.copyActivityParams(activity, intent);
            mTranslateView.startPicTranslateActivityForResult(intent);
        }
    }

    /**
     * 处理拍照得到的图片，启动图片翻译页面
     */
    public boolean takePicture(FragmentActivity activity, float[] cameraMatrix, Image image,
            int sensorOrientation) {
        Logger2.info(TAG, "takePicture start");
        this.mCameraMatrix = cameraMatrix;
        this.mSensorOrientation = sensorOrientation;
        // Conversion runs on the caller's thread; only rotation and preprocessing move to the
        // background.
        Bitmap resultBitmap = BitmapUtils2.imageToBitmap(image, activity);
        if (resultBitmap == null) {
            Logger2.warn(TAG, "take picture is null.");
            // true signals that the capture failed; false means the background work has been
            // queued, not that the screen has already opened.
            return true;
        } else {
            // 在后台线程中旋转图片后跳转翻译页面
            BackgroundExecutor.getInstance().execute(() -> {
                // Rotates by the default rotation plus the sensor orientation, the same sum the
                // text extraction path uses.
                Bitmap rotatedBitmap =
                        BitmapUtils2.rotate(resultBitmap, RotationConfig.DEFAULT_ROTATION + sensorOrientation);
                Bitmap savedBitmap = BitmapPreprocessor.preprocess(rotatedBitmap, true);
                // The view is called here from the background executor's thread, not from the
                // caller's thread.
                gotoPicTransActivityForResultNew(activity, savedBitmap);
            });

            return false;
        }
    }

    /**
     * 从图库导入图片进行翻译
     */
    public void transPicFromGallery(FragmentActivity activity, Uri targetUri) {
        Intent intent = new Intent();
        intent.setClass(mContext, PicTransPreviewActivity.class);
        // The Uri is passed on without loading the image at this point.
        intent.putExtra("image_uri", targetUri);
        intent.putExtra("imgSourceType", "import_img");
        intent.putExtra("lensTab", BusinessType2.TRANSLATE.getName());
        startPicTransPreviewActivity(activity, intent);
    }

    // MVP Presenter 层面绑定 View层面
    @Override
    public void attachIView(ITranslateView iView) {
        super.attachIView(iView);
        mTranslateView = iView;
    }
}
