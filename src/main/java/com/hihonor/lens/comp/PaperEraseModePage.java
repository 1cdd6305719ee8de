/*
 * Runs a camera mode page for paper erase scanning that a host ModePageService drives through
 * listener callbacks. onAttachPage must come first: it stores the activity, the service and the
 * viewfinder layout, and registers this page for every listener it implements. onCreatePage then
 * builds a DocScanPresenter, binds this page to it as its view, and sets up the top-bar actions.
 * Preview frames, captures, gallery picks and activity results go to the presenter. The presenter
 * calls back through the IDocScanView methods to redraw the overlay, thumbnail, save icon and
 * shutter state. Leaving the page while scanned pages are pending goes through a discard
 * confirmation dialog.
 */
package com.hihonor.lens.comp;

import permission.PermissionUtil;
import app.mmkv.MmkvStore;
import executor.BackgroundExecutor;
import executor.BackgroundTask;
import modepage.ModePageService;
import page.PageViewHolder;
import toast.ToastBuilder;
import animation.RotationAnimator;
import keyguard.KeyguardUtils;
import logging.Logger2;
import flash.FlashType;
import flash.FlashTypeProvider;
import app.agreement.AgreementManager;
import camera.callback.ActivityResultListener;
import camera.callback.BackPressListener;
import camera.callback.ConfigurationListener;
import camera.callback.GalleryResultListener;
import camera.callback.MediaStoreListener;
import camera.callback.OrientationListener;
import camera.callback.PictureTokenListener;
import camera.callback.PreviewFlowListener;
import camera.callback.SaveClickListener;
import camera.callback.TakePhotoListener;
import camera.callback.ThumbClickListener;
import camera.callback.UpdateEndListener;
import geometry.BitmapUtils;
import SYLELIA.DeviceUtil2;
import SYLELIA.GalleryUtils;
import SYLELIA.ScreenUtil;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.docscan.R;
import com.hihonor.docscan.utils.ImageUtils;
import com.hihonor.docscan.utils.ThreadPoolExecutorUtil;
import com.hihonor.docscan.view.OverlayView;
import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.common.dialog.NoticeRotateDialogFragment;
import com.hihonor.lens.common.view.VerticalTextView;
import com.hihonor.lens.comp.anim.CaptureImageAnimHelper;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.presenter.DocScanPresenter;
import com.hihonor.lens.comp.view.IDocScanView;
import com.hihonor.lens.comp.widget.ModeCameraActionView;
import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.ModePageInfo;
import com.hihonor.lens.home.actionbar.CameraActionView;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Function;

