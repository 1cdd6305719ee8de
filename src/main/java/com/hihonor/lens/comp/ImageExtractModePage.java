/*
 * Runs the image-extract mode page inside the camera home screen. The host calls onAttachPage
 * first, which stores the activity and ModePageService and registers this page for picture, save,
 * gallery and media-store events; every later method depends on those fields. onCreatePage builds
 * the presenter and toolbar actions. Captured images and gallery picks go to
 * ImageExtractModelPresenter. Thumbnails are refreshed on a background thread. When the page is
 * left, the shared segmentation component is closed.
 */
package com.hihonor.lens.comp;

import camera.callback.GalleryResultListener;
import camera.callback.MediaStoreListener;
import camera.callback.PictureTokenListener;
import camera.callback.SaveClickListener;

import SYLELIA.GalleryUtils;

import page.PageListener;

import keyguard.KeyguardUtils;

import executor.BackgroundExecutor;
import executor.BackgroundTask;

import modepage.ModePageService;

import permission.PermissionUtils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import app.agreement.AgreementManager;

import app.channel.CommonIntentParams;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.imagesegment.IimageSegmentComp;
import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.ModePageInfo;
import com.hihonor.lens.home.actionbar.CameraActionView;
import com.hihonor.lens.imageextract.R;
import com.hihonor.lens.imageextract.presenter.ImageExtractModelPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

