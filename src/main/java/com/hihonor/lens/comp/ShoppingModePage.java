/*
 * Drives the shopping recognition mode of the home camera page: it checks agreement and
 * permissions before entry, feeds captured frames and picked gallery images to an
 * IdentifyModePresenter, and keeps the gallery thumbnail current. onAttachPage must run first,
 * since it stores the activity and ModePageService the other methods use and registers this page
 * for media store, gallery result, save click and picture token events. onCreatePage then sets the
 * page name and camera actions and creates the presenter, binding it to this view through the
 * first IHomeComp. Thumbnail refreshes run on a background executor.
 */
package com.hihonor.lens.comp;

import camera.callback.GalleryResultListener;
import camera.callback.MediaStoreListener;
import camera.callback.PictureTokenListener;
import camera.callback.SaveClickListener;

import executor.BackgroundExecutor;
import executor.BackgroundTask;

import keyguard.KeyguardUtils;

import panel.Boundary;

import permission.PermissionUtils;

import SYLELIA.GalleryUtils;

import app.agreement.AgreementManager;

import LensLogger.LogTagBuilder;
import logging.Logger2;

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
import com.hihonor.lens.identify.presenter.IdentifyModePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/**
 * ShoppingModePage
 */
public class ShoppingModePage implements HomePage, PictureTokenListener, MediaStoreListener, GalleryResultListener,
    SaveClickListener, identify.IdentifyModeView {
    private static final String TAG =
        LogTagBuilder.build("HonorLens_CodeScan_", ShoppingModePage.class.getSimpleName());

    private FragmentActivity mHomeActivity;

    /**
     * Created in onCreatePage and used for both camera captures and gallery picks.
     */
    private IdentifyModePresenter identifyModePresenter;

    /**
     * Fetched lazily on the background thread the first time a thumbnail refresh runs.
     */
    private KeyguardManager keyguardManager;
    private modepage.ModePageService mModePageService;

    /**
     * Called when the page becomes active; sets the activity title to the shopping description
     * string.
     */
    public void readAloudPageDesc() {
        if (mHomeActivity != null) {
            mHomeActivity.setTitle(R.string.recognize_shopping_desc);
        }
    }

    @Override
    public boolean canEnterMode(Function<Boolean, Boolean> callback) {
        // Camera and storage permissions are checked together, so missing any one counts as not
        // granted.
        boolean isPermissionGranted =
            PermissionUtils.hasPermissions(mHomeActivity, necessaryPermissions());
        boolean isAuthorized = AgreementManager.isAgreementAccepted(mHomeActivity);
        // 没有回调，直接返回是否满足进入扫码的条件
        if (callback == null) {
            // Without a callback the check is synchronous and nothing is requested from the user.
            return isPermissionGranted && isAuthorized;
        }

        // 隐私协议验证，未通过时回调false
        if (!isAuthorized) {
            callback.apply(false);
            return false;
        }

        // 权限检查
        if (!isPermissionGranted) {
            // 权限未授权， 通过 canEnterMode 中的回调，通知结果
            mModePageService.checkPermissions((requestCode, permissions, results) -> {
                if (requestCode) {
                    // 授权成功
                    callback.apply(true);
                } else {
                    // On denial the rationale flow decides; its answer goes to callback, and the
                    // activity is finished only when still denied and the service reports no
                    // multi-page mode.
                    mModePageService.showPermissionRationale(isGranted -> {
                        callback.apply(isGranted);
                        // 仍未授权且当前已经没有可用的权限
                        if (!isGranted && (!mModePageService.isMultiPageMode())) {
                            // 关闭页面
                            mHomeActivity.finish();
                        }
                    }, permissions);
                }
            }, necessaryPermissions());
            return false;
        }

        // When both checks already pass, callback is not invoked and callers get true directly.
        return true;
    }

    @Override
    public int getPanelStyle() {
        return Boundary.SHOPPING.ordinal();
    }

    /**
     * Camera first, then whatever storage permissions PermissionUtils returns.
     */
    public String[] necessaryPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.addAll(Arrays.asList(PermissionUtils.getStoragePermissions()));
        return permissions.toArray(new String[permissions.size()]);
    }

    @Override
    public void onAttachPage(FragmentActivity activity, modepage.ModePageService modePageService) {
        this.mHomeActivity = activity;
        this.mModePageService = modePageService;
        modePageService.registerListener(this, MediaStoreListener.class);
        modePageService.registerListener(this, GalleryResultListener.class);
        modePageService.registerListener(this, SaveClickListener.class);
        modePageService.registerListener(this, PictureTokenListener.class);
    }

    @Override
    public int onClickSave() {
        // Work is deferred until the keyguard is unlocked; the 0 return does not wait for it.
        KeyguardUtils.runAfterUnlock(mHomeActivity, () -> {
            updateThumbnailStatus();
            mModePageService.captureOverlayAnimation();
        });
        return 0;
    }

    @Override
    public void onCreatePage(ModePageInfo pageInfo) {
        pageInfo.setPageName(mHomeActivity.getString(R.string.recognize_shopping));
        List<CameraActionView> extraCameraActionList = new ArrayList<>();
        extraCameraActionList.add(mModePageService.createFlashAction(pageInfo.getPageName()));
        extraCameraActionList.add(mModePageService.createMoreAction(pageInfo.getPageName()));
        pageInfo.setCameraActions(extraCameraActionList);
        identifyModePresenter = new IdentifyModePresenter();
        CompManager.getFirstComp(IHomeComp.class)
            .ifPresent(comp -> comp.bindViewToPresenter(mHomeActivity, identifyModePresenter, this));
    }

    @Override
    public boolean onGalleryResult(ActivityResult activityResult) {
        // Returns true only when the result is OK, carries a non-null URI and the presenter
        // exists; the URI is handed to the presenter with a null second argument.
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            if (identifyModePresenter != null) {
                Uri uri = activityResult.getData().getData();
                if (uri != null) {
                    identifyModePresenter.startVisionModeOnUi(mHomeActivity, null, uri);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onMediaStoreChanged() {
        updateThumbnailStatus();
    }

    @Override
    public void onPageActive(boolean isActive) {
        Logger2.info(TAG, "" + isActive);
        if (isActive) {
            updateThumbnailStatus();
            mModePageService.showTip(mHomeActivity.getString(R.string.shopping_mode_page_top_tips));
            readAloudPageDesc();
        }
    }

    @Override
    public boolean onPictureToken(float[] metersInfo, Image image, int orientation) {
        // The frame goes to the presenter with its orientation; metersInfo is not used and false
        // is returned.
        identifyModePresenter.processCapture(mHomeActivity, image, orientation);
        return false;
    }

    @Override
    public void startVisionModeActivityForResult(Intent intent) {
        // Picture taking and the thumbnail are re-enabled whenever the launched activity returns,
        // whatever its result code.
        mModePageService.startCompatActivity(
            intent,
            null,
            activityResult -> {
                mModePageService.setTakePictureEnable(true);
                mModePageService.setThumbNailEnable(true);
                Logger2.info(TAG, "onActivityResult resultCode = " + activityResult.getResultCode());
            }
        );
    }

    private void updateThumbnailStatus() {
        BackgroundExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public int getTaskType() {
                return 1;
            }

            @Override
            public void run() {
                if (keyguardManager == null) {
                    keyguardManager = (KeyguardManager) mHomeActivity.getSystemService(Context.KEYGUARD_SERVICE);
                }
                Bitmap galleryThumb = null;
                // While the device is locked no gallery image is read, and null is passed to
                // updateThumbnail instead.
                if (KeyguardUtils.isUnlocked(keyguardManager)) {
                    galleryThumb = GalleryUtils.getLatestThumbnail(mHomeActivity);
                }
                mModePageService.updateThumbnail(galleryThumb, true, true, false);
            }
        });
    }
}