public class PaperEraseModePage implements HomePage, PictureTokenListener, GalleryResultListener, BackPressListener,
        MediaStoreListener, IDocScanView, SaveClickListener, ThumbClickListener, PreviewFlowListener,
        UpdateEndListener, ActivityResultListener, TakePhotoListener, OrientationListener, ConfigurationListener {
    /**
     * MmkvStore key for whether the auto-shutter bubble hint is still due; it reads true until the
     * bubble's dismiss listener stores false.
     */
    private static final String KEY_FIRST_ENTER = "is_first_enter";
    private static final String TAG = "HonorLens_PaperErase_" + PaperEraseModePage.class.getSimpleName();
    /**
     * Main-looper handler that moves shutter clicks, thumbnail updates, preview animations and tip
     * text onto the UI thread.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    private ModePageService mModePageService;
    /**
     * Created in onCreatePage; methods that use it without a null check rely on onCreatePage
     * having run before them.
     */
    private DocScanPresenter mPaperErasePresenter;
    /**
     * Mode description read in onCreatePage and shown as tip text each time the page becomes
     * active.
     */
    private String mPaperEraseString;
    private PageViewHolder mPageViewHolder;

    private FragmentActivity mFragmentActivity;
    /**
     * Looked up lazily on the background thread in getGalleryLatestImage and reused on later
     * calls.
     */
    private KeyguardManager keyguardManager;

    /**
     * Inflated on the first showAutoTip call that needs it and reused afterwards; dismissed when
     * the page goes inactive.
     */
    private HnBubblePop hnBubblePop;

    /**
     * Exists only while the page is active: built in addViewFinderOverlayView and dropped in
     * releaseViewFinderOverlayView, so users must null-check it.
     */
    private OverlayView overlayView;

    private ModeCameraActionView mModeActionView;
    private CameraActionView mFlashActionView;
    /**
     * Viewfinder container from the page view holder; it hosts the overlay, supplies
     * getCameraViewSize and is the source view of the capture animation.
     */
    private FrameLayout viewFinderOverLayout;

    /**
     * While non-null, setModeName returns at once; onConfigurationChanged clears it to force a
     * rebuild.
     */
    private TextView modeName;
    private View modeNameLayout;

    /**
     * Set by onPageActive; most callbacks check it so that an inactive page does no UI or
     * presenter work.
     */
    private boolean isActive;

    @Override
    public void showToast(String tip) {
        mModePageService.showToast(tip);
    }

    @Override
    public void onClickThumb() {
        startPreviewActivity(false);
    }

    /**
     * Reuses the existing overlay if there is one, and first detaches it from any previous parent,
     * because addView on a view that still has a parent throws IllegalStateException.
     */
    private void addViewFinderOverlayView() {
        if (overlayView == null) {
            overlayView = new OverlayView(mFragmentActivity);
        }

        ViewParent parent = overlayView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(overlayView);
        }
        viewFinderOverLayout.addView(overlayView);
    }

    /**
     * Clearing the reference makes the next activation build a new overlay; calling this again
     * after release does nothing.
     */
    private void releaseViewFinderOverlayView() {
        if (overlayView != null) {
            viewFinderOverLayout.removeView(overlayView);
            overlayView = null;
        }
    }

    /**
     * Binding goes through the first registered IHomeComp; if none is registered the presenter
     * stays unbound and nothing is reported.
     */
    private void bindViewToPresenter(@NonNull Context context, @NonNull BasePresenter presenter) {
        CompManager.getFirstComp(IHomeComp.class)
                .ifPresent(comp -> comp.bindViewToPresenter(context, presenter, this));
    }

    /**
     * Checks uriList[index, index + num) on the cached thread pool, clamped to the list end; the
     * future yields false at the first unsupported file and true otherwise, including for an empty
     * slice. Example: 60 uris, index 50, num 25 checks indices 50 to 59.
     */
    private Future<Boolean> checkImageFileSupport(List<Uri> uriList, int index, int num) {
        return ThreadPoolExecutorUtil.getInstance().executorCacheService().submit(() -> {
            for (int i = index; i < Math.min(index + num, uriList.size()); ++i) {
                if (!ImageUtils.isImageFileSupport(mFragmentActivity, uriList.get(i))) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Sets the hint text, then picks text direction, rotation, arrow side and anchor point of the
     * bubble around anchorRect for the given orientation in degrees.
     */
    private void initTextView(VerticalTextView verticalTextView, int orientation, Rect anchorRect) {
        verticalTextView.setText(R.string.mode_switch_hint);

        if (DeviceUtil2.isTablet() && DeviceUtil2.isLandscape(mFragmentActivity.getApplicationContext())) {
            // On a landscape tablet the orientation is shifted a quarter turn before use, e.g. 90
            // becomes 180 and 270 becomes 0.
            orientation = (orientation + 90) % 360;
        }

        // Text runs horizontally at 0 and 180 and vertically at any other value.
        if (orientation == 0 || orientation == 180) {
            verticalTextView.setVertical(false);
        } else {
            verticalTextView.setVertical(true);
        }

        if (DeviceUtil2.isPhoneMode()) {
            // Phone layout always puts the bubble below the anchor with an upward arrow at the
            // bottom centre; only the text is flipped, at 90 and 180.
            hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.TOP);
            hnBubblePop.setAnchorLocation((anchorRect.left + anchorRect.right) / 2, anchorRect.bottom);
            if (orientation == 90 || orientation == 180) {
                verticalTextView.setRotation(180F);
            } else {
                verticalTextView.setRotation(0F);
            }
        } else {
            // Non-phone layout: the arrow side follows the orientation, e.g. 0 gives a LEFT arrow
            // anchored at the right edge's vertical centre. Values other than 0, 90, 180 and 270
            // leave arrow and anchor as they were and only log.
            verticalTextView.setRotation(0F);
            if (orientation == 90) {
                hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
                verticalTextView.setRotation(180F);
                hnBubblePop.setAnchorLocation((anchorRect.left + anchorRect.right) / 2, anchorRect.top);
            } else if (orientation == 180) {
                hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.RIGHT);
                verticalTextView.setRotation(180F);
                hnBubblePop.setAnchorLocation(anchorRect.left, (anchorRect.top + anchorRect.bottom) / 2);
            } else if (orientation == 270) {
                hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.TOP);
                hnBubblePop.setAnchorLocation((anchorRect.left + anchorRect.right) / 2, anchorRect.bottom);
            } else if (orientation == 0) {
                hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.LEFT);
                hnBubblePop.setAnchorLocation(anchorRect.right, (anchorRect.top + anchorRect.bottom) / 2);
            } else {
                Logger2.error(TAG, "not ORIENTATION_90 or ORIENTATION_180");
            }
        }
    }

    /**
     * Defaults to true, so the hint counts as unseen until a dismissal has been stored.
     */
    private boolean isFirstShow(View view) {
        return MmkvStore.getInstance().getBoolean(view.getContext(), KEY_FIRST_ENTER, true);
    }

    // Limits the mode name width on non-phone layouts
    private void measureParamsForTextView(TextView textView) {
        if (DeviceUtil2.isPhoneMode()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Width is the smaller of the measured English upper-case text width and the ui_60_dp
        // dimension. Example: text measuring 200 px against a 180 px dimension gives 180. Height
        // wraps the content.
        layoutParams.width = Math.min((int) textView.getPaint()
                .measureText(textView.getText().toString().toUpperCase(Locale.ENGLISH)),
                ScreenUtil.getDimenSizeSafe(textView.getContext(), R.dimen.ui_60_dp));
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
    }

    @Override
    public void autoTakePhoto() {
        // Dropped while inactive; otherwise the shutter click is posted so it runs on the main
        // looper, with true passed to onShutterClick.
        if (isActive) {
            mUIHandler.post(() -> mModePageService.onShutterClick(true));
        }
    }

    @Override
    public boolean canEnterMode(Function<Boolean, Boolean> function) {
        boolean hasPermissions = PermissionUtil.hasPermissions(mFragmentActivity, necessaryPermissions());
        boolean isAccepted = AgreementManager.isAgreementAccepted(mFragmentActivity);
        if (function == null) {
            return hasPermissions && isAccepted;
        }

        // Runs before any early return, so the activity carries RESULT_OK even when entry is
        // refused below.
        mFragmentActivity.setResult(Activity.RESULT_OK);
        if (!isAccepted) {
            function.apply(false);
            return false;
        }

        if (!hasPermissions) {
            mModePageService.checkPermissions((isConfirmed, permissions, otherPermissions) -> {
                if (isConfirmed) {
                    function.apply(true);
                } else {
                    mModePageService.showPermissionRationale(isAllow -> {
                        function.apply(isAllow);
                        if (!isAllow && !mModePageService.isMultiPageMode()) {
                            mFragmentActivity.finish();
                        }
                    }, permissions);
                }
            }, necessaryPermissions());
            return false;
        }

        return true;
    }

    @Override
    public boolean canExitMode(@NonNull Function<Boolean, Boolean> callback) {
        if (mPaperErasePresenter == null || !mPaperErasePresenter.isDiscardCurrentScannedDoc()) {
            return true;
        }
        showConfirmExitDialog(callback);
        return false;
    }

    @Override
    public void finishActivity() {
        finishActivity(Activity.RESULT_OK, new Intent());
    }

    @Override
    public Size getCameraViewSize() {
        return new Size(viewFinderOverLayout.getWidth(), viewFinderOverLayout.getHeight());
    }

    @Override
    public int getFilterType() {
        return -1;
    }

    @Override
    public FlashType getFlashMode() {
        // Falls back to OFF when no flash action was created (flash disabled) or when the action
        // does not provide a flash type.
        return mFlashActionView instanceof FlashTypeProvider ? ((FlashTypeProvider) mFlashActionView).getFlashType()
                : FlashType.OFF;
    }

    /**
     * Does nothing while inactive. Otherwise it loads the latest gallery image on the background
     * executor, hands it to updataSaveIcon, then clears the thumbnail count with
     * updataThumbBitmap(null, -1). Both calls check isActive again, so a page that deactivates
     * meanwhile drops the updates.
     */
    public void getGalleryLatestImage() {
        if (!isActive) {
            return;
        }

        BackgroundExecutor.getInstance().execute(new BackgroundTask() {
            @Override
            public void run() {
                if (keyguardManager == null) {
                    keyguardManager = (KeyguardManager) mFragmentActivity.getSystemService(Context.KEYGUARD_SERVICE);
                }
                Bitmap latestThumb = null;
                // The thumbnail stays null while isDeviceLocked reports true. The save icon is
                // then updated and the thumb cleared with count -1.
                if (!KeyguardUtils.isDeviceLocked(keyguardManager)) {
                    latestThumb = GalleryUtils.getLatestImage(mFragmentActivity);
                }
                updataSaveIcon(latestThumb, true, true, false);
                updataThumbBitmap(null, -1);
            }
        });
    }

    @Override
    public void getGalleryLatestImageDelayed(boolean save) {
        if (save) {
            mUIHandler.post(this::getGalleryLatestImage);
        } else {
            getGalleryLatestImage();
        }
    }

    @Override
    public String getLensTab() {
        return "paper_erase";
    }

    @Override
    public int getScanType() {
        return 22;
    }

    @Override
    public void hideTip() {
    }

    @Override
    public boolean isAutoMode() {
        // No toggle exists before onCreatePage, so auto mode reads as off.
        if (mModeActionView == null) {
            return false;
        }
        return mModeActionView.isAutoMode();
    }

    @Override
    public boolean isMultiCount() {
        return true;
    }

    @Override
    public boolean isMultiPageMode() {
        return mModePageService.isMultiPageMode();
    }

    /**
     * A new array on each call: CAMERA first, then whatever PermissionUtil.getExtraPermissions
     * returns, in that order.
     */
    public String[] necessaryPermissions() {
        List<String> necessaryPermission = new ArrayList<>();
        necessaryPermission.add(Manifest.permission.CAMERA);
        final String[] extraPermissions = PermissionUtil.getExtraPermissions();
        necessaryPermission.addAll(Arrays.asList(extraPermissions));
        return necessaryPermission.toArray(new String[necessaryPermission.size()]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded only while active; the presenter is used without a null check.
        if (isActive) {
            mPaperErasePresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachPage(FragmentActivity activity, ModePageService modePageService) {
        // Must precede every other page call; it registers this page for twelve listener types on
        // the service, one call per interface implemented.
        HomePage.super.onAttachPage(activity, modePageService);
        this.mFragmentActivity = activity;
        this.mModePageService = modePageService;
        mPageViewHolder = modePageService.getPageViewHolder();
        viewFinderOverLayout = modePageService.getPageViewHolder().getViewFinderLayout();
        this.mModePageService.registerListener(this, PictureTokenListener.class);
        this.mModePageService.registerListener(this, GalleryResultListener.class);
        this.mModePageService.registerListener(this, MediaStoreListener.class);
        this.mModePageService.registerListener(this, SaveClickListener.class);
        this.mModePageService.registerListener(this, ThumbClickListener.class);
        this.mModePageService.registerListener(this, PreviewFlowListener.class);
        this.mModePageService.registerListener(this, UpdateEndListener.class);
        this.mModePageService.registerListener(this, BackPressListener.class);
        this.mModePageService.registerListener(this, ActivityResultListener.class);
        this.mModePageService.registerListener(this, TakePhotoListener.class);
        this.mModePageService.registerListener(this, OrientationListener.class);
        this.mModePageService.registerListener(this, ConfigurationListener.class);
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only when there are scanned pages to discard; the dialog then
        // gets no callback, so confirming finishes the activity.
        if (mPaperErasePresenter != null && mPaperErasePresenter.isDiscardCurrentScannedDoc()) {
            showConfirmExitDialog(null);
            return true;
        }
        return false;
    }

    @Override
    public int onClickSave() {
        if (mPaperErasePresenter == null) {
            return 0;
        }

        int currentPictureNum = mPaperErasePresenter.getPictureNum();
        if (currentPictureNum <= 0) {
            KeyguardUtils.runWhenUnlocked(mFragmentActivity,
                    () -> mModePageService.requestImageSource(true, mPaperErasePresenter.getScanCount()));
        } else {
            if (mPaperErasePresenter.isAddNewToPreview()) {
                mPaperErasePresenter.saveToNotePad(true);
            } else {
                updataSaveIcon(null, true, false, true);
                startPreviewActivity(true);
            }
        }
        return mPaperErasePresenter.getPictureNum();
    }

    @Override
    public void onClickTakePhoto() {
        Logger2.debug(TAG, "onClickTakePhoto");
        if (mPaperErasePresenter != null) {
            // Marks the presenter as taking a photo before the zoom bar call; skipped when no
            // presenter exists yet.
            mPaperErasePresenter.setTakingPhoto(true);
        }
        setZoomBarShow(true);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Clearing modeName gets past setModeName's guard, so the label is inflated again with the
        // new configuration's resources; it is still skipped while inactive or in multi-page mode.
        modeName = null;
        setModeName(mPaperErasePresenter.isRetake());
    }

    @Override
    public void onCreatePage(ModePageInfo modePageInfo) {
        // The presenter is created and bound to this page as its view before it parses the
        // activity intent.
        mPaperErasePresenter = new DocScanPresenter(mFragmentActivity);
        bindViewToPresenter(mFragmentActivity, mPaperErasePresenter);

        mPaperErasePresenter.parseIntent(mFragmentActivity);
        // 0 and 4 equal View.VISIBLE and View.INVISIBLE; retake mode switches both the thumbnail
        // and the save area to 4.
        modePageInfo.setThumbnailVisibility(0);
        modePageInfo.setPageName(mFragmentActivity.getString(R.string.paper_erase));
        List<CameraActionView> actionViews = new ArrayList<>();
        mPaperEraseString = mFragmentActivity.getString(R.string.paper_erase_content);

        if (mPaperErasePresenter.isRetake()) {
            modePageInfo.setThumbnailVisibility(4);
            modePageInfo.setSaveAreaVisibility(4);
        }
        // Actions go into the bar in this order: auto-shutter toggle, flash when the service
        // enables it, then the more action.
        mModeActionView = new ModeCameraActionView(mFragmentActivity);
        mModeActionView.setOnClickListener(view -> onModeActionClick());
        actionViews.add(mModeActionView);
        if (mModePageService.isFlashEnabled()) {
            mFlashActionView = mModePageService.createFlashAction(modePageInfo.getPageName());
            actionViews.add(mFlashActionView);
        }

        actionViews.add(mModePageService.createMoreAction(modePageInfo.getPageName()));

        modePageInfo.setCameraActions(actionViews);
    }

    @Override
    public boolean onGalleryResult(ActivityResult result) {
        long startTime = System.currentTimeMillis();
        List<Uri> uriList = GalleryUtils.getUrisFromIntent(result.getData());
        List<Future<Boolean>> futureList = new ArrayList<>();
        int total = 0;
        while (total < uriList.size()) {
            futureList.add(checkImageFileSupport(uriList, total, 25));
            total += 25;
        }
        try {
            for (Future<Boolean> future : futureList) {
                if (!future.get()) {
                    Logger2.warn(TAG, "onGalleryResult have not support file");
                    new ToastBuilder(mFragmentActivity).show(R.string.contains_not_support_image);
                    return true;
                }
            }
        } catch (ExecutionException e) {
            Logger2.warn(TAG, "onGalleryResult ExecutionException " + e.getMessage());
            new ToastBuilder(mFragmentActivity).show(R.string.contains_not_support_image);
            return true;
        } catch (InterruptedException e) {
            Logger2.warn(TAG, "onGalleryResult InterruptedException " + e.getMessage());
            new ToastBuilder(mFragmentActivity).show(R.string.contains_not_support_image);
            return true;
        }
        Logger2.debug(TAG, "onGalleryResult checkImageFileSupport cost time " +
                (System.currentTimeMillis() - startTime));
        final boolean fromCamera = false;
        if (mPaperErasePresenter.isAddNewToPreview()) {
            mPaperErasePresenter.saveToNotePad(true, uriList);
        } else {
            mPaperErasePresenter.startPreviewActivity(mFragmentActivity, fromCamera, uriList, uriList.size(), 3);
        }
        return true;
    }

    @Override
    public void onMediaStoreChanged() {
        // Reloads the latest gallery image only when a presenter exists, it holds no pictures, and
        // it is in neither the retake nor the add-new-to-preview state.
        if (mPaperErasePresenter == null || mPaperErasePresenter.getPictureNum() > 0
                || mPaperErasePresenter.isRetake() || mPaperErasePresenter.isAddNewToPreview()) {
            return;
        }
        getGalleryLatestImage();
    }

    @Override
    public void onModeActionClick() {
        // Flips auto mode, then reports the new state both as a toast and as an accessibility
        // announcement.
        mModeActionView.setAutoMode(!mModeActionView.isAutoMode(), true);
        String textYes = mFragmentActivity.getString(R.string.auto_shutter_on);
        String textNo = mFragmentActivity.getString(R.string.auto_shutter_off);
        String announcementView = mModeActionView.isAutoMode() ? textYes : textNo;
        mModePageService.showToast(announcementView);
        mModeActionView.announceForAccessibility(announcementView);
    }

    @Override
    public void onOrientationChangedTo(int orientation) {
        // On phones only 0 and 180 rotate the label (orientation % 180 == 0); other orientations
        // leave it as it is.
        if (DeviceUtil2.isPhoneMode() && orientation % 180 == 0) {
            RotationAnimator.rotate(modeName, orientation, false);
        }
    }

    @Override
    public void onPageActive(boolean active) {
        // isActive is set first so that setModeName and the posted tip task, which both check it,
        // see the new state. Activation builds the label, shows the tip, activates the presenter,
        // loads the first thumbnail, adds the overlay and sets the title. Deactivation clears the
        // thumbnail with count -1, removes the overlay and dismisses a showing bubble.
        this.isActive = active;
        if (isActive) {
            setModeName(mPaperErasePresenter.isRetake());
            showTip(mPaperEraseString);
            mPaperErasePresenter.onPageActive(mFragmentActivity, active);
            mPaperErasePresenter.initFirstThumbnail();
            addViewFinderOverlayView();
            readAloudPageDesc();
        } else {
            mModePageService.updateThumbnail(null, -1);
            releaseViewFinderOverlayView();
            if (hnBubblePop != null && hnBubblePop.isShowing()) {
                hnBubblePop.dismiss();
            }
        }
    }

    @Override
    public boolean onPictureToken(float[] points, Image image, int sensorOrientation) {
        // Not gated by isActive; the capture result is the presenter's decision on whether taking
        // the picture went ahead.
        boolean isTakePictureEnable = mPaperErasePresenter.takePicture(mFragmentActivity, points, image,
                sensorOrientation);
        Logger2.debug(TAG, "onPictureToken:isTakePictureEnable = " + isTakePictureEnable);
        return isTakePictureEnable;
    }

    @Override
    public void onPreviewFlow(Image image, int sensorOrientation) {
        // Frames are ignored while inactive; each frame is passed along with the current auto-mode
        // state.
        if (isActive) {
            mPaperErasePresenter.detectPreviewFLow(mFragmentActivity, image, mModeActionView.isAutoMode(),
                    sensorOrientation);
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (mPaperErasePresenter != null && mFragmentActivity != null) {
            mPaperErasePresenter.onRestoreInstanceState(mFragmentActivity, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mPaperErasePresenter != null) {
            mPaperErasePresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onUpdateEnd() {
        setZoomBarShow(true);
        if (mPaperErasePresenter != null) {
            mPaperErasePresenter.onThumbAnimationEnd();
        }
    }

    public void readAloudPageDesc() {
        if (mFragmentActivity != null) {
            // Sets the activity title to the page description; skipped before an activity is
            // attached.
            mFragmentActivity.setTitle(R.string.paper_erase_desc);
        }
    }

    @Override
    public void refreshOverlayView(float[] points, int imageW, int imageH, int sensorOrientation) {
        // Drawn only while the overlay exists, i.e. while the page is active.
        if (overlayView != null) {
            overlayView.refreshView(points, imageW, imageH, sensorOrientation);
        }
    }

    @Override
    public void setModeName(boolean isSupportScrollAnim) {
        // Builds the label at most once per activation: it returns early when inactive, already
        // built, or in multi-page mode. The old layout is removed before the new one is added so
        // the container holds a single copy.
        if (!isActive || modeName != null || isMultiPageMode()) {
            return;
        }
        mPageViewHolder.getModeNameContainer().removeView(modeNameLayout);
        modeNameLayout = View.inflate(mFragmentActivity, R.layout.layout_lens_mode_name, null);
        mPageViewHolder.getModeNameContainer().addView(modeNameLayout);
        modeName = modeNameLayout.findViewById(R.id.app_name);
        // Bold face of the font family named by the magic_text_font_family_medium string.
        int fontStyle = Typeface.BOLD;
        Typeface typeface = Typeface.create(mFragmentActivity.getString(R.string.magic_text_font_family_medium),
                fontStyle);
        modeName.setTypeface(typeface);
        modeName.setText(R.string.paper_erase);
        measureParamsForTextView(modeName);
        // Hides the close button, zeroes the text margins and centres the label.
        modeNameLayout.findViewById(R.id.bt_close).setVisibility(View.GONE);
        LinearLayout.LayoutParams textLayoutParam = (LinearLayout.LayoutParams) modeName.getLayoutParams();
        textLayoutParam.setMarginStart(0);
        textLayoutParam.setMarginEnd(0);
        modeName.setGravity(Gravity.CENTER);
        modeName.setLayoutParams(textLayoutParam);
        modeName.setTextColor(ScreenUtil.getColorRes(mFragmentActivity, R.color.magic_camera_activated));
    }

    @Override
    public void setTakePictureEnable(boolean isTakePictureEnable) {
        mModePageService.setTakePictureEnable(isTakePictureEnable);
    }

    @Override
    public void setZoomBarShow(boolean visibility) {

    }

    @Override
    public void showAutoTip(int orientation) {
        if (mModeActionView == null) {
            return;
        }
        Context context = mModeActionView.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (isFirstShow(mModeActionView)) {
                if (hnBubblePop == null) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.lyt_simple_bubble_text, null);
                    if (view instanceof HnBubblePop) {
                        hnBubblePop = (HnBubblePop) view;
                        hnBubblePop.setBubbleFocusable(false);
                        hnBubblePop.setOutsideTouchable(true);
                        hnBubblePop.setAnchorView(mModeActionView);
                    }
                }
                if (hnBubblePop == null) {
                    return;
                }
                mModeActionView.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect rect = new Rect();
                        mModeActionView.getGlobalVisibleRect(rect);
                        VerticalTextView verticalTextView = hnBubblePop.findViewById(R.id.tv_bubble_text);
                        initTextView(verticalTextView, orientation, rect);
                        if (!hnBubblePop.isShowing()) {
                            hnBubblePop.show();
                        } else {
                            hnBubblePop.updateBubble();
                        }
                    }
                });

                hnBubblePop.setOnBubbleDismissListener(new HnBubblePop.OnBubbleDismissListener() {
                    // Set again on every call; once the bubble is dismissed, the stored false
                    // stops later showAutoTip calls from showing it.
                    @Override
                    public void onDismissed() {
                        MmkvStore.getInstance().putBoolean(activity, KEY_FIRST_ENTER, false);
                    }
                });
            }
        }
    }

    /**
     * Discard confirmation with two flows. With a callback, discard resets the presenter's picture
     * status and reports true, and cancel reports false. Without a callback (back press), discard
     * finishes the activity and cancel does nothing.
     */
    public void showConfirmExitDialog(Function<Boolean, Boolean> callback) {
        NoticeRotateDialogFragment dialogFragment = NoticeRotateDialogFragment.newInstance(null, mFragmentActivity
                .getString(R.string.cardscan_confirm_discard), mFragmentActivity.getString(R.string.discard),
                mFragmentActivity.getString(R.string.cancel), true, false);
        dialogFragment.setPositiveTextColor(mFragmentActivity.getColor(R.color.common_dialog_warning_confirm_color));
        dialogFragment.setNegativeTextColor(mFragmentActivity
                .getColor(R.color.common_dialog_warning_cancel_color));
        dialogFragment.setOnPositiveOnclickListener((dialog, which) -> {
            if (callback != null) {
                mPaperErasePresenter.resetPicturesStatus();
                callback.apply(true);
            } else {
                mFragmentActivity.finish();
            }
        });
        dialogFragment.setOnNegativeOnclickListener((dialog, which) -> {
            if (callback != null) {
                callback.apply(false);
            }
        });
        dialogFragment.show(mFragmentActivity.getSupportFragmentManager(), dialogFragment.identityTag());
    }

    @Override
    public void showPreviewImage(Bitmap filterBitmap, float[] points, boolean hasAutoCrop) {
        // Posted to the UI thread and skipped when the overlay is gone or the bitmap is invalid.
        // points is mapped in place from frame to canvas coordinates, so the caller's array
        // changes, before the viewfinder-to-thumbnail animation starts with the presenter's
        // listener.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (overlayView == null || BitmapUtils.isInvalid(filterBitmap)) {
                    Logger2.warn(TAG, "The exception occurred when previewing the image.");
                    return;
                }
                View animTargetView = mModePageService.getThumbNailView();
                FrameLayout animContainer = mPageViewHolder.getAnimContainer();
                overlayView.getFrameToCanvasMatrix().mapPoints(points);
                CaptureImageAnimHelper.setAnimatorListener(mPaperErasePresenter.getAnimatorListener())
                        .startAnimation(animContainer, viewFinderOverLayout, animTargetView, filterBitmap, hasAutoCrop,
                                points);
            }
        });
    }

    @Override
    public void showTip(String tip) {
        // Shows the stored mode description; isActive is checked when the posted task runs, not
        // when it is posted.
        mUIHandler.post(() -> {
            if (isActive) {
                mModePageService.showTipText(mPaperEraseString);
            }
        });
    }

    @Override
    public void startPreviewActivity(boolean hasAutoCrop) {
        // Source type 2 with auto crop and 1 without, e.g. a thumbnail click passes false and gets
        // 1, while onClickSave passes true and gets 2.
        int sourceType = hasAutoCrop ? 2 : 1;
        mPaperErasePresenter.startPreviewActivity(mFragmentActivity, hasAutoCrop, sourceType);
    }

    @Override
    public void updataSaveIcon(Bitmap bitmap, boolean isLast, boolean isFromTakePicture, boolean hasPreview) {
        // No-op while inactive or in retake mode, where onCreatePage hid the thumbnail and save
        // area; it is not posted, so it runs on the caller's thread.
        if (!isActive) {
            return;
        }
        if (mPaperErasePresenter.isRetake()) {
            return;
        }
        mModePageService.updateThumbnail(bitmap, isLast, isFromTakePicture, hasPreview);
    }

    @Override
    public void updataThumbBitmap(Bitmap bitmap, int totalNum) {
        // isActive is checked only before posting. On the UI thread the presenter's count is
        // updated with whether a bitmap is present, then the thumbnail is updated with totalNum.
        if (!isActive) {
            return;
        }
        mUIHandler.post(() -> {
            mPaperErasePresenter.updataPictureNum(bitmap != null);
            mModePageService.updateThumbnail(bitmap, totalNum);
        });
    }

    @Override
    public void finishActivity(int resultCode, Intent data) {
        // The result is set before finishing; the no-argument overload passes RESULT_OK and an
        // empty Intent.
        mFragmentActivity.setResult(resultCode, data);
        mFragmentActivity.finish();
    }
}
