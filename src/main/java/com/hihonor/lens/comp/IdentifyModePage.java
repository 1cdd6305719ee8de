/*
 * Implements the things-recognition camera mode page. It gates entry on the privacy agreement and
 * on camera plus storage permissions, and sets up the page name, the flash and more actions, and
 * an IdentifyModePresenter. Captured frames and gallery picks are passed to that presenter. The
 * host calls onAttachPage first, which stores the activity and ModePageService and registers this
 * object for media-store, gallery, save and picture events. onCreatePage then creates the
 * presenter, so later callbacks depend on both having run. Gallery thumbnails are refreshed on a
 * background executor when the page becomes active, media changes or a save is clicked, and are
 * not read while the keyguard is locked.
 */
package com.hihonor.lens.comp;

import static android.Manifest.permission.CAMERA;

import camera.callback.GalleryResultListener;
import camera.callback.MediaStoreListener;
import camera.callback.PictureTokenListener;
import camera.callback.SaveClickListener;

import SYLELIA.GalleryUtils;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import app.agreement.AgreementManager;
import executor.BackgroundExecutor;
import executor.BackgroundTask;
import keyguard.KeyguardUtils;
import modepage.ModePageCallback;
import modepage.ModePageService;
import panel.Boundary;
import permission.PermissionUtils;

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