public class ImageExtractModePage implements HomePage, PictureTokenListener, PageListener, SaveClickListener,
    GalleryResultListener, MediaStoreListener {
    private static final String TAG =
        LogTagBuilder.build("DemoApp_Common_ImageExtract_", ImageExtractModePage.class.getSimpleName());

    private FragmentActivity mHomeActivity;

    private String mOuterCallingPackage;

    private ImageExtractModelPresenter imageExtractPresenter;

    private ModePageService mModePageService;

    private KeyguardManager keyguardManager;

    /**
     * 绑定presenter
     *
     * @param context context
     * @param presenter presenter
     */
    private void bindViewToPresenter(@NonNull Context context, @NonNull BasePresenter presenter) {
        // Binds only when a home component is registered; with none, the presenter stays unbound
        // and no error is raised.
        CompManager.getFirstComp(IHomeComp.class)
            .ifPresent(homeComp -> homeComp.bindViewToPresenter(context, presenter, this));
    }

    private void releaseImageSegmentPlugin() {
        // The segmentation component is shared with ImageSegmentComp, so destroy() queues a CLOSE
        // task there rather than closing at once.
        IimageSegmentComp iimageSegmentComp =
            CompManager.getFirstComp(IimageSegmentComp.class)
            .orElse(null);
        if (iimageSegmentComp != null) {
            iimageSegmentComp.destroy();
        }
    }

    private void updateThumbnailStatus() {
        BackgroundExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public int getTaskType() {
                // Task type 1 is passed through to BackgroundExecutor unchanged.
                return 1;
            }

            @Override
            public void run() {
                // The KeyguardManager is looked up once, on the first refresh, and reused after
                // that.
                if (keyguardManager == null) {
                    keyguardManager = (KeyguardManager) mHomeActivity.getSystemService(Context.KEYGUARD_SERVICE);
                }
                // While the keyguard is locked the thumbnail is null, so the gallery image is not
                // shown on the lock screen.
                Bitmap thumbnail = KeyguardUtils.isKeyguardLocked(keyguardManager)
                    ? null
                    : GalleryUtils.getThumbnail(mHomeActivity);
                mModePageService.updateThumbnail(thumbnail, true, true, false);
            }
        });
    }

    @Override
    public boolean canEnterMode(Function<Boolean, Boolean> callback) {
        boolean hasPermission = PermissionUtils.hasPermissions(mHomeActivity, necessaryPermissions());
        boolean agreed = AgreementManager.isAgreementAccepted(mHomeActivity);
        // A null callback turns this into a plain check with no side effects: it is true only when
        // the agreement is accepted and every permission in necessaryPermissions() is held.
        if (callback == null) {
            return agreed && hasPermission;
        }

        // The activity result is set to RESULT_OK before any check, so it is set even when entry
        // is then refused.
        mHomeActivity.setResult(Activity.RESULT_OK);
        if (!agreed) {
            callback.apply(false);
            return false;
        }

        // Missing permissions start an async request and return false at once; the answer arrives
        // later through callback.apply.
        if (!hasPermission) {
            mModePageService.checkPermissions(
                (cameraBanned, permission, requestCode) -> {
                // A banned camera still reports true to the callback, so entry goes ahead without
                // the rationale dialog.
                if (cameraBanned) {
                    callback.apply(true);
                } else {
                    mModePageService.showPermissionRationale(granted -> {
                        callback.apply(granted);
                        // When the rationale is refused outside multi-page mode the whole activity
                        // closes, because no other page can be shown instead.
                        if (!granted && !mModePageService.isMultiPageMode()) {
                            mHomeActivity.finish();
                        }
                    }, permission);
                }
            }, necessaryPermissions());
            return false;
        }

        return true;
    }

    /**
     * necessaryPermissions
     *
     * @return necessaryPermissions
     */
    public String[] necessaryPermissions() {
        // CAMERA comes first, followed by the shared list from PermissionUtils.
        List<String> permissionList = new ArrayList();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.addAll(Arrays.asList(PermissionUtils.getNecessaryPermissions()));
        return permissionList.toArray(new String[permissionList.size()]);
    }

    @Override
    public void onAttachPage(FragmentActivity activity, ModePageService service) {
        this.mHomeActivity = activity;
        mOuterCallingPackage = CommonIntentParams.getOuterCallingPkgFromIntent(mHomeActivity.getIntent());
        this.mModePageService = service;
        mModePageService.registerListener(this, PictureTokenListener.class);
        mModePageService.registerListener(this, SaveClickListener.class);
        mModePageService.registerListener(this, GalleryResultListener.class);
        mModePageService.registerListener(this, MediaStoreListener.class);
    }

    @Override
    public int onClickSave() {
        // Only the shared permission list is checked here, not CAMERA. Without those permissions
        // nothing happens, and 0 is returned on both paths.
        if (!PermissionUtils.hasPermissions(mHomeActivity, PermissionUtils.getNecessaryPermissions())) {
            return 0;
        }

        // 锁屏解锁后刷新缩略图
        KeyguardUtils.runAfterUnlock(
            mHomeActivity, () -> {
            // Runs only after unlock, so the refreshed thumbnail is never read while the keyguard
            // is locked.
            updateThumbnailStatus();
            mModePageService.captureOverlayAnimation();
        });

        return 0;
    }

    @Override
    public void onCreatePage(ModePageInfo modePageInfo) {
        // A new presenter is made on each create and bound before attach, so attach sees the bound
        // view.
        imageExtractPresenter = new ImageExtractModelPresenter();
        bindViewToPresenter(mHomeActivity, imageExtractPresenter);
        modePageInfo.setPageName(mHomeActivity.getString(R.string.image_extract));
        List<CameraActionView> cameraActionViewList = new ArrayList<>();
        // Both actions are keyed by the page name set above, so setPageName must run before them.
        cameraActionViewList.add(mModePageService.createFlashAction(modePageInfo.getPageName()));
        cameraActionViewList.add(mModePageService.createMoreAction(modePageInfo.getPageName()));
        modePageInfo.setCameraActions(cameraActionViewList);
        imageExtractPresenter.attach(mHomeActivity, mOuterCallingPackage);
    }

    @Override
    public void onDetachPage() {
        if (mModePageService != null && imageExtractPresenter != null && mHomeActivity != null) {
            imageExtractPresenter.attach(mHomeActivity, mOuterCallingPackage);
        }
        releaseImageSegmentPlugin();
    }

    @Override
    public boolean onGalleryResult(ActivityResult result) {
        // Every part of the chain must be non-null. A cancelled pick or a result with no data or
        // URI returns true; a usable URI starts a preview and returns false.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && imageExtractPresenter != null
            && result.getData().getData() != null) {
            Logger2.d(TAG, "data=" + result.getData());
            imageExtractPresenter.startPreviewForUri(mHomeActivity, result.getData().getData());
            return false;
        }

        return true;
    }

    @Override
    public void onMediaStoreChanged() {
        updateThumbnailStatus();
    }

    @Override
    public void onPageActive(boolean activeChange) {
        Logger2.d(TAG, activeChange + "");
        if (activeChange) {
            mModePageService.showTip(mHomeActivity.getString(R.string.image_extract_introduction));
            updateThumbnailStatus();
            readAloudPageDesc();
            // Connecting the segmentation client when the page becomes active lets the first
            // detect task find a ready solution.
            CompManager.getFirstComp(IimageSegmentComp.class).ifPresent(i->i.getClient(mHomeActivity));
        } else {
            imageExtractPresenter.attach(mHomeActivity, mOuterCallingPackage);
        }
    }

    @Override
    public boolean onPictureToken(float[] captOrient, Image teeImage, int jpegCaptOrient) {
        Logger2.d(TAG, "onPictureToken image " + teeImage.getTimestamp());
        // The presenter's boolean answer is passed straight back to the picture-token caller.
        return imageExtractPresenter.takePicture(mHomeActivity, captOrient, teeImage, jpegCaptOrient);
    }

    /**
     * 页面朗读描述
     */
    public void readAloudPageDesc() {
        if (mHomeActivity != null) {
            // Setting the title gives the activity a page description that can be read aloud.
            mHomeActivity.setTitle(R.string.image_extract_desc);
        }
    }

    @Override
    public void startImageExtractPreviewActivityForResult(Intent intent) {
        // Every return from the preview re-enables capture and the thumbnail, whatever the result
        // code.
        mModePageService.startCompatActivity(intent, null, (result)-> {
            mModePageService.setTakePictureEnable(true);
            mModePageService.setThumbNailEnable(true);
            Logger2.d(TAG, "onActivityResult resultCode = " + result.getResultCode());
            // Result code 200 with data is forwarded to this activity's caller, and the activity
            // finishes.
            if (result.getData() != null && result.getResultCode() == 200) {
                mHomeActivity.setResult(200, result.getData());
                mHomeActivity.finish();
            }
        });
    }
}
