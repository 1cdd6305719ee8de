/*
 * Opens the vision mode activity either from a captured camera image or from a gallery URI.
 * handleCapture converts the image to a bitmap on the calling thread. A background thread then
 * rotates the bitmap and packs it into a bundle. startVisionModeActivity builds the intent from
 * that bundle, copies common parameters from the current activity's intent, and passes it to the
 * attached view to start for a result. attachIView must run before any start method, because
 * startVisionModeActivity calls modeView directly.
 */
package com.hihonor.lens.vision.presenter;

import executor.BackgroundExecutor;

import config.RotationConfig;

import view.VisionModeView;

import logging.Logger2;

import geometry.BitmapUtils2;

import app.channel.CommonIntentParams;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.touch.VisionModeActivity;

public class VisionModePresenter extends BasePresenter<VisionModeView> {
    public VisionModeView modeView;

    public VisionModePresenter(Context context) {
    }

    public final void startFromPreview(int imageOrientation, Bitmap bitmap, FragmentActivity activity) {
        // The rotation is the sensor orientation plus the global display orientation, so 90 and
        // 180 give 270; a sum such as 450 is passed to rotate unchanged.
        int actualOrientation = imageOrientation + RotationConfig.orientation;
        Logger2.debug("VisionModePage", "startVisionModeActivity form preview,"
                + "SensorOrientation = " + imageOrientation
                + " orientation = " + RotationConfig.orientation);
        Bitmap rotate = BitmapUtils2.rotate(bitmap, actualOrientation);
        startVisionModeActivity(activity, BitmapBundleUtils.createBitmapBundle(rotate));
    }

    @Override
    public void attachIView(VisionModeView view) {
        super.attachIView(view);
        Logger2.info("VisionModePage", "attachIView");
        modeView = view;
    }

    /**
     * Converts the captured image and opens the vision mode page in the background.
     *
     * @param activity         activity
     * @param image            image
     * @param imageOrientation imageOrientation
     * @return true if the image could not be converted
     */
    public boolean handleCapture(FragmentActivity activity, Image image, int imageOrientation) {
        Logger2.debug("VisionModePage", "handle start");
        Bitmap originBitmap = BitmapUtils2.imageToBitmap(image, activity);
        if (originBitmap == null) {
            Logger2.info("VisionModePage", "save() originBitmap = null");
            return true;
        }
        // The rotation and activity start run on the background executor, so
        // startVisionModeActivity is reached off the calling thread here.
        BackgroundExecutor.getInstance()
                .execute(() -> startFromPreview(imageOrientation, originBitmap, activity));
        return false;
    }

    public void startFromGallery(FragmentActivity activity, Uri uri) {
        Logger2.debug("VisionModePage", "startVisionModeActivity from gallery.");
        Bundle extras = new Bundle();
        // QrCodePresenter.reportScanResult reads this same key back from the opened activity's
        // intent.
        extras.putParcelable("intent_key_image_uri", uri);
        startVisionModeActivity(activity, extras);
    }

    public final void startVisionModeActivity(FragmentActivity activity, Bundle extras) {
        Intent intent = new Intent(activity, VisionModeActivity.class);
        // imgSourceType is forwarded from the current intent, and lensTab is always set to
        // "vision_object", overwriting any value already in extras.
        extras.putString("imgSourceType", activity.getIntent().getStringExtra("imgSourceType"));
        extras.putString("lensTab", "vision_object");
        intent.putExtras(extras);
        CommonIntentParams.copyParams(activity.getIntent(), intent);
        modeView.startLensTouchActivityForResult(intent);
    }
}
