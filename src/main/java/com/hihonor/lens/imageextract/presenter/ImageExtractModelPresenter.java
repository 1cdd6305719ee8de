/*
 * Turns either a camera frame or a picked gallery image into a Bundle and opens the preview
 * activity through the attached view. Both paths end in startPreviewActivity, which adds the
 * launching intent's mattingUri and the common channel extras. Camera frames are converted to a
 * Bitmap on the calling thread, and the bundle is built and the activity started on the background
 * executor. Separately, a cached file is deleted in the background.
 */
package com.hihonor.lens.imageextract.presenter;

import config.RotationConfig;

import app.channel.CommonIntentParams;

import SYLELIA.IntentParams;
import SYLELIA.BitmapFileUtils;

import view.ImageExtractView;

import geometry.BitmapUtils2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.imageextract.activity.ImageExtractPreviewActivity;

import java.io.File;

public class ImageExtractModelPresenter extends BasePresenter<ImageExtractView> {

    /**
     * Leaves the actual start to the view, which decides how the activity result is received.
     */
    public static void launchPreviewActivity(Intent intent, ImageExtractView view) {
        view.startImageExtractPreviewActivityForResult(intent);
    }

    /**
     * The file is looked up by relative name under the app's external cache directory.
     */
    public static void deleteCacheFile(Context context, String mattingUri) {
        BitmapFileUtils.deleteFile(new File(context.getExternalCacheDir(), mattingUri));
    }

    public void scheduleDeleteCacheFile(Context context, String mattingUri) {
        // Runs the deletion on the background executor so the caller's thread is not blocked by
        // file I/O.
        executor.BackgroundExecutor.getInstance().execute(() -> deleteCacheFile(context, mattingUri));
    }

    /**
     * Ties the page to its outer caller whenever it is created, left or detached: the file cached
     * for that caller (named by its package, as the privacy-region page names it) is deleted in the
     * background. Without a caller nothing is done.
     */
    public void attach(FragmentActivity activity, String callingPackage) {
        if (activity != null && !TextUtils.isEmpty(callingPackage)) {
            scheduleDeleteCacheFile(activity, callingPackage);
        }
    }

    /**
     * Reads mattingUri from the launching activity's intent and passes it on, so the preview page
     * gets the same target. The passed bundle is modified in place. When no view is attached, the
     * intent is built but nothing is started. takePicture calls this from the background executor.
     */
    public void startPreviewActivity(FragmentActivity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ImageExtractPreviewActivity.class);
        IntentParams intentParams = new IntentParams(activity.getIntent());
        String mattingUri = intentParams.getStringExtra("mattingUri");
        bundle.putString("mattingUri", mattingUri);
        bundle.putBoolean("KEY_CLOSE_AIPLUGIN", false);
        bundle.putString("lensTab", "image_extract");
        intent.putExtras(bundle);
        CommonIntentParams.putCommonExtras(intentParams, intent);
        getIViewOpt().ifPresent(view -> launchPreviewActivity(intent, view));
    }

    /**
     * The image is passed as its Uri string, not as bitmap data, and is tagged as an imported
     * image.
     */
    public void startPreviewForUri(FragmentActivity activity, Uri selectedImageUri) {
        Bundle bundle = new Bundle();
        bundle.putString("lastPicImageExtractPreviewTemp",
                selectedImageUri.toString());
        bundle.putString("imgSourceType", "import_img");
        startPreviewActivity(activity, bundle);
    }

    /**
     * Returns true only when the frame could not be converted to a Bitmap, and false once the
     * preview launch has been queued. The Image is read on the calling thread, so it must still be
     * valid during this call.
     */
    public boolean takePicture(FragmentActivity activity, float[] facing, Image mImage,
            int mSensorOrientation) {
        logging.Logger2.info("ImageExtractModePage", "takePicture start");
        Bitmap originBitmap = BitmapUtils2.imageToBitmap(mImage, activity);
        if (originBitmap == null) {
            logging.Logger2.error("ImageExtractModePage", "save() originBitmap = null");
            return true;
        }
        executor.BackgroundExecutor.getInstance().execute(() -> {
            // RotationConfig.orientation is read when the task runs, not when takePicture was
            // called.
            final int orientation = RotationConfig.orientation;
            // The sum is not reduced modulo 360. For example, a sensor value of 270 with an
            // orientation of 180 gives 450.
            final int degree = mSensorOrientation + orientation;
            logging.Logger2.info("ImageExtractModePage",
                    "mSensorOrientation = " + mSensorOrientation + " orientation = " + orientation
                    + " degree = " + degree);
            logging.Logger2.info("ImageExtractModePage", "createBitmap end");
            Bundle bundle = BitmapBundleUtils.createBitmapBundle(originBitmap);
            bundle.putInt("KEY_DEGREE", degree);
            bundle.putString("imgSourceType", "take_photos");
            startPreviewActivity(activity, bundle);
        });
        return false;
    }
}