public class IdentifyModePage
        implements HomePage,
        PictureTokenListener, MediaStoreListener, GalleryResultListener, SaveClickListener, ModePageCallback {

    private static final String TAG = LogTagBuilder.build("HonorLens_CodeScan_", IdentifyModePage.class.getSimpleName());
    private FragmentActivity mHomeActivity;
    private ModePageService mModePageService;
    private IdentifyModePresenter identifyModePresenter;

    /**
     * Fetched lazily on the background task the first time a thumbnail refresh runs, then reused.
     */
    private KeyguardManager keyguardManager;


    @Override
    public boolean canEnterMode(Function<Boolean, Boolean> finalCallback) {
        boolean hasPermission = PermissionUtils.hasPermissions(mHomeActivity, necessaryPermissions());
        boolean agreementAccepted = AgreementManager.isAgreementAccepted(mHomeActivity);

        if (finalCallback == null) {
            // 不做权限弹窗逻辑
            return hasPermission && agreementAccepted;
        }
        if (!agreementAccepted) {
            // 优先隐私协议的处理，协议没有通过时，不请求其他的任何权限
            finalCallback.apply(false);
            return false;
        }
        // 有权限申请时，需要先申请权限，然后再处理授权结束后的操作
        // 有权限时，直接处理授权结束后的操作，没有权限时，先申请权限，然后再处理授权结束后的操作
        if (!hasPermission) {
            // Requests the missing permissions asynchronously. finalCallback receives true once
            // they are granted; otherwise a rationale is shown and its answer is forwarded. On
            // refusal the host activity is closed unless the service is in multi-page mode.
            mModePageService.checkPermissions((pass, permissions, deniedPermissions) -> {
                if (pass) {
                    finalCallback.apply(true);
                } else {
                    mModePageService.showPermissionRationale(isGranted -> {
                            finalCallback.apply(isGranted);
                            // 如果没有权限不能使用当前模式，关闭当前页面回到前一页面。
                            if (!isGranted && !mModePageService.isMultiPageMode()) {
                                mHomeActivity.finish();
                            }
                        },
                        permissions);
                }
            }, necessaryPermissions());
            // Returns false while the request is pending; the outcome arrives only through
            // finalCallback.
            return false;
        } else {
            // When everything is already granted, true is returned directly and finalCallback is
            // not invoked, so callers must act on the return value too.
            return true;
        }
    }

    @Override
    public int getPanelStyle() {
        return Boundary.THING.ordinal();
    }

    /**
     * 当前页面需要的权限
     *
     * @return 当前页面需要的权限
     */
    public String[] necessaryPermissions() {
        // Camera comes first, followed by whatever storage permissions PermissionUtils reports;
        // for example, two storage entries give a three-element array.
        List<String> permissionList = new ArrayList<>();
        permissionList.add(CAMERA);
        permissionList.addAll(Arrays.asList(PermissionUtils.getStoragePermissions()));
        return permissionList.toArray(new String[permissionList.size()]);
    }

    @Override
    public void onAttachPage(FragmentActivity hostActivity, ModePageService modePageService) {
        mHomeActivity = hostActivity;
        mModePageService = modePageService;
        // These registrations route media-store, gallery, save and picture events from the service
        // to this page.
        mModePageService.registerListener(this, MediaStoreListener.class);
        mModePageService.registerListener(this, GalleryResultListener.class);
        mModePageService.registerListener(this, SaveClickListener.class);
        mModePageService.registerListener(this, PictureTokenListener.class);
    }

    @Override
    public int onClickSave() {
        // The thumbnail refresh and the capture overlay animation run only after KeyguardUtils
        // sees the device unlocked; the return value is always 0.
        KeyguardUtils.runAfterUnlock(mHomeActivity, () -> {
            updateThumbnailStatus();
            mModePageService.captureOverlayAnimation();
        });
        return 0;
    }

    @Override
    public void onCreatePage(ModePageInfo modePageInfo) {
        // The page name is set first because both camera actions are created with it.
        modePageInfo.setPageName(mHomeActivity.getString(R.string.recognize_things));
        final List<CameraActionView> cameraActions = new ArrayList<>();
        cameraActions.add(mModePageService.createFlashAction(modePageInfo.getPageName()));
        cameraActions.add(mModePageService.createMoreAction(modePageInfo.getPageName()));
        modePageInfo.setCameraActions(cameraActions);
        identifyModePresenter = new IdentifyModePresenter();
        // Binding needs a registered home component; without one the presenter exists but is not
        // bound to this page.
        CompManager.getFirstComp(IHomeComp.class).ifPresent(homeComp->{
            homeComp.bindViewToPresenter(mHomeActivity, identifyModePresenter, this);
        });

    }

    @Override
    public boolean onGalleryResult(ActivityResult result) {
        // Consumes the result (returns true) only for an OK result whose intent carries a URI
        // while the presenter exists; anything else returns false.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null
            && identifyModePresenter != null) {
            Uri fileUri = result.getData().getData();
            if (fileUri != null) {
                identifyModePresenter.startVisionModeOnUi(mHomeActivity, null, fileUri);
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
    public void onPageActive(boolean isActive) {
        Logger2.debug(TAG, isActive + "");
        if (isActive) {
            updateThumbnailStatus();
            mModePageService.showTip(mHomeActivity.getString(R.string.identify_mode_page_top_tips));
            readAloudPageDesc();
        }
    }

    @Override
    public boolean onPictureToken(float [] transformMatrix, Image pictureData, int sensorDegree) {
        // Relies on onCreatePage having created the presenter; the image and sensor rotation go
        // straight to it.
        identifyModePresenter.processCapture(mHomeActivity, pictureData, sensorDegree);
        return false;
    }

    public void readAloudPageDesc() {
        if (mHomeActivity != null) {
            mHomeActivity.setTitle(R.string.recognize_things_desc);
        }
    }

    private void updateThumbnailStatus() {
        // Submitted to the shared BackgroundExecutor as task type 1, so the thumbnail is read
        // there rather than on the calling thread.
        BackgroundExecutor.getInstance().submit(new BackgroundTask() {
            @Override
            public int getTaskType() {
                return 1;
            }

            @Override
            public void run() {
                if (keyguardManager == null) {
                    keyguardManager = (KeyguardManager) mHomeActivity.getSystemService(Context.KEYGUARD_SERVICE);
                }
                // While the keyguard is locked a null bitmap is sent, so the latest gallery image
                // is not read on the lock screen.
                Bitmap bitmapData  = KeyguardUtils.isKeyguardLocked(keyguardManager)
                        ? null : GalleryUtils.getLatestThumbnail(mHomeActivity);
                mModePageService.updateThumbnail(bitmapData, true, true, false);
            }
        });
    }

    @Override
    public void startVisionModeActivityForResult(Intent intent) {
        // Launches through the service with no options; when the result returns, picture taking
        // and the thumbnail are enabled again and the result code is logged.
        mModePageService.startCompatActivity(intent, null, result -> {
            mModePageService.setTakePictureEnable(true);
            mModePageService.setThumbNailEnable(true);
            Logger2.debug(TAG, "onActivityResult resultCode = " + result.getResultCode());
        });
    }
}
