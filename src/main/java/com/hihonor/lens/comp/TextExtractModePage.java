/*
 * Runs a camera-lens mode page that turns a captured photo or a picked gallery image into a bitmap
 * and opens TextExtractActivity with it. onAttachPage must run first, because it stores the
 * activity and ModePageService and registers this object for the five listener callbacks that
 * drive the rest. Captured frames go to TextExtractPresenter with the viewfinder overlay, while
 * gallery picks go through goToExtractPageNew. When the launched screen returns 2101 with data,
 * that data is passed back with 2100 and the home activity finishes. Thumbnail refreshes run on a
 * background task, and the keyguard manager is cached there.
 */
package com.hihonor.lens.comp;

import camera.callback.GalleryResultListener;
import camera.callback.MediaStoreListener;
import camera.callback.PictureTokenListener;
import camera.callback.SaveClickListener;
import camera.callback.UpdateEndListener;

import SYLELIA.GalleryUtils;

import geometry.BitmapUtils2;

import app.agreement.AgreementManager;
import app.channel.CommonIntentParams;

import permission.PermissionHelper;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import config.RotationConfig;

import executor.BackgroundExecutor;
import executor.Task;

import keyguard.KeyguardUtils;

import modepage.ModePageService;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.presenter.TextExtractPresenter;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.view.ITextExtractView;
import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.ModePageInfo;
import com.hihonor.lens.home.actionbar.CameraActionView;
import com.hihonor.lens.textextract.TextExtractActivity;
import com.hihonor.magictextpre.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Implements the listener interfaces that onAttachPage registers with the service, so the service
 * calls back into this page for captures, saves, gallery results and media changes.
 */
