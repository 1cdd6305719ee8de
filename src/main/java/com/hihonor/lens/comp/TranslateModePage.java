/*
 * Runs the photo-translate camera mode: it plugs into a host mode-page service, lays a
 * language-choice overlay over the camera preview, and passes captured or gallery pictures to a
 * TranslatePresenter. The host must call onAttachPage first, which stores the activity, service
 * and view holder and registers this object as ten listener types. onCreatePage then builds the
 * presenter, page name and action buttons, and onPageActive shows or hides the overlay. Later
 * orientation, configuration, back-press and flash callbacks move the overlay or close its two
 * language lists. Gallery thumbnail refreshes run on a background executor.
 */
package com.hihonor.lens.comp;

import camera.callback.BackPressListener;
import camera.callback.ConfigurationListener;
import camera.callback.FlashStatusListener;
import camera.callback.GalleryResultListener;
import camera.callback.MediaStoreListener;
import camera.callback.OrientationListener;
import camera.callback.PictureTokenListener;
import camera.callback.PreviewFlowListener;
import camera.callback.SaveClickListener;
import camera.callback.UpdateEndListener;

import app.agreement.AgreementManager;

import config.RotationConfig;

import executor.BackgroundExecutor;
import executor.BackgroundTask;

import keyguard.KeyguardUtils;

import language.LanguageManager;
import language.LanguageManagerProvider;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import modepage.ModePageService;
import page.PageViewHolder;

import permission.PermissionUtil;

import toast.ToastBuilder;

