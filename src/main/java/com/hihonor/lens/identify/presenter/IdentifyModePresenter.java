/*
 * Launches a result page for either a camera frame or a supplied bitmap. processCapture converts
 * the frame to a Bitmap on the calling thread, then rotateAndStart runs on the background executor
 * and rotates the bitmap by the sensor orientation plus RotationConfig.orientation.
 * startVisionModeActivity picks the target activity from the attached view's panel style, bundles
 * the bitmap and uri, and copies extras from the launching activity's intent. It then asks
 * pageView to start the page for a result, so attachIView must run before any launch.
 */
package com.hihonor.lens.identify.presenter;

import config.RotationConfig;

import executor.BackgroundExecutor;

import imaging.BitmapUtils;

import app.channel.CommonIntentParams;

import keyguard.KeyguardUtils;

import logging.LensLogger;

import page.ModePageWrapper;

import panel.Boundary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.shopping.ShoppingActivity;
import com.hihonor.lens.touch.IdentifyObjectActivity;
import com.hihonor.lens.touch.VisionModeActivity;

/**
 * 功能描述  主界面识物逻辑
 *
 */
public class IdentifyModePresenter extends BasePresenter<ModePageWrapper> {
    private static final String TAG = "IdentifyModePage";

    /**
     * Set only in attachIView and dereferenced without a null check in startVisionModeActivity.
     */
    public ModePageWrapper pageView;

    /**
     * handleCameraCapture
     *
     * @param activity    activity
     * @param image       image
     * @param orientation orientation
     * @return true if the image could not be converted to a bitmap
     */
    public boolean processCapture(FragmentActivity activity, Image image, int orientation) {
        // Returns true only when conversion yields null; false means the launch was scheduled, not
        // that it has happened.
        LensLogger.info(TAG, "handle start");
        Bitmap originBitmap = BitmapUtils.imageToBitmap(image, activity);
        if (originBitmap == null) {
            LensLogger.debug(TAG, "save() originBitmap = null");
            return true;
        }
        // 旋转图片并跳转在后台线程执行
        BackgroundExecutor.getInstance().execute(() -> {
            rotateAndStart(orientation, activity, originBitmap);
        });
        return false;
    }

    @Override
    public void attachIView(ModePageWrapper iView) {
        super.attachIView(iView);
        LensLogger.debug(TAG, "attachIView");
        pageView = iView;
    }

    public final void startVisionModeActivity(FragmentActivity activity, Bitmap bitmap, Uri uri) {
        // VisionModeActivity stays the target only when getIView() returns null.
        Intent intent = new Intent(activity, VisionModeActivity.class);
        LensLogger.info(TAG, "startVisionModeActivity from gallery: " + (uri != null));
        Bundle bundle = BitmapBundleUtils.createBitmapBundle(bitmap);
        bundle.putParcelable("intent_key_image_uri", uri);

        if (getIView() != null) {
            int style = getIView().getPanelStyle();
            // A style equal to Boundary.SHOPPING's ordinal opens ShoppingActivity; any other style
            // value opens IdentifyObjectActivity.
            if (style == Boundary.SHOPPING.ordinal()) {
                intent.setClass(activity, ShoppingActivity.class);
            } else {
                intent.setClass(activity, IdentifyObjectActivity.class);
            }

            // The style extra is added only when a view is attached, alongside the class choice
            // above.
            bundle.putInt("key_single_panel_style", style);
        }

        intent.putExtras(bundle);
        // The two named keys are copied one by one before copyIntentExtras runs; what that call
        // adds is decided inside CommonIntentParams.
        CommonIntentParams.copyExtra(activity.getIntent(), intent, "lensTab");
        CommonIntentParams.copyExtra(activity.getIntent(), intent, "imgSourceType");
        CommonIntentParams.copyIntentExtras(activity.getIntent(), intent);
        pageView.startVisionModeActivityForResult(intent);
    }

    public final void openVisionMode(FragmentActivity activity, Bitmap bitmap, Uri uri) {
        startVisionModeActivity(activity, bitmap, uri);
    }

    public final void rotateAndStart(int sensorOrientation, FragmentActivity activity, Bitmap originBitmap) {
        int orientation = RotationConfig.orientation;
        // The sum is not reduced modulo 360 here, e.g. 270 + 180 gives 450, which is passed as is
        // to rotateBitmap.
        final int degree = sensorOrientation + orientation;
        LensLogger.info(TAG, "mSensorOrientation = " + sensorOrientation + " orientation = " + orientation + " degree = "
                + degree);
        Bitmap rotateBitmap = BitmapUtils.rotateBitmap(originBitmap, degree);
        // A null uri marks the camera path, so the log in startVisionModeActivity prints false for
        // it.
        startVisionModeActivity(activity, rotateBitmap, null);
    }

    /**
     * startVisionModeOnUi
     *
     * @param activity activity
     * @param bitmap   bitmap
     * @param uri      uri
     */
    public void startVisionModeOnUi(FragmentActivity activity, Bitmap bitmap, Uri uri) {
        // When openVisionMode actually runs is decided by KeyguardUtils.runWithKeyguard.
        KeyguardUtils.runWithKeyguard(activity, () -> openVisionMode(activity, bitmap, uri));
    }
}
