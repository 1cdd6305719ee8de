/*
 * Runs a camera recognition mode inside a host home page, through a ModePageService that the host
 * passes to onAttachPage. onCreatePage must come after onAttachPage because it reads the stored
 * activity and service. It names the page, adds flash and more actions, and creates the
 * VisionModePresenter that receives captured frames and gallery picks. Entering the mode requires
 * an accepted agreement plus camera and storage permissions. The gallery thumbnail is refreshed on
 * a background task when the page becomes active, when media changes and after a save, and a null
 * bitmap is sent while the device is locked.
 */
package com.hihonor.lens.comp;

import app.agreement.AgreementManager;

import camera.callback.GalleryResultListener;
import camera.callback.MediaStoreListener;
import camera.callback.PictureTokenListener;
import camera.callback.SaveClickListener;

import executor.BackgroundExecutor;
import executor.BackgroundTask;

import keyguard.KeyguardUtils;

import lenstouch.LensTouchLauncher;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import permission.PermissionUtils;

import modepage.ModePageService;

import SYLELIA.GalleryUtils;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.ModePageInfo;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home.actionbar.CameraActionView;
import com.hihonor.lens.vision.presenter.VisionModePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public class VisionModePage implements HomePage, PictureTokenListener, MediaStoreListener, GalleryResultListener,
        SaveClickListener, LensTouchLauncher {
    private static final String TAG = LogTagBuilder.build("HonorLens_CodeScan_", VisionModePage.class.getSimpleName());
    /**
     * Set in onAttachPage together with mModePageService; every other method depends on both being
     * non-null.
     */
    private FragmentActivity mHomeActivity;

    /**
     * Fetched lazily on the background thread the first time the thumbnail is refreshed.
     */
    private KeyguardManager keyguardManager;

    /**
     * Null until onCreatePage runs; onGalleryResult ignores results while it is null.
     */
    private VisionModePresenter visionModePresenter;

    private ModePageService mModePageService;

    /**
     * Reads the newest gallery thumbnail off the calling thread and pushes it to the service,
     * sending null instead while the keyguard reports the device locked.
     */
    private void updateThumbnailStatus() {
        BackgroundExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public int getTaskType() {
                return 1;
            }

            @Override
            public void run() {
                if (keyguardManager == null) {
                    keyguardManager = (KeyguardManager) (mHomeActivity.getSystemService(Context.KEYGUARD_SERVICE));
                }

                Bitmap bitmap = null;

                if (KeyguardUtils.isUnlocked(keyguardManager)) {
                    bitmap = GalleryUtils.getLatestThumbnail(mHomeActivity);
                }

                mModePageService.updateThumbnail(bitmap, true, true, false);
            }
        });
    }

    @Override
    public boolean canEnterMode(Function<Boolean, Boolean> callback) {
        boolean hasPermission = PermissionUtils.hasPermissions(mHomeActivity, necessaryPermissions());
        boolean hasAgreed = AgreementManager.isAgreementAccepted(mHomeActivity);

        if (callback == null) {
            return hasPermission && hasAgreed;
        }

        if (!hasAgreed) {
            callback.apply(false);
            return false;
        }

        if (!hasPermission) {
            mModePageService.checkPermissions((result, permissions, grantResults) -> {
                if (result) {
                    callback.apply(true);
                } else {
                    // After a denial, the rationale prompt decides the final result that is passed
                    // to the callback.
                    mModePageService.showPermissionRationale(isGranted -> {
                        callback.apply(isGranted);
                        // Leave the activity when permission stays denied and no other mode can take over
                        if (!isGranted) {
                            if (!mModePageService.isMultiPageMode()) {
                                mHomeActivity.finish();
                            }
                        }
                    }, permissions);
                }
            }, necessaryPermissions());
            return false;
        }

        return true;
    }

    /**
     * Camera comes first, followed by whatever PermissionUtils lists for storage. The same array
     * is used both to check and to request, so the two always match.
     */
    public String[] necessaryPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);

        permissions.addAll(Arrays.asList(PermissionUtils.getStoragePermissions()));
        return permissions.toArray(new String[permissions.size()]);
    }

    @Override
    public void onAttachPage(FragmentActivity activity, ModePageService service) {
        this.mHomeActivity = activity;
        this.mModePageService = service;
        mModePageService.registerListener(this, MediaStoreListener.class);
        mModePageService.registerListener(this, GalleryResultListener.class);
        mModePageService.registerListener(this, SaveClickListener.class);
    }

    @Override
    public int onClickSave() {
        KeyguardUtils.runWhenUnlocked(mHomeActivity, () -> {
            updateThumbnailStatus();
            mModePageService.captureOverlayAnimation();
        });
        return 0;
    }

    @Override
    public void onCreatePage(ModePageInfo page) {
        page.setPageName(mHomeActivity.getString(R.string.intelligent_recognition));
        page.setSelected(true);
        List<CameraActionView> cameraActionViewList = new ArrayList<>();
        cameraActionViewList.add(mModePageService.createFlashAction(page.getPageName()));
        cameraActionViewList.add(mModePageService.createMoreAction(page.getPageName()));
        page.setCameraActions(cameraActionViewList);

        mModePageService.registerListener(this, PictureTokenListener.class);

        visionModePresenter = new VisionModePresenter(mHomeActivity);

        // If no IHomeComp is registered, the presenter stays unbound to any view.
        CompManager.getFirstComp(IHomeComp.class)
                .ifPresent(homeComp -> homeComp.bindViewToPresenter(mHomeActivity, visionModePresenter, this));
    }

    @Override
    public boolean onGalleryResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && visionModePresenter != null) {
            Uri uri = result.getData().getData();
            if (uri != null) {
                visionModePresenter.startFromGallery(mHomeActivity, uri);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onMediaStoreChanged() {
        updateThumbnailStatus();
    }

    @Override
    public void onPageActive(boolean active) {
        Logger2.info(TAG, active + "");
        if (active) {
            updateThumbnailStatus();
            mModePageService.showTip(mHomeActivity.getString(R.string.vision_mode_page_top_tips));
            readAloudPageDesc();
        }
    }

    @Override
    public boolean onPictureToken(float[] edgePoints, Image image, int rotation) {
        visionModePresenter.handleCapture(mHomeActivity, image, rotation);
        return false;
    }

    /**
     * Sets the window title to the description text, and does nothing before attach.
     */
    public void readAloudPageDesc() {
        if (mHomeActivity != null) {
            mHomeActivity.setTitle(R.string.intelligent_recognition_desc);
        }
    }

    @Override
    public void startLensTouchActivityForResult(Intent intent) {
        mModePageService.startCompatActivity(intent, null, result -> {
            mModePageService.setTakePictureEnable(true);
            mModePageService.setThumbNailEnable(true);
            Logger2.info(TAG, "onActivityResult resultCode = " + result.getResultCode());
        });
    }
}