import SYLELIA.DeviceUtil2;
import SYLELIA.GalleryUtils;
import SYLELIA.MediaNameUtil;
import SYLELIA.ScreenUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.presenter.TranslatePresenter;
import com.hihonor.lens.comp.view.ITranslateView;
import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.ModePageInfo;
import com.hihonor.lens.home.actionbar.CameraActionView;
import com.hihonor.lens.translate.R;
import com.hihonor.lens.translate.widget.TranslateLangChoiceLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public class TranslateModePage implements HomePage, ITranslateView, PreviewFlowListener,
    SaveClickListener, OrientationListener, PictureTokenListener, BackPressListener,
    ConfigurationListener, UpdateEndListener, GalleryResultListener, MediaStoreListener,
    FlashStatusListener {
    private static final String TAG = LogTagBuilder
        .buildTag("CamScan_Common_Translate_", TranslateModePage.class.getSimpleName());

    /**
     * Inflated only on the first activation and kept after the page goes inactive. It stays null
     * until then, which is why several callbacks check it before use.
     */
    private TranslateLangChoiceLayout langChoiceLayout;

    /**
     * Source and destination list views inside the overlay. Back presses and root touches are
     * consumed only while one of them is visible.
     */
    private View mOriginLayout;

    private View mDstLayout;

    /**
     * Spinner views inside the overlay. Only the foldable branch of the layout update touches
     * them, setting their rotation back to zero.
     */
    private View mOriginSpinner;

    private View mTargetSpinner;

    /**
     * The two action views are created once and cached, so each rebuilt action list reuses the
     * same instances.
     */
    private CameraActionView mDotCameraAction;

    private CameraActionView flashCameraActionView;

    /**
     * Looked up lazily inside the background thumbnail task, so it is first written on the
     * executor thread.
     */
    private KeyguardManager keyguardManager;

    private TranslatePresenter mTranslatePresenter;

    private PageViewHolder mPageViewHolder;

    private FragmentActivity mHomeActivity;

    private ModePageService mModePageService;

    private String mPageName;

    private ModePageInfo mModePageInfo;

    /**
     * Set only when the overlay is first inflated. After the translate activity returns, it is
     * read again to refresh the overlay's languages.
     */
    private LanguageManager mLanguageManager;

    /**
     * Builds a new list each call, with the flash action first and the more action second. It
     * needs mModePageService and mPageName already set, because the service creates each action
     * for that page name.
     */
    private List<CameraActionView> getCameraActionView() {
        final List<CameraActionView> list = new ArrayList<>();
        if (flashCameraActionView == null) {
            flashCameraActionView = mModePageService.createFlashAction(mPageName);
        }
        if (mDotCameraAction == null) {
            mDotCameraAction = mModePageService.createMoreAction(mPageName);
        }
        list.add(flashCameraActionView);
        list.add(mDotCameraAction);
        return list;
    }

    /**
     * Sets the activity title to the page description string. It does nothing if no activity is
     * attached.
     */
    private void readAloudPageDesc() {
        if (mHomeActivity != null) {
            mHomeActivity.setTitle(R.string.enter_photo_translate_page_desc);
        }
    }

    private void setActionBarShow(boolean show) {
        mPageViewHolder.getActionBarView().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Collapses both language lists. It is called on back press, on touches outside the lists, on
     * rotation and on configuration change.
     */
    private void setLangChoiceListInvisible() {
        mOriginLayout.setVisibility(View.GONE);
        mDstLayout.setVisibility(View.GONE);
    }

    /**
     * Positions the overlay according to device class and the given rotation. Margins, padding and
     * item rotation are reset to zero first, so each branch starts from the same base. It runs
     * only when both the overlay and the action bar use FrameLayout params; otherwise it logs a
     * warning and changes nothing.
     */
    private void updateLanChoiceLayoutParams(int rotation) {
        ViewGroup.LayoutParams layoutParams = langChoiceLayout.getLayoutParams();
        ViewGroup.LayoutParams actionBarLayoutParams = mPageViewHolder.getActionBarView()
            .getLayoutParams();
        if ((layoutParams instanceof FrameLayout.LayoutParams) && (actionBarLayoutParams
            instanceof FrameLayout.LayoutParams)) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            FrameLayout.LayoutParams actionParams =
                (FrameLayout.LayoutParams) actionBarLayoutParams;
            params.rightMargin = 0;
            params.leftMargin = 0;
            langChoiceLayout.setPadding(0, 0, 0, 0);
            int statusBarHeight = ScreenUtil.getStatusBarHeightValue(mHomeActivity);
            langChoiceLayout.setItemRotate(0);
            // Foldable: the top sits 8dp below the action bar's top margin. At rotation 0 a margin
            // the width of the preview is reserved on the right, and at 180 on the left. Any other
            // rotation leaves both side margins at zero.
            if (DeviceUtil2.isFoldScreen()) {
                mOriginSpinner.setRotation(0.0f);
                mTargetSpinner.setRotation(0.0f);
                params.topMargin = actionParams.topMargin + ScreenUtil.dpToPx(mHomeActivity, 8.0f);
                if (rotation == 0) {
                    params.rightMargin = mPageViewHolder.getPreviewView().getWidth();
                } else if (rotation == 180) {
                    params.leftMargin = mPageViewHolder.getPreviewView().getWidth();
                }
            } else if (DeviceUtil2.isTablet()) {
                // Rotations other than 0 and 180 use a larger top margin
                if (rotation != 0 && rotation != 180) {
                    params.topMargin = statusBarHeight + ScreenUtil
                        .dpToPx(mHomeActivity, 50.0f);
                } else {
                    params.topMargin = statusBarHeight + ScreenUtil.dpToPx(mHomeActivity,
                        30.0f);
                }
            } else {
                // Phone: the overlay aligns near the action bar's vertical center. For example,
                // topMargin 100, height 56 and 16dp = 48px give 100 + 28 - 48 = 80.
                params.topMargin = actionParams.topMargin + statusBarHeight - statusBarHeight
                    + (actionParams.height / 2) - ScreenUtil
                    .dpToPx(mHomeActivity, 16.0f);
                if (rotation == 180) {
                    langChoiceLayout.setItemRotate(180);
                }
                // The bottom padding spans from the bottom view's top in the window to the bottom
                // of the available screen, plus 100dp. The navigation bar height is added when the
                // visibility flag is 0. For example, available height 2000, loc[1] 1700 and 100dp
                // = 300px give 600 before the navigation bar is added.
                int[] loc = new int[2];
                mPageViewHolder.getBottomView().getLocationInWindow(loc);
                if (ScreenUtil.getNavBarVisibilityFlag(mHomeActivity) == 0) {
                    langChoiceLayout.setPadding(0, 0, 0, ScreenUtil
                        .getAvailableScreenHeight(mHomeActivity) - loc[1] + ScreenUtil
                        .dpToPx(mHomeActivity, 100.0f) + ScreenUtil
                        .getNavigationBarHeight2(mHomeActivity));
                } else {
                    langChoiceLayout.setPadding(0, 0, 0, ScreenUtil
                        .getAvailableScreenHeight(mHomeActivity) - loc[1] + ScreenUtil
                        .dpToPx(mHomeActivity, 100.0f));
                }
                // Half of one fifth of the screen width; for example, a 1080px screen gives 216
                // and then 108. The 12dp and the dimension are added on top, and the same value is
                // mirrored on the right so the overlay stays centered.
                int divide = (int) (ScreenUtil.getScreenWidth(mHomeActivity)
                    / 5.0f) / 2;
                params.leftMargin = divide + ScreenUtil.dpToPx(mHomeActivity,
                    12.0f) + ScreenUtil.getDimenSizeSafe(
                    mHomeActivity, R.dimen.magic_dimens_element_horizontal_middle);
                params.rightMargin = params.leftMargin;
            }
            // The params were changed in place, so a new layout pass is needed for them to take
            // effect.
            langChoiceLayout.requestLayout();
        } else {
            Logger2.warn(TAG, "updateLanChoiceLayoutParams err!");
        }
    }

    /**
     * Runs on the background executor as task type 1. A gallery thumbnail is fetched only while
     * the keyguard is unlocked; otherwise the service receives a null bitmap. The keyguard manager
     * is looked up once and cached.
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
                    keyguardManager = (KeyguardManager) mHomeActivity
                        .getSystemService(Context.KEYGUARD_SERVICE);
                }
                Bitmap bitmap = null;
                if (!KeyguardUtils.isKeyguardLocked(keyguardManager)) {
                    bitmap = GalleryUtils.getThumbnail(mHomeActivity);
                }
                mModePageService.updateThumbnail(bitmap, true, true, false);
            }
        });

    }

    /**
     * Delegates to the first registered IHomeComp, if one exists. With none, the presenter is left
     * unbound and no error is raised.
     */
    public void bindViewToPresenter(
        @NonNull Context context, @NonNull BasePresenter presenter) {
        Optional<IHomeComp> optional = CompManager.getFirstComp(IHomeComp.class);
        optional.ifPresent(homeComp -> homeComp.bindViewToPresenter(context, presenter, this));
    }

    @Override
    public boolean canEnterMode(@NonNull Function<Boolean, Boolean> onReqPermFinish) {
        boolean pmsEnable = PermissionUtil.hasPermissions(mHomeActivity, necessaryPermissions());
        boolean agreementEnable = AgreementManager.isAgreementAccepted(mHomeActivity);
        if (onReqPermFinish == null) {
            return pmsEnable && agreementEnable;
        }
        if (!agreementEnable) {
            onReqPermFinish.apply(false);
            return false;
        }
        if (!pmsEnable) {
            mModePageService.checkPermissions(
                (allow, denyPermissions, shouldRetryPermissions) -> {
                    if (allow) {
                        onReqPermFinish.apply(true);
                    } else {
                        // On denial a rationale is shown. If the user still refuses and the host
                        // is not in multi-page mode, the whole activity is finished.
                        mModePageService.showPermissionRationale(isPermitted -> {
                            onReqPermFinish.apply(isPermitted);
                            if (!isPermitted && !mModePageService.isMultiPageMode()) {
                                mHomeActivity.finish();
                            }
                        }, denyPermissions);
                    }
                }, necessaryPermissions());
            return false;
        }
        return true;
    }

    @Override
    public void hideFocusIndicator() {
        mModePageService.hideFocusIndicator();
    }

    @Override
    public void hideTip() {
        mModePageService.hideTips();
    }

    @Override
    public boolean isImageFileSupport(BitmapFactory.Options options) {
        if (options == null) {
            return false;
        }
        if (!MediaNameUtil.isSupportedImageMimeType(options.outMimeType)) {
            showToast(R.string.gallery_fetch_error);
            return false;
        }
        int width = options.outWidth;
        int height = options.outHeight;
        int imageSizeStatus = GalleryUtils.checkImageSizeStatus(width, height);
        if (imageSizeStatus == 1) {
            showToast(R.string.gallery_fetch_big);
            return false;
        } else if (imageSizeStatus == 2) {
            showToast(R.string.gallery_fetch_small);
            return false;
        } else if (imageSizeStatus == 3) {
            showToast(R.string.gallery_fetch_error);
            return false;
        }
        return true;
    }

    /**
     * CAMERA comes first, followed by whatever optional permissions the utility returns.
     * Duplicates are not removed.
     */
    public String[] necessaryPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.addAll(Arrays.asList(PermissionUtil.getOptionalPermissions()));
        return permissions.toArray(new String[permissions.size()]);
    }

    @Override
    public void onAttachPage(FragmentActivity activity, ModePageService modePageService) {
        mHomeActivity = activity;
        mModePageService = modePageService;
        mPageViewHolder = modePageService.getPageViewHolder();
        mModePageService.registerListener(this, PreviewFlowListener.class);
        mModePageService.registerListener(this, OrientationListener.class);
        mModePageService.registerListener(this, PictureTokenListener.class);
        mModePageService.registerListener(this, BackPressListener.class);
        mModePageService.registerListener(this, ConfigurationListener.class);
        mModePageService.registerListener(this, SaveClickListener.class);
        mModePageService.registerListener(this, UpdateEndListener.class);
        mModePageService.registerListener(this, GalleryResultListener.class);
        mModePageService.registerListener(this, MediaStoreListener.class);
        mModePageService.registerListener(this, FlashStatusListener.class);
    }

    @Override
    public boolean onBackPressed() {
        if (mOriginLayout == null || mDstLayout == null) {
            return false;
        }
        if (mOriginLayout.getVisibility() == View.VISIBLE
            || mDstLayout.getVisibility() == View.VISIBLE) {
            setLangChoiceListInvisible();
            return true;
        }
        return false;
    }

    @Override
    public int onClickSave() {
        KeyguardUtils.runAfterUnlock(mHomeActivity, () -> {
            updateThumbnailStatus();
            mModePageService.captureOverlayAnimation();
        });
        return 0;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            if (langChoiceLayout != null) {
                updateLanChoiceLayoutParams(RotationConfig.DEFAULT_ROTATION);
                langChoiceLayout.requestLayout();
            }
            return false;
        });
        if (langChoiceLayout != null) {
            setLangChoiceListInvisible();
        }
        mModePageInfo.setCameraActions(getCameraActionView());
        mModePageService.refreshActionList();
        if (langChoiceLayout != null) {
            langChoiceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreatePage(ModePageInfo modePageInfo) {
        mModePageInfo = modePageInfo;
        mTranslatePresenter = new TranslatePresenter(mHomeActivity);
        bindViewToPresenter(mHomeActivity, mTranslatePresenter);
        mPageName = mHomeActivity.getString(R.string.take_photo_translate);
        modePageInfo.setPageName(mPageName);
        modePageInfo.setCameraActions(getCameraActionView());
    }

    @Override
    public void onDetachPage() {
        LanguageManagerProvider.getInstance().release();
    }

    @Override
    public void onFlashActionStatusChange(boolean isOn) {
        if (langChoiceLayout != null && DeviceUtil2.isPhoneMode()) {
            langChoiceLayout.setVisibility(isOn ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onGalleryResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null
            && mTranslatePresenter != null && result.getData().getData() != null) {
            mTranslatePresenter.transPicFromGallery(mHomeActivity, result.getData().getData());
            return false;
        }
        return true;
    }

    @Override
    public void onMediaStoreChanged() {
        updateThumbnailStatus();
    }

    @Override
    public void onOrientationChangedTo(int orientation) {
        updateLanChoiceLayoutParams(orientation);
        setActionBarShow(true);
        setLangChoiceListInvisible();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onPageActive(boolean active) {
        if (active) {
            updateThumbnailStatus();
            readAloudPageDesc();
            if (langChoiceLayout == null) {
                View inflatedView = LayoutInflater.from(mHomeActivity).inflate(
                    R.layout.translate_language_choose_layout,
                    mPageViewHolder.getRootLayout(), false);
                if (!(inflatedView instanceof TranslateLangChoiceLayout)) {
                    detachViewFromParent(langChoiceLayout);
                    return;
                }
                langChoiceLayout = (TranslateLangChoiceLayout) inflatedView;
                langChoiceLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
                mOriginLayout = langChoiceLayout.findViewById(R.id.src_list);
                mDstLayout = langChoiceLayout.findViewById(R.id.dst_list);
                mOriginSpinner = langChoiceLayout.findViewById(R.id.origin_spinner);
                mTargetSpinner = langChoiceLayout.findViewById(R.id.dst_spinner);
                if (!LanguageManagerProvider.getInstance().isInitialized()) {
                    LanguageManagerProvider.getInstance()
                        .init(mHomeActivity.getApplicationContext());
                }
                mLanguageManager = LanguageManagerProvider.getInstance().getLanguageManager();
                langChoiceLayout.setLanguageResource(mLanguageManager.getLanguageList(),
                    mLanguageManager.getSrcLanguage(), mLanguageManager.getDstLanguage());
                langChoiceLayout.setDismissListener(this::hideFocusIndicator);
            }
            updateLanChoiceLayoutParams(RotationConfig.DEFAULT_ROTATION);
            langChoiceLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            String tip = mHomeActivity.getString(R.string.take_photo_to_translate_the_text);
            showTip(tip);
            // Consumes a touch only when it closes an open list. Otherwise it returns false, so
            // touches still reach the preview.
            mPageViewHolder.getRootLayout().setOnTouchListener((v, event) -> {
                if (mOriginLayout.getVisibility() == View.VISIBLE
                    || mDstLayout.getVisibility() == View.VISIBLE) {
                    setLangChoiceListInvisible();
                    return true;
                }
                return false;
            });
            setActionBarShow(true);
            attachViewToParent(langChoiceLayout, mPageViewHolder.getRootLayout());
        } else {
            detachViewFromParent(langChoiceLayout);
        }
    }

    @Override
    public boolean onPictureToken(float[] cropRect, Image image, int orientation) {
        return mTranslatePresenter.takePicture(mHomeActivity, cropRect, image, orientation);
    }

    @Override
    public void onPreviewFlow(Image preview, int orientation) {
        // no need support
    }

    @Override
    public void onUpdateEnd() {
        // no need support
    }

    /**
     * Presenter-facing view callbacks forward directly to the host service.
     */
    @Override
    public void setThumbNailEnable(boolean enable) {
        mModePageService.setThumbNailEnable(enable);
    }

    @Override
    public void showTip(String tip) {
        mModePageService.showTip(tip);
    }

    @Override
    public void showToast(String tip) {
        mModePageService.showToast(tip);
    }

    @Override
    public void startPicTranslateActivityForResult(Intent intent) {
        mModePageService.startCompatActivity(intent, null, result -> {
            if (langChoiceLayout != null && mLanguageManager != null) {
                langChoiceLayout.setLanguageResource(mLanguageManager.getLanguageList(),
                    mLanguageManager.getSrcLanguage(), mLanguageManager.getDstLanguage());
                mModePageService.setTakePictureEnable(true);
                mModePageService.setThumbNailEnable(true);
            }
        });
    }

    /**
     * Shows the toast directly through ToastBuilder instead of the host service. It is used by
     * isImageFileSupport for its rejection messages.
     */
    private void showToast(int toastId) {
        new ToastBuilder(mHomeActivity).showText(toastId);
    }
}