public class TextExtractModePage
        implements ITextExtractView, HomePage, SaveClickListener, PictureTokenListener, UpdateEndListener,
        GalleryResultListener, MediaStoreListener {
    /**
     * Result code set on the home activity when data from the extraction screen is passed on.
     */
    private static final int RESULT_CODE_CROSS_DEVICE = 2100;

    /**
     * Result code that must come back from the extraction screen, together with data, for that
     * data to be passed on.
     */
    private static final int RESULT_CODE_HOME_ACT = 2101;

    private static final String TAG = LogTagBuilder.build("AcmeVision_MagicText_", TextExtractModePage.class.getSimpleName());

    /**
     * Assigned in onCreatePage and kept after the action list is built.
     */
    private CameraActionView mFlashActionView;

    private ModePageService mModePageService;

    private TextExtractPresenter mTextExtractPresenter;

    private FragmentActivity mHomeActivity;

    /**
     * Fetched on the first background thumbnail refresh and reused after that.
     */
    private KeyguardManager keyguardManager;

    /**
     * Read once in onAttachPage and passed to the presenter with every captured image.
     */
    private FrameLayout viewFinderOverLayout;

    /**
     * Does nothing if no IHomeComp is registered.
     */
    private void bindViewToPresenter(@NonNull Context context, @NonNull BasePresenter textExtractPresenter) {
        CompManager.getFirstComp(IHomeComp.class).ifPresent(
                comp -> comp.bindViewToPresenter(context, textExtractPresenter, this));
    }

    /**
     * Returns null if loading fails. Otherwise it returns a rotated copy: an image with rotation
     * 90 and a base rotation of 0 turns 90 degrees, and with a base of 90 it turns 0 degrees. The
     * last createBitmap argument enables filtering.
     */
    private Bitmap getBitmapByUri(Uri imageUri) {
        int rotation = GalleryUtils.getImageRotation(mHomeActivity.getApplicationContext(), imageUri);
        Bitmap bitmap = BitmapUtils2.loadBitmap(mHomeActivity.getApplicationContext(), imageUri);
        if (bitmap == null) {
            Logger2.e(TAG, "tranPicFromGallery failed");
            return null;
        }
        int baseRotation = RotationConfig.baseRotation;
        // Rotate the picture upright relative to the configured base rotation
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation - baseRotation);
        Bitmap rotateBitmap = Bitmap
                .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotateBitmap;
    }

    /**
     * A null callback makes this a silent check with no prompts. Otherwise the agreement is
     * checked before permissions, and a refused agreement reports FALSE right away. Missing
     * permissions start an asynchronous request and return false now, and the outcome arrives
     * later through the callback. When both checks pass it returns true and never calls the
     * callback.
     */
    @Override
    public boolean canEnterMode(Function<Boolean, Boolean> permissionCheckCallBack) {
        boolean permissionCheck = PermissionHelper.hasPermissions(mHomeActivity, necessaryPermissions());
        boolean agreementCheck = AgreementManager.isAgreementAccepted(mHomeActivity);
        if (permissionCheckCallBack == null) {
            return permissionCheck && agreementCheck;
        }
        if (!agreementCheck) {
            permissionCheckCallBack.apply(Boolean.FALSE);
            return false;
        }
        if (!permissionCheck) {
            // Ask for the missing permissions; leave the page if they are still refused
            mModePageService.checkPermissions((isPermissionsGranted, deniedPermissions,
                    deniedPermissionsNeedPrompt) -> {
                if (isPermissionsGranted) {
                    permissionCheckCallBack.apply(Boolean.TRUE);
                } else {
                    mModePageService.showPermissionRationale(isTotalPermissionGranted -> {
                        permissionCheckCallBack.apply(isTotalPermissionGranted);
                        // Refused permissions close the activity only when the service is not in
                        // multi-page mode.
                        if (!isTotalPermissionGranted && !mModePageService.isMultiPageMode()) {
                            mHomeActivity.finish();
                        }
                    }, deniedPermissions);
                }
            }, necessaryPermissions());
            return false;
        }
        return true;
    }

    /**
     * Reuses the extras of the launching intent, or a new Bundle if there are none. A URI wins
     * over a bitmap, and the unused key is set to null so that only one image source carries a
     * value. If no IHomeComp is present, or the activity or its intent is null, nothing starts.
     */
    @Override
    public void goToExtractPage(Context context, Bitmap bitmap, Uri imgUri) {
        CompManager.getFirstComp(IHomeComp.class).ifPresent(comp -> {
            if (mHomeActivity != null && mHomeActivity.getIntent() != null) {
                Intent oldIntent = mHomeActivity.getIntent();
                Intent webIntent = comp.getVisionModeActivityIntent(context);
                Bundle bundle = oldIntent.getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                if (imgUri != null) {
                    bundle.putParcelable("intent_key_image_uri", imgUri);
                    bundle.putBinder("BitmapBinder", null);
                } else if (bitmap != null) {
                    BitmapBundleUtils.setBitmapBundle(bundle, "BitmapBinder", Collections.singletonList(bitmap));
                    bundle.putParcelable("intent_key_image_uri", null);
                } else {
                    bundle.putBinder("BitmapBinder", null);
                    bundle.putParcelable("intent_key_image_uri", null);
                }
                webIntent.putExtras(bundle);
                // Carries the image-source and tab extras of the launching intent over to the new
                // screen.
                CommonIntentParams.copyExtra(mHomeActivity.getIntent(), webIntent, "imgSourceType");
                CommonIntentParams.copyExtra(mHomeActivity.getIntent(), webIntent, "lensTab");

                CommonIntentParams.copyActivityParams(mHomeActivity, webIntent);
                // Each return re-enables the thumbnail and capture, whatever the result. Only code
                // 2101 with non-null data closes the home activity.
                mModePageService.startCompatActivity(webIntent, null, result -> {
                    mModePageService.setThumbNailEnable(true);
                    mModePageService.setTakePictureEnable(true);
                    if (result.getResultCode() == RESULT_CODE_HOME_ACT && result.getData() != null) {
                        mHomeActivity.setResult(RESULT_CODE_CROSS_DEVICE, result.getData());
                        mHomeActivity.finish();
                    }
                });
            }
        });
    }

    @Override
    public void goToExtractPageNew(Context context, Bitmap bitmap, Uri imgUri) {
        if (imgUri != null) {
            bitmap = getBitmapByUri(imgUri);
        }
        if (bitmap == null) {
            return;
        }
        // The parameter is reassigned above, so the lambda needs this effectively final copy.
        Bitmap mBitmap = bitmap;
        CompManager.getFirstComp(IHomeComp.class).ifPresent(comp -> {
            if (mHomeActivity != null && mHomeActivity.getIntent() != null) {
                Intent webIntent = new Intent(mHomeActivity.getApplicationContext(),
                        TextExtractActivity.class);
                Bundle bundle = BitmapBundleUtils.createBitmapBundle(mBitmap);
                CommonIntentParams.copyExtra(mHomeActivity.getIntent(), webIntent, "imgSourceType");
                webIntent.putExtras(bundle);
                CommonIntentParams.copyExtra(mHomeActivity.getIntent(), webIntent, "imgSourceType");
                CommonIntentParams.copyExtra(mHomeActivity.getIntent(), webIntent, "lensTab");

                CommonIntentParams.copyActivityParams(mHomeActivity, webIntent);
                mModePageService.startCompatActivity(webIntent, null, result -> {
                    mModePageService.setThumbNailEnable(true);
                    mModePageService.setTakePictureEnable(true);
                    if (result.getResultCode() == RESULT_CODE_HOME_ACT && result.getData() != null) {
                        mHomeActivity.setResult(RESULT_CODE_CROSS_DEVICE, result.getData());
                        mHomeActivity.finish();
                    }
                });
            }
        });
    }

    /**
     * Runs on BackgroundExecutor, so the system-service lookup and the gallery query stay off the
     * calling thread.
     */
    private void updateThumbnailStatus() {
        BackgroundExecutor.getInstance()
                .execute(new Task() {
                    @Override
                    public int getTaskType() {
                        return 1;
                    }

                    @Override
                    public void run() {
                        // Created lazily from the activity on first use.
                        if (keyguardManager == null) {
                            keyguardManager = (KeyguardManager) mHomeActivity.getSystemService(Context.KEYGUARD_SERVICE);
                        }
                        // A thumbnail is loaded only while isKeyguardLocked reports false;
                        // otherwise null is passed to the service.
                        Bitmap thumbnailBitmap = !KeyguardUtils.isKeyguardLocked(keyguardManager)
                                ? GalleryUtils.getLatestThumbnail(mHomeActivity) : null;
                        mModePageService.updateThumbnail(thumbnailBitmap, true, true, false);
                    }
                });
    }

    /**
     * Used both for checking and for requesting in canEnterMode. It is the camera permission
     * followed by whatever storage permissions PermissionHelper returns, in a new array on each
     * call.
     */
    public String[] necessaryPermissions() {
        List<String> result = new ArrayList<>();
        result.add(Manifest.permission.CAMERA);
        result.addAll(Arrays.asList(PermissionHelper.getStoragePermissions()));
        return result.toArray(new String[result.size()]);
    }

    @Override
    public void onAttachPage(FragmentActivity activity, ModePageService helper) {
        mHomeActivity = activity;
        mModePageService = helper;
        mTextExtractPresenter = new TextExtractPresenter(mHomeActivity);
        // The presenter is built and bound to this view before any capture callback can reach it.
        bindViewToPresenter(mHomeActivity, mTextExtractPresenter);

        mModePageService.registerListener(this, PictureTokenListener.class);
        mModePageService.registerListener(this, SaveClickListener.class);
        mModePageService.registerListener(this, UpdateEndListener.class);
        mModePageService.registerListener(this, GalleryResultListener.class);
        mModePageService.registerListener(this, MediaStoreListener.class);

        viewFinderOverLayout = mModePageService.getPageViewHolder().getViewFinderOverlay();
    }

    @Override
    public int onClickSave() {
        // Waits until the device is unlocked before refreshing the thumbnail and playing the
        // capture animation.
        KeyguardUtils.runWhenUnlocked(mHomeActivity, () -> {
            updateThumbnailStatus();
            mModePageService.captureOverlayAnimation();
        });
        // Returns 0 at once, before the deferred work runs.
        return 0;
    }

    @Override
    public void onCreatePage(ModePageInfo modePageInfo) {
        // The localized page name is set first, because both action factories take it as their
        // argument.
        modePageInfo.setPageName(mHomeActivity.getString(R.string.text_extraction_animation));
        List<CameraActionView> list = new ArrayList<>();
        mFlashActionView = mModePageService.createFlashAction(modePageInfo.getPageName());
        list.add(mFlashActionView);
        list.add(mModePageService.createMoreAction(modePageInfo.getPageName()));
        // Action order is flash, then more.
        modePageInfo.setCameraActions(list);
    }

    @Override
    public boolean onGalleryResult(ActivityResult result) {
        // Returns false after handing a picked image on. A cancelled pick or missing data returns
        // true.
        if (result.getResultCode() == Activity.RESULT_OK && null != result.getData()) {
            Uri imgUri = result.getData()
                    .getData();
            goToExtractPageNew(mHomeActivity, null, imgUri);
            return false;
        }
        return true;
    }

    @Override
    public void onMediaStoreChanged() {
        // Any media store change reloads the latest thumbnail.
        updateThumbnailStatus();
    }

    @Override
    public void onPageActive(boolean activeStatus) {
        Logger2.d(TAG, Boolean.toString(activeStatus));
        // Deactivation only logs. Activation shows the tip, refreshes the thumbnail and sets the
        // page description.
        if (activeStatus) {
            mModePageService.showTip(mHomeActivity.getString(R.string.please_take_photos_for_text_extracting));
            updateThumbnailStatus();
            readAloudPageDesc();
        }
    }

    @Override
    public boolean onPictureToken(float[] dataSensor, Image image, int rotation) {
        Logger2.d(TAG, " onPictureToken image " + image.getTimestamp());
        return mTextExtractPresenter.takePicture(mHomeActivity, image, viewFinderOverLayout, rotation);
    }

    @Override
    public void onUpdateEnd() {
    }

    public void readAloudPageDesc() {
        // Sets the activity title to the page description string. The null guard covers calls made
        // before onAttachPage.
        if (mHomeActivity != null) {
            mHomeActivity.setTitle(R.string.enter_photo_text_extract_page_desc);
        }
    }
}
