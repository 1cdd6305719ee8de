/*
 * Runs the camera home screen. It owns the preview, the mode indicator, the action bar, the
 * thumbnail and save area, the torch and the shortcut sheet, and it passes camera and UI events on
 * to the mode pages. onCreate stops after parsing the intent until the user agreement is accepted;
 * after that the activity recreates itself and builds its views, presenters and modes in order.
 * Starting the preview goes through a camera permission request, an update check and then
 * startPreview. Mode pages subscribe by listener type, and modePresenter.findModesByType delivers
 * most events to them. Shared flags such as capturing, selectingImage, forceSingleMode and
 * zoomBarShown gate touches, back presses and layout.
 */
package com.hihonor.lens.home;

import app.agreement.AgreementCallback;
import app.agreement.AgreementManager;

import imaging.BitmapUtils;

import camera.callback.ActivityResultListener;
import camera.callback.BackPressListener;
import camera.callback.CameraStateListener;
import camera.callback.ConfigurationListener;
import camera.callback.FlashStatusListener;
import camera.callback.GalleryResultListener;
import camera.callback.MediaStoreListener;
import camera.callback.OrientationListener;
import camera.callback.PictureTokenListener;
import camera.callback.PreviewClickListener;
import camera.callback.PreviewFlowListener;
import camera.callback.RunCallback;
import camera.callback.SaveClickListener;
import camera.callback.ShowingChecker;
import camera.callback.TakePhotoListener;
import camera.callback.ThumbClickListener;
import camera.callback.UpdateEndListener;
import camera.callback.ZoomListener;

import app.camera2.GlobalCameraManager;

import app.channel.CommonIntentParams;
import app.channel.ChannelType;

import contract.ReadyListener;
import shortcut.ShortcutView;
import contract.WordChars;
import modeview.ModePageWrapper;
import views.PowerSavingView;
import views.SensorView;

import flash.FlashType;

import helper.OverlayAnimator;
import helper.PowerSavingHelper;
import helper.PreviewOverlayHelper;
import helper.SoundPlayer;

import keyguard.KeyguardUtils;

import launch.CompatLauncher;
import launch.LaunchCallback;

import camera.layout.LayoutStrategy;
import camera.layout.LayoutStrategyManager;

import logging.LensLogger;

import menu.LensServiceProvider;

import config.RotationConfig;

import modepage.ModePageService;
import page.PageViewHolder;

import permission.PermissionDecisionCallback;
import permission.PermissionListener;
import permission.PermissionManager;

import app.mmkv.MmkvStore;

import app.feature.PrivacyIndicator;

import report.BaseParams;
import operation.OperationType;

import rotation.TextRotationUtil;

import secure.SecureRequester;

import utils.GuideHelper;
import utils.ShortcutUtils;

import toast.ToastBuilder;

import app.lens.tracking.ReportUtils;

import SYLELIA.ActivityStarter;
import SYLELIA.DeviceInfo;
import SYLELIA.DeviceProfile;
import SYLELIA.DeviceUtil2;
import SYLELIA.HapticUtils;
import util.ImageSourceLauncher;
import SYLELIA.IntentParams;
import SYLELIA.ListUtils;
import util.MimeTypeUtil;
import SYLELIA.ScanActionUtils;
import SYLELIA.ScreenUtil;
import SYLELIA.ThemeUtils;
import util.ThreadUtil;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.cameraview.CameraView;
import com.hihonor.lens.common.dialog.NoticeRotateDialogFragment;
import com.hihonor.lens.common.view.DotCameraActionView;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.app.IAppComp;
import com.hihonor.lens.comp.codescan.IcodeScanComp;
import com.hihonor.lens.comp.docscan.IDocScanComp;
import com.hihonor.lens.comp.docscan.focus.Indicator;
import com.hihonor.lens.comp.imagesegment.IimageSegmentComp;
import com.hihonor.lens.comp.third.IThirdComp;
import com.hihonor.lens.comp.translate.ITranslateResComp;
import com.hihonor.lens.comp.update.ILensUpdateComp;
import com.hihonor.lens.home.actionbar.CameraActionView;
import com.hihonor.lens.home.adapter.CameraActionAdapter;
import com.hihonor.lens.home.adapter.ModeIndicatorAdapter;
import com.hihonor.lens.home.presenter.ModePresenter;
import com.hihonor.lens.home.presenter.PowerSavingPersenter;
import com.hihonor.lens.home.presenter.SensorPresenter;
import com.hihonor.lens.home.presenter.ViewFinderPresenter;
import com.hihonor.lens.home.utils.ModeItemCenterDecoration;
import com.hihonor.lens.home.widget.BackCameraActionView;
import com.hihonor.lens.home.widget.FlashCameraActionView;
import com.hihonor.lens.home.widget.TakePhotoView;
import com.hihonor.lens.home.widget.ThumbNailLayout;
import com.hihonor.lens.home.widget.ThumbNailView;
import com.hihonor.lens.home.widget.TorchView;
import com.hihonor.lens.home.widget.tip.TipLayout;
import com.hihonor.lens.home.widget.zoombar.ZoomBarAreaLayout;
import com.hihonor.lens.home2.adapter.ShortcutAdapter;
import com.hihonor.lens.home2.model.bean.ShortcutEntry;
import com.hihonor.lens.home2.presenter.ShortcutPresenter;
import com.hihonor.lens.home2.viewmodel.AppViewModel;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Implements the callback interfaces of the view finder, sensors, power saving, mode pages and
 * shortcut sheet. Each presenter is bound to this one activity through bindViewToPresenter and
 * calls back into it.
 */
public class LensHomeActivity extends BaseActivity
        implements ModePageService, WordChars, ModePageWrapper, ReadyListener,
        SensorView, PowerSavingView, View.OnClickListener, ShortcutView {
    private static final String TAG = "LensHomeActivity";

    /**
     * Read only by onFirstPreviewFrame, as the length of the 0-to-1 alpha fade of the thumbnail
     * and the save area.
     */
    private static final int CAPTURE_OVERLAY_ANIMATION_DURATION = 100;

    /**
     * Passed to Drawable.setAlpha, whose range is 0 to 255, so the default thumbnail icons are
     * drawn fully opaque.
     */
    private static final int FULL_SCREEN_ALPHA = 255;

    /**
     * Intent flag read in parseIntent. When it is true, withBackAction puts a BackCameraActionView
     * into the action bar.
     */
    private static final String KEY_SHOW_BACK_BUTTON = "intent_key_show_back";

    /**
     * Milliseconds the flash option row stays in the action bar before the delayed
     * refreshCameraActions puts the normal actions back.
     */
    private static final int FLASH_MENU_RESTORE_DELAY = 5000;

    private static final int SHOW_MENU_CENTER = Gravity.CENTER;

    /**
     * Intent extra written before pages handle an event. It is set to import_img after a gallery
     * import, and to take_photos for the shutter, the thumbnail, the save area and the hardware
     * key path.
     */
    private static final String TAKE_PIC_JUMP_TYPE = "imgSourceType";

    private static final int OVERLAY_SCRIM_COLOR = 0x66000000;

    /**
     * Intent extra holding a list of mode keys. When it is non-empty, applyIntentMode skips the
     * targetname and forceSingleMode parsing, and getSupportedModes copies the list.
     */
    private static final String SUPPORT_MODE_KEY = "supportModeList";

    public FrameLayout rotateLayout;

    public View focusIndicator;

    public TakePhotoView takePhotoView;

    /**
     * Set to true once, by onFirstPreviewFrame, and never cleared in this class. Until then
     * setThumbNailVisibility, setSaveAreaVisibility and refreshFlashAction do nothing, so the
     * thumbnail and save area only appear after the first preview frame.
     */
    public boolean zoomBarShown;

    public ThumbNailLayout thumbNailLayout;

    public View modeNameView;

    public CameraActionAdapter cameraActionAdapter;

    public SensorPresenter sensorPresenter;

    /**
     * Filled by parseIntent before initView runs, so initView knows whether to create
     * backCameraActionView.
     */
    public boolean showBackButton;

    public SecureRequester secureRequester;

    public PageViewHolder pageViewHolder;

    public ViewFinderPresenter viewFinderPresenter;

    /**
     * Created once in initPresenters and unregistered in onDestroy; it listens to both the
     * internal and the external image collections.
     */
    public MediaStoreObserver mediaObserver;

    public FrameLayout container;

    public HwTextView modeNameText;

    public TipLayout tipLayout;

    public TorchView torchView;

    public RecyclerView shortcutRecycler;

    public ShortcutPresenter shortcutPresenter;

    public FrameLayout regulationZone;

    public ThumbNailView thumbNailView;

    public AgreementManager agreementManager;

    public PermissionManager permissionManager;

    public ILensUpdateComp updateComp;

    public ActivityResultLauncher<Intent> galleryLauncher;

    public LinearLayout toolBarRightIcons;

    public PowerSavingPersenter powerSavingPresenter;

    public ShortcutAdapter shortcutAdapter;

    public LinearLayout footbarLayout;

    public CameraActionView backCameraActionView;

    public HwTextView toolBarTitle;

    public RelativeLayout saveRelativeLayout;

    public ActivityResultLauncher<Intent> aboutLauncher;

    public ActivityResultLauncher<Intent> feedbackLauncher;

    /**
     * True only between onResume and onPause, and only when the agreement is accepted.
     * startPreview, canEnterPowerSaving, restartPowerSaving and the torch visibility calls check
     * it.
     */
    public boolean resumed;

    public ModeIndicatorAdapter modeIndicatorAdapter;

    public CompatLauncher compatLauncher;

    public SoundPlayer soundPlayer;

    public RecyclerView modeIndicatorRecycler;

    public HwBottomSheet bottomSheet;

    public FrameLayout modeIndicatorLayout;

    public View upArrowView;

    public ProgressBar saveProgress;

    public HwTextView addDoneText;

    public ZoomBarAreaLayout zoomBarLayout;

    public ImageView saveIcon;

    public CameraView cameraView;

    public RecyclerView cameraActionRecycler;

    public ModePresenter modePresenter;

    /**
     * Density at construction time. On fold devices, onConfigurationChanged compares the current
     * density with it and refreshes the power-saving delay, the action bar and the zoom bar only
     * when it changed.
     */
    public int lastDensityValue = DeviceProfile.getInstance().getDensityDpi();

    /**
     * Shows the last preview bitmap over the preview while the preview restarts. onPreviewFlow
     * hides it at the first flowing frame and stopPreview releases it.
     */
    public final PreviewOverlayHelper viewFinderOverlay = new PreviewOverlayHelper();

    /**
     * True for a launch that shows a single mode. It blocks horizontal mode swipes and vertical
     * swipes, removes DotCameraActionView items in filterActions, and makes showModeName draw a
     * title with a close button in place of the mode indicator.
     */
    public boolean forceSingleMode = false;

    /**
     * Main-thread handler for all posted work here. onFlashClick posts the flash restore under the
     * TAG token so setRecyclerGravity can cancel it by token, and onDestroy clears every pending
     * message.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set through setThumbNailEnable(false) just before the image picker is launched, and cleared
     * when a result re-enables the thumbnail. While it is set, dispatchTouchEvent swallows touches
     * unless a page dialog is showing.
     */
    public boolean selectingImage = false;

    /**
     * True while applyTakePictureEnable has the shutter in its loading state. While it is set,
     * touches are swallowed and back presses are ignored, unless a page dialog is showing;
     * pauseCapture clears it.
     */
    public boolean capturing = false;

    /**
     * Starts false and is set only by cameraAvailabilityCallback; no code here sets it back to
     * false. startPreview does nothing until it is true.
     */
    public boolean cameraAvailable = false;

    /**
     * Registered in initAction on mainHandler, so the callback runs on the main thread; onDestroy
     * unregisters it.
     */
    public final CameraManager.AvailabilityCallback cameraAvailabilityCallback =
            new CameraManager.AvailabilityCallback() {
                @Override
                public void onCameraAvailable(@NonNull String cameraId) {
                    super.onCameraAvailable(cameraId);
                    // Only the camera with id "0" counts; availability reports for other ids are
                    // ignored.
                    if (TextUtils.equals(cameraId, "0")) {
                        cameraAvailable = true;
                        // Passes true so that the preview starts with the last frame overlay, once
                        // the permission and update steps succeed.
                        checkAndStartPreview(true);
                    }
                }
            };

    /**
     * Backs the more menu of DotCameraActionView. The item list built in createMoreAction maps
     * position 0 to about and position 1 to feedback.
     */
    public LensServiceProvider moreMenuHelper =
            new LensServiceProvider(
                    new LensServiceProvider.MenuCallback() {
                        public final void onFeedbackItem() {
                            onFeedbackClick();
                        }

                        public final void onAboutItem() {
                            onAboutClick();
                        }

                        @Override
                        public void onMenuCancel() {
                            ReportUtils.reportMoreMenuOperation(LensHomeActivity.this,
                                    BaseParams.buildParams(LensHomeActivity.this, getCurrentModeName()),
                                    OperationType.NON_OPERATION);
                        }

                        @Override
                        public void onMenuClick(int position) {
                            // Position 1 exists only when createMoreAction built the two-item
                            // list; the one-item list can deliver only 0.
                            if (position == 0) {
                                // runWithUnlock runs the action only after the keyguard is
                                // dismissed, so about and feedback cannot open from a locked
                                // screen without unlocking it.
                                KeyguardUtils.runWithUnlock(LensHomeActivity.this, this::onAboutItem);
                            } else if (position == 1) {
                                KeyguardUtils.runWithUnlock(LensHomeActivity.this, this::onFeedbackItem);
                            }
                        }
                    });

    public final PowerSavingHelper powerSavingHelper;

    /**
     * Passed to the thumbnail translate-in animations. When an animation ends, it tells every
     * UpdateEndListener page.
     */
    public final Animator.AnimatorListener imageAnimListener;

    public final AgreementCallback agreementCallback;

    /**
     * A single Runnable instance, so callbacks posted with it can be removed by identity, as
     * onFlashTypeSwitched does with removeCallbacks.
     */
    public final Runnable refreshRunnable;

    /**
     * Set only when the agreement dialog returns OK, right before recreate. It makes this
     * instance's onPause and onResume skip camera work while it is torn down.
     */
    public boolean agreementAccepted;

    /**
     * Reported by onDestroy as the exit reason. It stays SYSTEM_BEHAVIOUR unless onCloseClick sets
     * CLK_CLOSE_BTN.
     */
    public OperationType exitReason;

    /**
     * Builds the final fields that capture this, since field initialisers cannot call instance
     * methods such as onPowerSavingOpening in this order.
     */
    public LensHomeActivity() {
        // When the power-saving screen opens, the helper calls onPowerSavingOpening, which resets
        // the presenter's power-saving timer.
        powerSavingHelper = new PowerSavingHelper(() -> onPowerSavingOpening());
        imageAnimListener =
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (modePresenter != null) {
                            // findModesByType returns an Optional, so when no page registered
                            // UpdateEndListener nothing runs.
                            modePresenter.findModesByType(UpdateEndListener.class)
                                    .ifPresent(list -> list.forEach(
                                            UpdateEndListener::onUpdateEnd));
                        }
                    }
                };
        agreementCallback =
                new AgreementCallback() {
                    @Override
                    public void onAgreementOK() {}

                    @Override
                    public void onAgreementResultCanceled() {
                        // Declining the agreement leaves the scan and closes the screen, since
                        // onCreate never built any views without it.
                        ScanActionUtils.exitScan(LensHomeActivity.this);
                        LensHomeActivity.this.finish();
                    }

                    @Override
                    public void onAgreementResultOK() {
                        agreementAccepted = true;
                        // recreate runs onCreate again, and with the agreement now accepted it
                        // goes past the early return and builds the full screen.
                        LensHomeActivity.this.recreate();
                    }
                };
        refreshRunnable = this::refreshCameraActions;
        agreementAccepted = false;
        exitReason = OperationType.SYSTEM_BEHAVIOUR;
    }

    /**
     * Creates each presenter only when its field is null, so a second call keeps the existing
     * instances. It must run after initView, because modePresenter needs modeIndicatorRecycler and
     * viewFinderPresenter needs cameraView.
     */
    private void initPresenters() {
        if (modePresenter == null) {
            ModePresenter presenter = createInstance(ModePresenter.class);
            modePresenter = presenter;
            // createInstance may return null, in which case nothing is bound and the later
            // modePresenter null checks skip their work.
            if (presenter != null) {
                bindViewToPresenter(presenter, this);
                modePresenter.initSnapHelper(this, modeIndicatorRecycler);
            }
        }
        if (viewFinderPresenter == null) {
            viewFinderPresenter = new ViewFinderPresenter(cameraView);
            bindViewToPresenter(viewFinderPresenter, this);
        }
        if (sensorPresenter == null) {
            sensorPresenter = createInstance(SensorPresenter.class);
            bindViewToPresenter(sensorPresenter, this);
        }
        if (powerSavingPresenter == null) {
            powerSavingPresenter = new PowerSavingPersenter(getApplicationContext());
            bindViewToPresenter(powerSavingPresenter, this);
        }
        if (updateComp == null) {
            updateComp = CompManager.getFirstComp(ILensUpdateComp.class).orElse(null);
            // The update manager is started only after the agreement is accepted.
            // checkAndStartPreview still calls checkUpdateInfo whenever updateComp is non-null.
            if (updateComp != null && AgreementManager.isAgreementAccepted(this)) {
                updateComp.initUpdateManager(this);
            }
        }
        if (mediaObserver == null) {
            // With a null handler, ContentObserver.onChange runs on a binder thread. The observer
            // therefore posts its work to mainHandler.
            mediaObserver = new MediaStoreObserver(null);
            // Both collections are registered with descendants true, so a change to any single
            // image row also triggers onChange.
            getBaseContext()
                    .getContentResolver()
                    .registerContentObserver(
                            MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, mediaObserver);
            getBaseContext()
                    .getContentResolver()
                    .registerContentObserver(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mediaObserver);
        }
        if (shortcutPresenter == null) {
            shortcutPresenter = new ShortcutPresenter(this);
            bindViewToPresenter(shortcutPresenter, this);
        }
    }

    /**
     * Accepts a picked image only if its bounds pass every limit. Each failure shows a toast and
     * returns false. For example, 200x800 fails on the short side, 1000x6000 fails on the 6.0
     * aspect ratio, and 3000x4000 passes.
     */
    private boolean checkImageOptions(BitmapFactory.Options options) {
        if (options == null) {
            LensLogger.error(TAG, "options == null ");
            return false;
        }
        ITranslateResComp comp = CompManager.getFirstComp(ITranslateResComp.class).orElse(null);
        if (comp == null) {
            LensLogger.error(TAG, "translateResComp == null ");
            return false;
        }
        // outMimeType comes from the bounds-only decode, so this check needs no pixels.
        if (!MimeTypeUtil.isSupported(options.outMimeType)) {
            showToast(comp.getGalleryFetchErrorResId());
            return false;
        }
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        // BitmapFactory sets the out sizes to -1 when the stream could not be decoded, which leads
        // to the generic error toast below.
        if (outHeight != -1 && outWidth != -1) {
            // A shorter side under 240 pixels counts as too small, for example 239x1000.
            if (Math.min(outWidth, outHeight) < 240) {
                showToast(comp.getGalleryFetchSmallResId());
                return false;
            }
            // Any side over 20000 pixels is rejected. Because of this cap, the width times height
            // product checked below is at most 400,000,000 and fits in an int.
            if (Math.max(outWidth, outHeight) > 20000) {
                showToast(comp.getGalleryFetchBigResId());
                return false;
            }
            float height = outHeight;
            float width = outWidth;
            // The sides are compared as floats so the ratio is not truncated. For example,
            // 1000x5200 gives 5.2 and is rejected, while 1000x5000 gives exactly 5.0 and passes.
            if (Math.max(height / width, width / height) > 5.0F) {
                showToast(comp.getGalleryFetchBigResId());
                return false;
            }
            // The pixel cap is 225,000,000. For example, 15000x15001 fails here even though it
            // passes the side and ratio checks.
            if (outWidth * outHeight > 225000000) {
                showToast(comp.getGalleryFetchBigResId());
                return false;
            }
            return true;
        }
        showToast(comp.getGalleryFetchErrorResId());
        return false;
    }

    private void setWideAngleEnabled(boolean enabled) {
        if (zoomBarLayout != null) {
            zoomBarLayout.setWideAngleEnabled(enabled);
        }
    }

    /**
     * Covers the overlay with OVERLAY_SCRIM_COLOR, then runs the animator. The background is
     * cleared in its end callback so that the scrim does not stay.
     */
    public static void showOverlayAnimation(FrameLayout overlay, OverlayAnimator animator) {
        overlay.setBackgroundColor(OVERLAY_SCRIM_COLOR);
        animator.animateOut(overlay, () -> clearBackground(overlay));
    }

    public static void clearBackground(FrameLayout overlay) {
        overlay.setBackground(null);
    }

    /**
     * Result handler for the feedback launcher. The result is deliberately not used.
     */
    public static void ignoreResult(ActivityResult result) {}

    /**
     * Looks up every view of the content layout, so it must run after setContentView. It reads
     * showBackButton, so parseIntent must run before it.
     */
    private void initView() {
        cameraActionRecycler = findViewById(R.id.lens_home_camera_action_rv);
        if (showBackButton && backCameraActionView == null) {
            backCameraActionView = new BackCameraActionView(this);
            backCameraActionView.setOnClickListener(view -> onCloseClick());
        }
        cameraView = findViewById(R.id.lens_home_view_finder);
        View footbarView = findViewById(R.id.lens_home_footbar_layout);
        takePhotoView = footbarView.findViewById(R.id.lens_home_take_photo);
        thumbNailView = footbarView.findViewById(R.id.lens_home_thumbnail_image);
        // The thumbnail and save area start hidden; setThumbNailVisibility and
        // setSaveAreaVisibility reveal them after the first preview frame.
        thumbNailView.setDrawBg(false);
        thumbNailView.setVisibility(View.INVISIBLE);
        saveRelativeLayout = footbarView.findViewById(R.id.lens_home_relative_save);
        saveRelativeLayout.setVisibility(View.INVISIBLE);
        thumbNailLayout = footbarView.findViewById(R.id.lens_home_save_import_layout);
        thumbNailLayout.setThumbNailView(findViewById(R.id.lens_home_save_import_image));
        thumbNailLayout.setThumbNailText(findViewById(R.id.lens_home_save_import_text));
        saveIcon = footbarView.findViewById(R.id.lens_home_save_icon);
        saveProgress = footbarView.findViewById(R.id.lens_home_save_loading);
        container = findViewById(R.id.lens_home_container);
        regulationZone = findViewById(R.id.lens_home_regulation_zone_fl);
        modeIndicatorLayout = findViewById(R.id.lens_home_mode_indicator_fl);
        modeIndicatorRecycler = findViewById(R.id.lens_home_mode_indicator_rv);
        // The indicator list is kept out of accessibility. Mode changes are voiced through the
        // mode pages, not through list items.
        modeIndicatorRecycler.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        modeIndicatorRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The decoration asks modePresenter for each position's mode, so until initPresenters runs
        // it gets null for every position.
        modeIndicatorRecycler.addItemDecoration(
                new ModeItemCenterDecoration() {
                    @Override
                    public ModePageInfo getModeForPosition(int position) {
                        if (modePresenter != null) {
                            return modePresenter.getModeAt(position);
                        }
                        return null;
                    }
                });
        modeIndicatorRecycler.clearAnimation();
        // The adapter is created once, and initAction later attaches its click listener, so
        // initView must run before initAction.
        if (modeIndicatorAdapter == null) {
            modeIndicatorAdapter = new ModeIndicatorAdapter();
            modeIndicatorRecycler.setAdapter(modeIndicatorAdapter);
        }
        rotateLayout = findViewById(R.id.lens_home_rotate_layout);

        // The focus indicator exists only when a doc scan component is registered. Without one,
        // focusIndicator stays null and hideFocusIndicator does nothing.
        CompManager.getFirstComp(IDocScanComp.class)
                .ifPresent(docScanComp -> addFocusIndicator(docScanComp));

        torchView = findViewById(R.id.lens_home_flash_view);
        footbarLayout = findViewById(R.id.lens_home_footbar_layout);
        // The holder collects the layout's containers, and the layout strategies and pages later
        // place their views through it.
        pageViewHolder = new PageViewHolder();
        pageViewHolder.setContainer(container);
        pageViewHolder.setNotchLayout(findViewById(R.id.lens_home_notch_fl));
        pageViewHolder.setActionBarLayout(findViewById(R.id.lens_home_camera_actionbar_fl));
        pageViewHolder.setModeIndicatorLayout(modeIndicatorLayout);
        pageViewHolder.setShutterLayout(findViewById(R.id.lens_home_shutter_fl));
        pageViewHolder.setNavigationLayout(findViewById(R.id.lens_home_navigation_fl));
        tipLayout = findViewById(R.id.lens_home_hightlight_toast_fl);
        pageViewHolder.setTipLayout(tipLayout);
        pageViewHolder.setRegulationZone(regulationZone);
        pageViewHolder.setOverlayLayout(findViewById(R.id.lens_home_vf_overlayout));
        pageViewHolder.setRotateOverlay(findViewById(R.id.lens_home_vf_rotate_overlayout));
        pageViewHolder.setRotateLayout(rotateLayout);
        shortcutRecycler = findViewById(R.id.les_rv_shortcut);
        addDoneText = findViewById(R.id.lens_shortcut_add_done);
        toolBarRightIcons = findViewById(R.id.lens_tool_bar_right_icon);
        toolBarTitle = findViewById(R.id.lens_tool_bar_title);
        bottomSheet = findViewById(R.id.lens_shortcut_bottom_sheet);
        upArrowView = findViewById(R.id.lens_up_arrow_2);
        // The up arrow may be absent from the layout, so its click handler is attached only when
        // it is found.
        if (upArrowView != null) {
            upArrowView.setOnClickListener(view -> onUpArrowClick(view));
        }
    }

    private void onPowerSavingOpening() {
        LensLogger.debug(TAG, "powerSavingViewHelper callback opening ");
        if (powerSavingPresenter != null) {
            powerSavingPresenter.resetPowerSaving();
        }
    }

    /**
     * Fills the common parameters, maps a doc scan target to the doc scan mode, and reads the
     * back-button flag and the single-mode flags. Both onCreate and onNewIntent call it, before
     * views are built or modes are reselected.
     */
    private void parseIntent() {
        IntentParams params = new IntentParams(getIntent());
        CommonIntentParams.fillCommonParams(this, params, TAG, "lens");
        // Only when DeviceInfo.isNotChinaRegion() holds does a targetname whose encoded path is
        // exactly /doc_scan set scanMode to DOC_SCAN. getSupportedModes then limits the modes to
        // DocScanModePage.
        if (DeviceInfo.isNotChinaRegion()) {
            String targetNameString = params.getString("targetname");
            if (!TextUtils.isEmpty(targetNameString)) {
                Uri uri = Uri.parse(targetNameString);
                if (uri != null && TextUtils.equals("/doc_scan", uri.getEncodedPath())) {
                    params.put("scanMode", "DOC_SCAN");
                    params.put("channel", ChannelType.CAMERA_MORE_MODE.getName());
                }
            }
        }
        showBackButton = params.getBoolean(KEY_SHOW_BACK_BUTTON, false);
        // applyIntentMode must run before the uri rewrite below, because it may move targetname
        // into the uri first.
        applyIntentMode(params);
        params.setUri(HomePage.ModeDescriptor.DocScanUris.toDocScanUri(params.getUri()));
        ReportUtils.reportEnterVisionLensWithRetake(this, TAG);
    }

    private void showToast(int resId) {
        new ToastBuilder(this).show(resId);
    }

    @Override
    public void showToast(String text) {
        new ToastBuilder(this).show(text);
    }

    @Override
    public void onLightChanged(boolean isDim, float lightLevel) {
        // The sensor reports dimness while onAmbientLightChanged expects brightness, hence the
        // negation.
        onAmbientLightChanged(!isDim, lightLevel);
    }

    /**
     * A low battery (enable false) turns the flash off and tells the user.
     */
    @Override
    public void onStateChanged(boolean enable) {
        // Sensor callbacks can arrive off the main thread, and the flash change touches views, so
        // it is moved to the UI thread.
        runOnUiThread(() -> setFlashVisibleNow(!enable));
    }

    @Override
    public boolean isPowerSavingBlocked() {
        // Power saving is held off while any page reports a dialog showing.
        return isAnyDialogShowing();
    }

    @Override
    public boolean canEnterPowerSaving() {
        // Power saving may start only while the activity is between onResume and onPause.
        return resumed;
    }

    /**
     * Power saving follows the light, battery and orientation sensors, so they run while it is
     * enabled (between resume and pause).
     */
    @Override
    public void setPowerSavingEnabled(boolean enabled) {
        if (sensorPresenter != null) {
            sensorPresenter.setSensorsEnabled(this, enabled);
        }
    }

    @Override
    public boolean isDocScanInProgress() {
        return isModeChanging();
    }

    /**
     * Swipes up open the shortcut sheet; a single-mode launch has none.
     */
    @Override
    public boolean isVerticalSwipeAllowed() {
        return !forceSingleMode;
    }

    @Override
    public void onSwipeLeft() {
        // Left and right swipes move between modes, except in a single-mode launch where there is
        // nothing to move to.
        if (modePresenter != null && !forceSingleMode) {
            modePresenter.moveNext();
        }
    }

    @Override
    public void onSwipeRight() {
        if (modePresenter != null && !forceSingleMode) {
            modePresenter.movePrevious();
        }
    }

    @Override
    public void onSwipeUp() {
        expandShortcutSheet();
    }

    /**
     * Tap to focus is off in modes that hide the manual focus indicator (code scan).
     */
    @Override
    public boolean isFocusLocked() {
        ModePageInfo mode = modePresenter == null ? null : modePresenter.currentMode;
        return mode != null && mode.isHideManualFocusIndicator();
    }

    @Override
    public void onCameraReady() {
        if (modePresenter != null) {
            modePresenter.findModesByType(CameraStateListener.class)
                    .ifPresent(list -> list.forEach(CameraStateListener::onCameraOpened));
        }
    }

    /**
     * Ready once camera "0" is reported free; the view finder opens it when the preview starts.
     */
    @Override
    public boolean isCameraReady() {
        return cameraAvailable;
    }

    @Override
    public void onPreviewStarted() {
        if (modePresenter != null) {
            modePresenter.findModesByType(CameraStateListener.class)
                    .ifPresent(list -> list.forEach(CameraStateListener::onPreviewStarted));
        }
    }

    @Override
    public void onPreviewStopped() {
        if (modePresenter != null) {
            modePresenter.findModesByType(CameraStateListener.class)
                    .ifPresent(list -> list.forEach(CameraStateListener::onPreviewStopped));
        }
    }

    @Override
    public void onFirstFrame() {
        // The first-frame report can come from the camera thread, and onFirstPreviewFrame changes
        // view visibility and starts an animator.
        runOnUiThread(this::onFirstPreviewFrame);
    }

    @Override
    public void restartPreview() {
        startPreview(false);
    }

    /**
     * Shows or hides the camera picture (a page shows a still picture in its place).
     */
    @Override
    public void setPreviewVisible(boolean visible) {
        // INVISIBLE keeps the view's size, so the layout around the preview does not shift while a
        // still picture covers it.
        cameraView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Ends a running capture: the shutter leaves its loading state and touches and back presses
     * are no longer blocked.
     */
    @Override
    public void pauseCapture() {
        // Also drops the "capture" keep-awake condition that onShutterClick added, so power saving
        // may start again.
        capturing = false;
        if (powerSavingPresenter != null) {
            powerSavingPresenter.removeKeepOnCondition("capture");
        }
    }

    @Override
    public void onZoomDelta(float zoom) {
        if (zoomBarLayout != null) {
            zoomBarLayout.slideBy(zoom);
        }
    }

    /**
     * Does nothing before the first preview frame, because zoomBarShown is false until then.
     */
    public void setSaveAreaVisibility(int visibility) {
        if (zoomBarShown) {
            saveRelativeLayout.setVisibility(visibility);
        }
    }

    /**
     * Hides the mode name, action bar and navigation. The notch area is hidden only in phone mode.
     * Pages receive hideControls after the torch visibility has been recomputed.
     */
    public void hideControls() {
        if (pageViewHolder == null) {
            return;
        }
        if (DeviceUtil2.isPhoneMode()) {
            pageViewHolder.getNotchLayout().setVisibility(View.INVISIBLE);
        }
        pageViewHolder.getModeNameContainer().setVisibility(View.INVISIBLE);
        pageViewHolder.getActionBarLayout().setVisibility(View.INVISIBLE);
        pageViewHolder.getNavigationLayout().setVisibility(View.INVISIBLE);
        if (torchView != null && modePresenter != null) {
            // updateTorchVisibility also closes the torch, so hiding the controls switches off a
            // torch the user had opened.
            updateTorchVisibility(modePresenter.canCapture());
        }
        if (modePresenter != null) {
            modePresenter.findModesByType(CameraStateListener.class)
                    .ifPresent(list -> list.forEach(CameraStateListener::hideControls));
        }
    }

    public final void addShortcut(ShortcutEntry entry) {
        ShortcutUtils.addEntryShortcut(this, entry, LensHomeActivity.class);
    }

    /**
     * Multi-select results go straight to the page. A single image is first checked by the page
     * and then by checkImageOptions. A rejected image only re-enables the thumbnail, which was
     * disabled when the picker was launched. Every result is counted for reporting.
     */
    public final void handleGalleryResult(ActivityResult result, GalleryResultListener listener) {
        if (listener.isMultiCount()) {
            // The page's return value decides whether the thumbnail and the touch gate are
            // released.
            setThumbNailEnable(listener.onGalleryResult(result));
        } else {
            BitmapFactory.Options options = decodeImageBounds(this, result);
            if (listener.isImageFileSupport(options) && checkImageOptions(options)) {
                setThumbNailEnable(listener.onGalleryResult(result));
            } else {
                setThumbNailEnable(true);
            }
        }
        reportImportCount(result);
    }

    /**
     * Follows the same steps as the listener in checkAndStartPreview. When granted, it runs the
     * update check, or starts the preview directly without an update component. When denied, it
     * shows the rationale and starts over only if the user allows.
     */
    public final void onCameraPermissionResult(
            boolean withOverlay, boolean granted, String[] permissions, String[] extraPermissions) {
        if (granted) {
            ILensUpdateComp comp = updateComp;
            if (comp != null) {
                comp.checkUpdateInfo(this, result -> onUpdateChecked(withOverlay, result));
            } else {
                LensLogger.error(TAG, "can't get update manager");
                startPreview(withOverlay);
            }
        } else {
            permissionManager.showRationale(
                    this, allowed -> onPermissionRationaleResult(withOverlay, allowed), permissions);
        }
    }

    public boolean hasCameraPermission() {
        return PermissionManager.hasPermissions(this, PermissionManager.getCameraPermissions());
    }

    /**
     * Hides the power-saving screen. A restart goes through checkAndStartPreview, so permissions
     * and the update check are rechecked.
     */
    @Override
    public void exitPowerSaving(boolean restartPreview) {
        powerSavingHelper.hide();
        if (restartPreview) {
            checkAndStartPreview(false);
        }
    }

    public final void deliverPictureToken(float[] values, Image image, int orientation, PictureTokenListener listener) {
        // The shutter is enabled again only when the page returns true; until then it stays in its
        // loading state.
        setTakePictureEnable(listener.onPictureToken(values, image, orientation));
    }

    /**
     * Receives the update check result, which must be a Boolean: true starts the preview and false
     * stops it. Both are posted to the main thread because the callback may run elsewhere. The
     * null return satisfies the callback's Object result type.
     */
    public final Object onUpdateChecked(boolean withOverlay, Object result) {
        if ((Boolean) result) {
            mainHandler.post(() -> startPreviewAfterUpdate(withOverlay));
        } else {
            mainHandler.post(() -> stopPreviewOnUpdateFail());
        }
        return null;
    }

    public final void reportModeEnter() {
        String modeName = getCurrentModeName();
        // Entering doc scan drops a docModeType left over from an earlier reportModeTypeChange, so
        // the next report starts clean.
        if (TextUtils.equals(modeName, "DocScanModePage")) {
            getIntent().removeExtra("docModeType");
        }
        ReportUtils.reportModeSwitch(
                this, BaseParams.buildParams(this, modeName), modePresenter.getFlashType());
    }

    /**
     * Turning the torch on sets the flash type to TORCH and turning it off sets OFF, through
     * setFlashModeInternal with false as its second argument.
     */
    public final void setTorchState(boolean enable) {
        if (viewFinderPresenter != null) {
            viewFinderPresenter.setFlashModeInternal(enable ? FlashType.TORCH : FlashType.OFF, false);
        }
    }

    /**
     * When a mode becomes selected, rebuilds the whole page chrome for it: action bar, thumbnail
     * and save area, notch, torch, flash, zoom and shutter. It then tries to start the preview and
     * reports the mode entry. A deselected mode only clears its tips and focus indicator.
     */
    @Override
    public void onModeActiveChanged(ModePageInfo info, int index, boolean selected) {
        LensLogger.debug(TAG, "index " + index + " page " + info.getPageName() + "select:" + selected);
        if (selected) {
            if (cameraActionAdapter == null) {
                // The action adapter is created on the first selection, not in initView, so
                // refreshCameraActions does nothing until a mode has been selected.
                cameraActionAdapter = new CameraActionAdapter();
                cameraActionRecycler.setAdapter(cameraActionAdapter);
            }
            tipLayout.setNeedRotationTips(modePresenter.isDocScanMode());
            applyLargeScreenLayout();
            // Both visibilities are ignored before the first preview frame; onFirstPreviewFrame
            // applies them again from the presenter.
            setThumbNailVisibility(info.getThumbnailVisibility());
            setSaveAreaVisibility(info.getSaveAreaVisibility());
            refreshCameraActions();
            // This list replaces the one refreshCameraActions set just before, so the mode's own
            // actions plus the back action are what the bar shows.
            cameraActionAdapter.setItems(withBackAction(info.getCameraActions()));
            pageViewHolder.getNotchLayout().setVisibility(View.VISIBLE);
            updateTorchVisibility(info.isLensSwitchEnabled());
            // A mode with a flash action gets its stored flash type back through initFlashAction;
            // a mode without one is forced to OFF so the flash does not stay on.
            if (modePresenter.hasFlashAction()) {
                initFlashAction(info, getCallingPackage());
            } else {
                setFlashType(FlashType.OFF);
            }
            // The mode's default scale is applied without animation, and then written to the zoom
            // bar, which keeps the camera and the bar in step.
            applyZoom(info.getDefaultScaleFactor(), false);
            onZoomApplied(info.getDefaultScaleFactor());
            // The wide angle option is enabled only for modes that hide the manual focus
            // indicator.
            setWideAngleEnabled(info.isHideManualFocusIndicator());
            takePhotoView.setShutterEnabled(info.isTakePhotoViewEnable());
            setTakePictureEnable(info.isTakePhotoViewEnable());
            setZoomBarShow(info.isPreviewVisible());
            // checkAndStartPreview passes false for the overlay, so switching modes starts the
            // preview without the last frame overlay.
            checkAndStartPreview(false);
            reportModeEnter();
        } else {
            hideTips();
            hideFocusIndicator();
        }
    }

    @Override
    public void showTipText(String tip) {
        // The tip is hidden after 1000 milliseconds.
        tipLayout.getTipManager().showTimedTip(tip, 1000);
    }

    /**
     * After onDestroy sets compatLauncher to null, a late launch request is dropped without error.
     */
    public final void startIntentInternal(Intent intent, ActivityOptionsCompat optsCompat, LaunchCallback callback) {
        CompatLauncher launcher = compatLauncher;
        if (launcher != null) {
            launcher.launch(intent, optsCompat, callback);
        }
    }

    /**
     * Returns the index of CodeScanModePage, or 0 when the list has no such mode. For example,
     * [DocScan, CodeScan, CardScan] gives 1 and [DocScan, CardScan] gives 0.
     */
    public final int findCodeScanModeIndex(@NonNull List<ModePageInfo> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ModePageInfo info = list.get(i);
            if (info != null && TextUtils.equals(info.getModeKey(), "CodeScanModePage")) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Switches the zoom bar to its quick choice container, through the same call
     * onFirstPreviewFrame makes.
     */
    public void hideZoomBar() {
        if (zoomBarLayout != null) {
            zoomBarLayout.showQuickChoiceContainer();
        }
    }

    @Override
    public void checkPermissions(PermissionListener listener, String[] permissions) {
        if (permissionManager != null) {
            permissionManager.requestPermissions(this, listener, permissions);
        }
    }

    /**
     * The torch is shown only when the sensor reports dim light and the caller allows it. The
     * torch is always closed first, so every refresh switches it off. Outside phone mode, the
     * bottom margin is raised by 84 dp above the theme value.
     */
    public final void updateTorchVisibility(boolean cameraModeVisible) {
        boolean shouldShow = sensorPresenter.isDim() && cameraModeVisible;
        torchView.setOpen(false);
        torchView.setTorchVisibility(shouldShow ? View.VISIBLE : View.GONE, resumed);
        ViewGroup.LayoutParams layoutParams = torchView.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            ViewGroup.MarginLayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            int originalMargin = DeviceUtil2.getThemeDimensionPixelSize(torchView.getContext(), 33620314);
            // The theme margin is kept for phone mode; other layouts add 84 dp converted to
            // pixels. For example, with a density factor of 3, 84 dp adds 252 pixels.
            int bottomMargin = ScreenUtil.dpToPx(this, 84.0F) + originalMargin;
            if (!DeviceUtil2.isPhoneMode()) {
                params.setMargins(0, 0, 0, bottomMargin);
            } else {
                params.setMargins(0, 0, 0, originalMargin);
            }
        }
    }

    /**
     * The reverse of hideControls, with the same phone-mode-only rule for the notch area and the
     * same torch refresh before pages are told.
     */
    public void showControls() {
        if (pageViewHolder == null) {
            return;
        }
        if (DeviceUtil2.isPhoneMode()) {
            pageViewHolder.getNotchLayout().setVisibility(View.VISIBLE);
        }
        pageViewHolder.getModeNameContainer().setVisibility(View.VISIBLE);
        pageViewHolder.getActionBarLayout().setVisibility(View.VISIBLE);
        pageViewHolder.getNavigationLayout().setVisibility(View.VISIBLE);
        if (torchView != null && modePresenter != null) {
            updateTorchVisibility(modePresenter.canCapture());
        }
        if (modePresenter != null) {
            modePresenter.findModesByType(CameraStateListener.class)
                    .ifPresent(list -> list.forEach(CameraStateListener::showControls));
        }
    }

    public final void onUpArrowClick(View view) {
        expandShortcutSheet();
    }

    @Override
    public void reportModeTypeChange(int type, OperationType operation) {
        String modeName = getCurrentModeName();
        if (TextUtils.equals(modeName, "DocScanModePage")) {
            // Storing the sub type in the intent lets later reports and restarted pages read it;
            // reportModeEnter removes the doc scan entry again on the next entry.
            getIntent().putExtra("docModeType", type);
        }
        if (TextUtils.equals(modeName, "CardScanModePage")) {
            getIntent().putExtra("cardType", type);
        }
        ReportUtils.reportModeSwitch(this, BaseParams.buildParams(this, modeName), operation);
    }

    public void vibrate() {
        HapticUtils.vibrate();
    }

    /**
     * The secure state is read before the request starts, so handleSecureResult judges the result
     * against the lock state at request time.
     */
    public final void checkAndStartPreviewFromDialog() {
        boolean isSecureEnabled = KeyguardUtils.isSecureEnabled(this);
        if (secureRequester == null) {
            secureRequester = new SecureRequester();
        }
        secureRequester.request(this, result -> handleSecureResult(isSecureEnabled, result));
    }

    /**
     * Returns an ARGB_8888 copy of the source filled with black and the source drawn at the
     * origin, so any transparent pixels show as black in the thumbnail.
     */
    @Nullable
    public final Bitmap drawOnBlackBackground(Bitmap srcBitmap) {
        if (srcBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(getColor(R.color.black));
        new Canvas(bitmap).drawBitmap(srcBitmap, 0.0F, 0.0F, null);
        return bitmap;
    }

    @Override
    public void onPageChanged() {
        if (soundPlayer != null) {
            soundPlayer.play(this, R.raw.mode_gear_slidding);
        }
        vibrate();
    }

    /**
     * Every page is attached and created before anything is shown. In multi-page mode the
     * indicator gets the list and each item's size is measured; otherwise the indicator is hidden.
     * An empty list finishes the activity before selectInitialMode, which would fail on an empty
     * list.
     */
    public final void applyModes(List<ModePageInfo> list, Bundle bundle) {
        list.forEach(info -> attachPage(info));
        if (isMultiPageMode()) {
            modeIndicatorAdapter.setItems(list);
            measureModeItems(list);
        } else {
            modeIndicatorRecycler.setVisibility(View.INVISIBLE);
        }
        if (list.isEmpty()) {
            finish();
            return;
        }
        selectInitialMode(list, bundle);
    }

    /**
     * Reads the flag that onNewIntent adds and removes it from the params, so only the first check
     * after a new intent sees true.
     */
    public boolean isFromNewIntent() {
        IntentParams params = new IntentParams(getIntent());
        boolean fromNewIntent = params.getBoolean("from_new_intent_key", false);
        params.remove("from_new_intent_key");
        return fromNewIntent;
    }

    public void checkAgreement(AgreementCallback callback) {
        if (agreementManager != null) {
            agreementManager.checkAgreement(this, callback);
        }
    }

    @Override
    public void showTip(String tip) {
        tipLayout.getTipManager().showTip(tip);
    }

    /**
     * On back press, reports a cancelled retake or a cancelled add when the intent came from one
     * of those flows; isRetake is checked before is_add_new.
     */
    public final void reportRetakeEvent() {
        IntentParams params = new IntentParams(getIntent());
        boolean isRetake = params.getBoolean("isRetake", false);
        boolean isAddNew = params.getBoolean("is_add_new", false);
        String reportParams = BaseParams.buildParams(this, getCurrentModeName());
        if (isRetake) {
            ReportUtils.reportReplaceDocPreview(
                    this, reportParams, reportParams, "take_photos", OperationType.CANCEL_REPLACE);
        } else if (isAddNew) {
            ReportUtils.reportAddDocPreview(
                    this, reportParams, reportParams, "take_photos", OperationType.CANCEL_ADD);
        } else {
            LensLogger.debug(TAG, "don't need to report point.");
        }
    }

    /**
     * Copies each indicator item's measured width and height into its ModePageInfo. An item that
     * cannot be found keeps its old size and only logs an error.
     */
    public final void measureModeItems(List<ModePageInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            View view = ModeItemCenterDecoration.findItemView(modeIndicatorRecycler, i, true);
            if (view != null) {
                LensLogger.debug(TAG,
                        list.get(i).getPageName() + " item width: " + view.getMeasuredWidth() + " item height: "
                        + view.getMeasuredHeight());
                list.get(i).setItemWidth(view.getMeasuredWidth());
                list.get(i).setItemHeight(view.getMeasuredHeight());
            } else {
                LensLogger.error(TAG, "get recycle item info error");
            }
        }
    }

    /**
     * Used only when no supportModeList was passed. It moves targetname into the uri, then reads
     * forceSingleMode from the extras. If that is false and the uri is hierarchical, the uri's
     * query decides. The shortcut sheet is hidden in every case.
     */
    public final void applyIntentMode(IntentParams params) {
        if (ListUtils.isEmpty(params.getStringList(SUPPORT_MODE_KEY))) {
            String targetName = params.getString("targetname");
            if (!TextUtils.isEmpty(targetName)) {
                params.setUri(Uri.parse(targetName));
                params.remove("targetname");
            }
            forceSingleMode = params.getBoolean("forceSingleMode", false);
            if (!forceSingleMode && params.getUri() != null) {
                Uri uri = params.getUri();
                if (uri.isHierarchical()) {
                    String queryParameter = uri.getQueryParameter("forceSingleMode");
                    if (TextUtils.isEmpty(queryParameter)) {
                        forceSingleMode = true;
                    } else {
                        forceSingleMode = Boolean.parseBoolean(queryParameter);
                    }
                }
            }
        }
        if (shortcutPresenter != null) {
            shortcutPresenter.hideSheet(getBottomSheet());
        }
    }

    /**
     * The flag is the opposite of enabled, so disabling the thumbnail starts blocking touches in
     * dispatchTouchEvent.
     */
    public final void setThumbNailEnabledFlag(boolean enabled) {
        selectingImage = !enabled;
    }

    /**
     * Runs when the user picks a flash option. The action bar is restored at once and the pending
     * refresh is dropped. A changed type is applied to the camera and shown as a tip, and it is
     * copied to the source view after the layout pass.
     */
    public final void onFlashTypeSwitched(FlashCameraActionView source, FlashCameraActionView target) {
        refreshCameraActions();
        source.removeCallbacks(refreshRunnable);
        if (target.getFlashType() != source.getFlashType()) {
            // The copy is posted so it runs after the action bar rebuilt by refreshCameraActions
            // has been laid out.
            source.post(() -> copyFlashState(source, target));
            setFlashType(target.getFlashType());
            showTipText(target.getFlashTypeTitle(target.getFlashType()));
        }
    }

    /**
     * Runs only when a mode exists and is enterable. One request asks for the camera permissions.
     * Its listener also refreshes the mode name and the shortcut guide once the request
     * completes, and again if the rationale is accepted.
     */
    public void checkAndStartPreview(boolean withOverlay) {
        ModePresenter presenter = modePresenter;
        if (presenter != null && presenter.isModeEnterable()) {
            permissionManager.requestPermissions(this, new PermissionListener() {
                @Override
                public void onComplete(boolean granted, String[] permissions, String[] extraPermissions) {
                    showModeName();
                    handleDefaultEntry();
                }

                @Override
                public void onResult(boolean granted, String[] permissions, String[] extraPermissions) {
                    if (granted) {
                        if (updateComp != null) {
                            updateComp.checkUpdateInfo(LensHomeActivity.this,
                                    result -> onUpdateChecked(withOverlay, result));
                        } else {
                            LensLogger.error(TAG, "can't get update manager");
                            startPreview(withOverlay);
                        }
                    } else {
                        permissionManager.showRationale(LensHomeActivity.this, allowed -> {
                            if (allowed) {
                                checkAndStartPreview(withOverlay);
                                showModeName();
                                handleDefaultEntry();
                            }
                        }, permissions);
                    }
                }
            }, PermissionManager.getCameraPermissions());
        }
    }

    /**
     * Only draws the pressed look. Returning false lets the click still reach onClick.
     */
    public final boolean onThumbNailTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            thumbNailView.setPressedAnimated(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            thumbNailView.setPressedAnimated(false);
        }
        return false;
    }

    public final void launchAbout(IAppComp appComp) {
        aboutLauncher.launch(appComp.getLensAboutActivityIntent(this));
    }

    @Override
    public void setBrightnessOverride(float screenBrightness) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Setting screenBrightness on the window affects only this window, not the system
        // brightness.
        attributes.screenBrightness = screenBrightness;
        window.setAttributes(attributes);
    }

    @Override
    public void onZoomApplied(float zoom) {
        runOnUiThread(() -> setZoomValue(zoom));
    }

    /**
     * Each page is attached to this activity as both its host and its service before onCreatePage,
     * so the page can register listeners while it is created.
     */
    public final void attachPage(ModePageInfo info) {
        HomePage page = info.getPage();
        page.onAttachPage(this, this);
        page.onCreatePage(info);
    }

    @Override
    public void onFocusPoint(Point point) {
        ((Indicator) focusIndicator).show(point, false);
    }

    /**
     * Posted to the main thread because updates can come from camera or worker threads.
     */
    @Override
    public void updateThumbnail(Bitmap bitmap, int orientation) {
        mainHandler.post(() -> applyThumbnail(bitmap, orientation));
    }

    /**
     * For each FlashCameraActionView in the mode's actions, sets the stored flash ordinal for the
     * calling package and applies that type to the camera. If there are several, the last one sets
     * the camera's type.
     */
    public final void initFlashAction(ModePageInfo info, String callingPackage) {
        List<CameraActionView> actions = info.getCameraActions();
        if (actions != null) {
            for (CameraActionView view : actions) {
                if (view instanceof FlashCameraActionView) {
                    ModePresenter presenter = modePresenter;
                    if (presenter != null) {
                        FlashCameraActionView flashView = (FlashCameraActionView) view;
                        flashView.setFlashTypeByOrdinal(presenter.getFlashState(callingPackage, this));
                        setFlashType(flashView.getFlashType());
                    }
                }
            }
        }
    }

    public void setTorchVisible(boolean visible) {
        updateTorchVisibility(visible);
    }

    @Override
    public void onAboutClick() {
        // Does nothing before initLaunchers has registered aboutLauncher.
        if (aboutLauncher != null) {
            CompManager.getFirstComp(IAppComp.class).ifPresent(appComp -> launchAbout(appComp));
            ReportUtils.reportMoreMenuOperation(
                    this, BaseParams.buildParams(this, getCurrentModeName()), OperationType.CLK_ABOUT_BTN);
        }
    }

    @Override
    public void setFlashType(FlashType mode) {
        if (viewFinderPresenter != null) {
            viewFinderPresenter.setFlashMode(mode);
        }
    }

    public final void onShortcutClick(ShortcutEntry entry) {
        shortcutPresenter.launchEntry(this, entry);
    }

    /**
     * Only in a single-mode launch. It hides the indicator and replaces any earlier mode name
     * view, so repeated calls from onNewIntent do not stack titles. It sets a bold title, using
     * the table extract name for a doc scan uri, and wires the close button to vibrate and go
     * back.
     */
    public final void showModeName() {
        if (!forceSingleMode) {
            return;
        }
        String modeName = modePresenter.getModeName();
        modeIndicatorRecycler.setVisibility(View.INVISIBLE);
        pageViewHolder.getModeNameContainer().removeView(modeNameView);
        modeNameView = View.inflate(this, R.layout.layout_new_lens_mode_name, null);
        pageViewHolder.getModeNameContainer().addView(modeNameView);
        modeNameText = modeNameView.findViewById(R.id.mode_name);
        Typeface typeface = Typeface.create(getString(R.string.magic_text_font_family_medium), Typeface.BOLD);
        modeNameText.setTypeface(typeface);
        // A doc scan uri in the intent shows the table extract title instead of the mode's own
        // name, the same rule getModeTitle uses.
        String title = isTableExtractMode() ? getString(R.string.table_extract) : modeName;
        modeNameText.setText(title);
        modeNameText.setTextColor(getColor(R.color.white));
        fitModeNameWidth(modeNameText);
        modeNameView
                .findViewById(R.id.bt_close)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LensHomeActivity.this.vibrate();
                                LensHomeActivity.this.onBackPressed();
                            }
                        });
    }

    /**
     * Error codes 1 and 2 show a non-cancelable dialog with the camera-in-use texts, and its only
     * button finishes the activity. Any other code retries through checkAndStartPreview. Every
     * error is reported.
     */
    @Override
    public void onCameraError(int errorCode) {
        if (errorCode != 2 && errorCode != 1) {
            checkAndStartPreview(false);
        } else {
            IDocScanComp comp = CompManager.getFirstComp(IDocScanComp.class).orElse(null);
            if (comp != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false)
                        .setTitle(comp.getCameraInUseTitle()).setMessage(comp.getCameraInUseContent())
                        .setNeutralButton(comp.getCameraInUseOk(), (dialog, which) -> onDialogDismissed(dialog, which));
                // A dialog is not shown once the activity is finishing or destroyed. show can
                // still throw if the window is gone, so that is caught and logged.
                if (!isFinishing() && !isDestroyed()) {
                    try {
                        builder.show();
                    } catch (RuntimeException e) {
                        LensLogger.error(TAG, "onCameraError exception " + e.getMessage());
                    }
                }
            }
        }
        ReportUtils.reportCameraError(this, BaseParams.buildParams(this, getCurrentModeName()), errorCode);
    }

    public boolean isForceSingleMode() {
        return forceSingleMode;
    }

    /**
     * Does nothing when no doc scan component created an indicator, because focusIndicator is then
     * null.
     */
    @Override
    public void hideFocusIndicator() {
        View view = focusIndicator;
        if (view instanceof Indicator) {
            ((Indicator) view).hideImmediately();
        }
    }

    @Override
    public void registerListener(@NonNull HomePage page, @NonNull Class<?> type) {
        if (modePresenter != null) {
            // The page is registered under the type it asks for; findModesByType later returns the
            // pages registered for that type.
            modePresenter.addModeCallback(page, (Class<Object>) type);
        }
    }

    @Override
    public void updateThumbnail(Bitmap bitmap, boolean show, boolean hasResult, boolean saving) {
        mainHandler.post(() -> updateThumbNail(show, hasResult, bitmap, saving));
    }

    /**
     * Builds the shortcut grid from the presenter's entries and selects the entry matching the
     * current mode title. It wires the toolbar icons and the add-done text. Any hide of the sheet
     * leaves edit mode.
     */
    public final void initShortcut() {
        setSheetWidth();
        List<ShortcutEntry> entries = shortcutPresenter.getEntries();
        shortcutAdapter = new ShortcutAdapter(this, entries);
        // getModeTitle reads modePresenter, so this needs modes to be loaded; onCreate calls it
        // after restoreModeState.
        shortcutPresenter.updateSelectedEntry(this, getModeTitle());
        shortcutAdapter.setItemClickListener(entry -> onShortcutClick(entry));
        shortcutAdapter.setOnClickAddShortcutListener(entry -> addShortcut(entry));
        shortcutRecycler.setLayoutManager(shortcutPresenter.createGridLayoutManager(this, entries));
        shortcutRecycler.setAdapter(shortcutAdapter);
        addDoneText.setOnClickListener(this);
        bottomSheet.setDragViewBackgroundColor(
                ContextCompat.getColor(this, R.color.bottom_sheet_drag_view_color_normal));
        View toolBarAboutChild = findViewById(R.id.lens_tool_bar_about);
        View toolBarMoreChild = findViewById(R.id.lens_tool_bar_more);
        if (toolBarAboutChild != null && toolBarMoreChild != null) {
            toolBarAboutChild.setOnClickListener(view -> onAboutButtonClick(view));
            toolBarMoreChild.setOnClickListener(view -> onMoreClick(view));
        }
        addDoneText.setOnClickListener(view -> onAddDoneClick(view));
        bottomSheet.addSheetSlideListener(
                new HwBottomSheet.SheetSlideListener() {
                    @Override
                    public void onSheetSlide(View view, float offset) {}

                    @Override
                    public void onSheetStateChanged(
                            View view, HwBottomSheet.SheetState oldState, HwBottomSheet.SheetState newState) {
                        // Hiding the sheet always leaves edit mode, so reopening it starts in
                        // browse mode.
                        if (HwBottomSheet.SheetState.HIDDEN == newState) {
                            LensHomeActivity.this.addToDesktop(false);
                        }
                    }
                });
    }

    /**
     * In edit mode the right toolbar icons give way to the done text and the add-to-desktop title;
     * leaving edit mode swaps them back.
     */
    @Override
    public void addToDesktop(boolean editing) {
        shortcutAdapter.setEditing(editing);
        if (editing) {
            toolBarRightIcons.setVisibility(View.INVISIBLE);
            addDoneText.setVisibility(View.VISIBLE);
            toolBarTitle.setText(R.string.add_to_desktop);
        } else {
            toolBarRightIcons.setVisibility(View.VISIBLE);
            addDoneText.setVisibility(View.INVISIBLE);
            toolBarTitle.setText(R.string.magic_vision);
        }
    }

    /**
     * Applies only in phone mode. It places the highlight toast over a 4:3 preview area, for
     * example 1080 by 1440 pixels for a 1080 pixel wide screen, and resets the tips to the default
     * rotation.
     */
    public final void applyLargeScreenLayout() {
        if (DeviceUtil2.isPhoneMode()) {
            LayoutStrategy layoutApplier = LayoutStrategyManager.getInstance().getStrategy(this);
            int screenWidth = ScreenUtil.getScreenWidth(this);
            layoutApplier.layoutHighlightToast(screenWidth, screenWidth * 4.0F / 3.0F, this);
            if (tipLayout != null) {
                tipLayout.onRotationChanged(RotationConfig.DEFAULT);
            }
        }
    }

    /**
     * The flash view starts in its low battery state if the battery is low. A tap opens the option
     * row, and choosing an option goes through onFlashTypeSwitched.
     */
    @Override
    public CameraActionView createFlashAction(String tag) {
        FlashCameraActionView flashView = new FlashCameraActionView(this);
        flashView.setLowBattery(sensorPresenter.isLowBattery(this));
        flashView.setOnClickListener(view -> onFlashClick(flashView, view));
        flashView.setSecondFormListener(target -> onFlashTypeSwitched(flashView, target));
        return flashView;
    }

    /**
     * Runs only when the secure request failed. With a secure lock, the activity finishes if it is
     * not resumed. Without one, the image segment component is destroyed.
     */
    public final void handleSecureResult(boolean isSecureEnabled, boolean result) {
        if (!result) {
            if (isSecureEnabled) {
                if (!resumed) {
                    finishForSecure();
                }
            } else {
                IimageSegmentComp comp = CompManager.getFirstComp(IimageSegmentComp.class)
                        .orElse(null);
                if (comp != null) {
                    comp.destroy();
                }
            }
        }
    }

    /**
     * Starts the camera only when no page dialog shows, power saving is off, the activity is
     * resumed and the camera is available. Any missing condition makes it log and skip. The
     * fullscreen cutout is applied either way.
     */
    public final void startPreview(boolean withOverlay) {
        LensLogger.debug(TAG,
                "startPreview mResumed: " + resumed + ",isHandleCameraResult" + isAnyDialogShowing()
                + ",powerSavingViewHelper.isShowing()" + powerSavingHelper.isShowing()
                + "  isCameraAvailable = " + cameraAvailable);
        if (!isAnyDialogShowing() && !powerSavingHelper.isShowing() && resumed && cameraAvailable) {
            viewFinderPresenter.startPreview();
            // The overlay shows the presenter's last preview bitmap in the preview layout until
            // onPreviewFlow hides it.
            if (withOverlay) {
                viewFinderOverlay.showOverlay(
                        this, viewFinderPresenter.getPreviewBitmap(), getPageViewHolder().getPreviewLayout());
            }
            // setKeepScreenOn clears the flag instead if a page dialog appeared in the meantime.
            setKeepScreenOn(true);
            if (cameraActionAdapter != null) {
                refreshCameraActions();
            }
            // showLowBatteryDialog limits itself to once per low battery period through its stored
            // flag.
            if (sensorPresenter.isLowBattery(this)) {
                showLowBatteryDialog();
            }
            // The zoom bar is created on the first successful start only, since initZoomBar needs
            // the camera permission.
            initZoomBar();
            updateTorchVisibility(modePresenter.canCapture());
        }
        ScreenUtil.enableFullscreenCutout(this);
    }

    /**
     * Resets layout directions, then has the current layout strategy place the view finder, action
     * bar, footbar, indicator and a 4:3 preview. It refreshes the zoom bar and the current mode
     * last, so they see the new geometry.
     */
    public final void refreshLayout() {
        PageViewHolder pageHolder = pageViewHolder;
        if (pageHolder == null) {
            LensLogger.error(TAG, "pageViewHolder is null");
            return;
        }
        resetPageDirection(pageHolder);
        LayoutStrategy layoutApplier = LayoutStrategyManager.getInstance().getStrategy(this);
        layoutApplier.layoutViewFinder(this, pageViewHolder);
        layoutApplier.setupRecycler(this, cameraActionRecycler);
        layoutApplier.setupBottomButtons(this, footbarLayout);
        layoutApplier.resetActionRecycler(this, modeIndicatorRecycler);
        layoutApplier.layoutPreview(pageViewHolder, cameraView, 4.0F, 3.0F);
        // The up arrow's visibility follows forceSingleMode, which matches isVerticalSwipeAllowed
        // refusing the shortcut sheet in a single-mode launch.
        layoutApplier.setViewVisibility(forceSingleMode, upArrowView);
        if (zoomBarLayout != null) {
            zoomBarLayout.refreshLayout();
        }
        if (modePresenter != null) {
            modePresenter.refreshCurrentMode();
        }
    }

    /**
     * Applies the animated 0-to-1 value as alpha to both the thumbnail and the save area, so they
     * fade in together.
     */
    public final void onThumbAlphaUpdate(ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue instanceof Float) {
            Float alpha = (Float) animatedValue;
            thumbNailView.setAlpha(alpha);
            saveRelativeLayout.setAlpha(alpha);
        }
    }

    public int getFlashMode() {
        return cameraView.getFlash();
    }

    /**
     * Skipped before the first preview frame. The presenter filters the action views by the flash
     * state, and the action bar is rebuilt on the UI thread.
     */
    public void refreshFlashAction() {
        if (zoomBarShown && cameraActionAdapter != null) {
            modePresenter.filterActionViews(!isCameraFlashOn());
            runOnUiThread(this::refreshCameraActions);
        }
    }

    /**
     * Replaces the adapter items only when the presenter returns a different list instance; this
     * is a reference check, not a content check. It always restores end gravity, which cancels a
     * pending flash restore, and tells pages the flash option row is closed.
     */
    public void refreshCameraActions() {
        if (cameraActionAdapter != null) {
            ModePresenter presenter = modePresenter;
            if (presenter != null) {
                List<CameraActionView> actions = presenter.getActionViews();
                // Comparing references means an in-place change to the same list does not trigger
                // setItems here.
                if (cameraActionAdapter.getItems() != actions) {
                    cameraActionAdapter.setItems(filterActions(actions));
                }
            }
        }
        setRecyclerGravity(cameraActionRecycler, Gravity.END);
        setFlashActionChanged(false);
    }

    /**
     * Each PictureTokenListener gets the frame in turn, and each return value sets the shutter
     * state, so the last listener decides.
     */
    public final void deliverPictureTokens(float[] values, Image image, int orientation, List<PictureTokenListener> list) {
        list.forEach(listener -> deliverPictureToken(values, image, orientation, listener));
    }

    @Override
    public boolean isCameraFlashOn() {
        return cameraView.isFlashEnabled();
    }

    @Override
    public boolean isLensSwitchSupported() {
        return cameraView.isFlashEnabled();
    }

    @Override
    public boolean hasFlashAction() {
        return cameraView.isFlashEnabled();
    }

    @Override
    public boolean isFlashEnabled() {
        return cameraView.isFlashEnabled();
    }

    public boolean isModeReady() {
        return modePresenter.isModeReady();
    }

    /**
     * Posted to the rotate layout so the change runs on the UI thread after pending layout.
     */
    public void showRotateLayout(boolean visible) {
        View view = rotateLayout;
        if (view != null) {
            view.post(() -> setRotateLayoutVisible(visible));
        }
    }

    /**
     * Sorts the modes with ModePageInfo.compareTo and, if the intent names supported modes, drops
     * all others. applyModes then runs on the main thread, directly or through mainHandler.
     */
    @Override
    public void onModesReady(List<ModePageInfo> list, Bundle bundle) {
        list.sort(ModePageInfo::compareTo);
        LensLogger.info(TAG, list.toString());
        ArrayList<String> supportedModes = getSupportedModes();
        // An empty supported list means no restriction, so all loaded modes stay.
        if (supportedModes != null && !supportedModes.isEmpty()) {
            list.removeIf(info -> !supportedModes.contains(info.getModeKey()));
        }
        Runnable runnable = () -> applyModes(list, bundle);
        if (ThreadUtil.isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Adds the back action when it is enabled, not already present, and the list has fewer than 5
     * items. It goes first in phone mode and last otherwise. The input list itself is changed, and
     * filterActions then runs on it.
     */
    public final List<CameraActionView> withBackAction(List<CameraActionView> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        // With 5 or more actions, the back action is left out even if showBackButton is true.
        if (showBackButton && list.size() < 5.0F && !list.contains(backCameraActionView)) {
            if (DeviceUtil2.isPhoneMode()) {
                list.add(0, backCameraActionView);
            } else {
                list.add(backCameraActionView);
            }
        }
        return filterActions(list);
    }

    public final void setMoreMenuDescription(DotCameraActionView dotActionView, IcodeScanComp codeScanComp) {
        dotActionView.setContentDescription(getString(codeScanComp.getMoreResId()));
    }

    /**
     * Reports a capture with manual or auto type and the auto mode state. It also sends the doc
     * scan filter (empty without that component), the flash mode name, the zoom value (1.0 without
     * a zoom bar) and the sound theme.
     */
    public final void reportCaptureEvent(boolean auto) {
        String takeType = (auto ? OperationType.AUTO : OperationType.MANUAL).getName();
        String autoState = "off";
        if (modePresenter != null) {
            if (modePresenter.isAutoModeActive()) {
                autoState = "on";
            }
        } else {
            LensLogger.error(TAG, "modePresenter is null");
        }
        IDocScanComp docScanComp = CompManager.getFirstComp(IDocScanComp.class).orElse(null);
        String filter = docScanComp == null ? "" : docScanComp.getReportFilterType(this);
        String flashModel = ReportUtils.flashModeName(getFlashMode());
        String params = ReportUtils.buildCameraParams(takeType, autoState, filter, flashModel,
                zoomBarLayout == null ? 1.0F : zoomBarLayout.getZoomBarValue(), SoundPlayer.getSoundTheme(this));
        ReportUtils.reportCaptureClickWithParam(this, BaseParams.buildParams(this, getCurrentModeName()), params);
    }

    public void onReloadMode() {
        modePresenter.loadModes(this, null);
    }

    /**
     * DOC_SCAN and CARD_SCAN each yield one mode key. Otherwise the supportModeList extra is
     * copied with TableExtractModePage mapped to DocScanModePage. For example, [CodeScanModePage,
     * TableExtractModePage] becomes [CodeScanModePage, DocScanModePage].
     */
    public final ArrayList<String> getSupportedModes() {
        IntentParams params = new IntentParams(getIntent());
        String scanMode = params.getString("scanMode");
        ArrayList<String> result = new ArrayList<>();
        if ("DOC_SCAN".equals(scanMode)) {
            result.add("DocScanModePage");
        } else if ("CARD_SCAN".equals(scanMode)) {
            result.add("CardScanModePage");
        } else {
            ArrayList<String> modes = params.getStringList(SUPPORT_MODE_KEY);
            if (modes != null) {
                for (String mode : modes) {
                    if (TextUtils.equals(mode, "TableExtractModePage")) {
                        mode = "DocScanModePage";
                    }
                    result.add(mode);
                }
            }
        }
        return result;
    }

    /**
     * Copies the chosen type onto the source flash view, marks it open for any type but OFF, plays
     * its switch animation and reports the new state.
     */
    public final void copyFlashState(FlashCameraActionView source, FlashCameraActionView target) {
        source.setFlashType(target.getFlashType());
        source.setFlashOpen(target.getFlashType() != FlashType.OFF);
        source.setFlashTypeAnimated(source.getFlashType(), true);
        source.reportFlashStatus(getCallingPackage(), true);
    }

    /**
     * Only in a single-mode launch with storage permission does it look up the shortcut entry for
     * the mode's title and offer the shortcut guide.
     */
    public void handleDefaultEntry() {
        if (!forceSingleMode) {
            return;
        }
        String modeName = modePresenter.getModeName();
        if (isTableExtractMode()) {
            modeName = getString(R.string.table_extract);
        }
        if (shortcutPresenter != null
                && PermissionManager.hasPermissions(this, PermissionManager.getStoragePermissions())) {
            GuideHelper.getInstance()
                    .showShortcutGuide(this, getSupportFragmentManager(),
                            shortcutPresenter.findEntryByName(this, modeName));
        }
    }

    public final void onMoreClick(View view) {
        shortcutPresenter.showMoreMenu(this, view);
    }

    public boolean isModeChanging() {
        ModePresenter presenter = modePresenter;
        return presenter != null && presenter.isTakingPhoto();
    }

    /**
     * Loads the modes only after the agreement is accepted, and passes the saved state so
     * selectInitialMode can restore the previous position.
     */
    public final void restoreModeState(Bundle savedState) {
        if (modePresenter != null && AgreementManager.isAgreementAccepted(this)) {
            modePresenter.loadModes(this, savedState);
        }
    }

    /**
     * Shows at most once until the flag is stored as true again, which setFlashVisibleNow does
     * when the battery recovers. The flag is cleared before the flash check, so a low battery
     * period with the flash off uses up the dialog without showing it.
     */
    public final void showLowBatteryDialog() {
        if (modePresenter.isModeEnterable()
                && MmkvStore.getInstance().getBoolean(this, "battery_dialog_show", Boolean.TRUE).booleanValue()
                && !isFinishing()) {
            MmkvStore.getInstance().putBoolean(this, "battery_dialog_show", Boolean.FALSE);
            if (!isCameraFlashOn()) {
                return;
            }
            NoticeRotateDialogFragment dialog = NoticeRotateDialogFragment.newInstance(null,
                    getResources().getString(R.string.Dialog_FlashOff_BatteryLowTips), getString(R.string.dialog_ok),
                    null, true, false);
            dialog.setPositiveTextColor(getColor(R.color.magic_camera_activated));
            dialog.show(getSupportFragmentManager(), dialog.identityTag());
        }
    }

    public final void initMediaAndPlayer() {
        // The camera list is scanned only when no back main camera id is known yet.
        if (TextUtils.isEmpty(GlobalCameraManager.getInstance().getBackMainCameraId())) {
            GlobalCameraManager.getInstance().scanCameras(this);
        }
        soundPlayer = new SoundPlayer(this);
    }

    @Override
    public void onFeedbackClick() {
        CompManager.getFirstComp(IThirdComp.class).ifPresent(thirdComp -> openFeedback(thirdComp));
    }

    public void expandShortcutSheet() {
        shortcutPresenter.selectEntryAndExpand(this, getModeTitle());
    }

    @Override
    public int getBrightnessMode() {
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
    }

    /**
     * Asks for media permissions. When granted, the thumbnail is disabled and the picker opens
     * with the given save mode and selection limit. When denied, the rationale is shown, and
     * allowing it launches the picker the same way.
     */
    @Override
    public void requestImageSource(boolean isSaveForUri, int maxSelect) {
        permissionManager.requestPermissions(this,
                (granted, permissions, extraPermissions) ->
                        onMediaPermissionResult(isSaveForUri, maxSelect, granted, permissions, extraPermissions),
                PermissionManager.getMediaPermissions());
    }

    public void switchPrivacyIndicator() {
        if (DeviceInfo.isNotChinaRegion()) {
            return;
        }
        LensLogger.info(TAG, "switchP_Indicator");
        PrivacyIndicator.show(this, true);
    }

    /**
     * Returns -1 when the setting is missing, so callers must not use the result as a timeout
     * without checking it.
     */
    @Override
    public int getScreenTimeout() {
        try {
            return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            LensLogger.error(TAG,
                    "Can not find setting: screen_off_timeout" + System.lineSeparator() + e.getCause());
            return -1;
        }
    }

    /**
     * Picks the start position by priority: the saved position if in range, then the mode the
     * intent's uri names, then the mode already marked selected, then CodeScanModePage, then 0.
     * For example, a saved position of 2 in a 3-item list wins even over an intent target.
     */
    public final void selectInitialMode(List<ModePageInfo> list, Bundle bundle) {
        if (list == null) {
            return;
        }
        int position;
        if (bundle != null) {
            position = bundle.getInt("key_mode_pre_pos", -1);
        } else {
            position = -1;
        }
        int targetPos = findTargetModeIndex(list, new IntentParams(getIntent()));
        int size = list.size();
        if (position > -1 && position < size) {
            for (int i = 0; i < size; i++) {
                ModePageInfo info = list.get(i);
                if (info != null) {
                    info.setSelected(i == position);
                }
            }
        } else if (targetPos < 0) {
            // With no saved or intent target, the first mode already marked selected is used and
            // the flags are left as they are.
            position = -1;
            for (int i = 0; i < size; i++) {
                ModePageInfo info = list.get(i);
                if (info != null && info.isSelected()) {
                    position = i;
                    break;
                }
            }
        } else {
            // An intent target clears every other selected flag, so only one mode is marked.
            for (int i = 0; i < size; i++) {
                ModePageInfo info = list.get(i);
                if (info != null) {
                    info.setSelected(i == targetPos);
                }
            }
            position = targetPos;
        }
        // The code scan mode is the fallback start, and index 0 is used when the list has no code
        // scan mode.
        if (position == -1) {
            position = findCodeScanModeIndex(list);
        }
        ModePageInfo info = list.get(position);
        if (takePhotoView != null) {
            takePhotoView.setShutterEnabled(info.isTakePhotoViewEnable());
        }
        if (modePresenter != null) {
            // Passes false as the second argument when selecting, the same as the initial
            // selection after loading.
            modePresenter.selectModePosition(position, false);
        }
    }

    @Override
    public void startCompatActivity(Intent intent, @Nullable ActivityOptionsCompat optsCompat, LaunchCallback callback) {
        runOnUiThread(() -> startIntentInternal(intent, optsCompat, callback));
    }

    /**
     * With the presenter's take-photo view enabled, enable=false shows the loading state, makes
     * the shutter unclickable and sets capturing, and enable=true returns the shutter to idle.
     * With it disabled, the shutter is reset, stays unclickable, and capturing stays false.
     */
    public final void applyTakePictureEnable(boolean enable) {
        boolean isModeLocked = modePresenter.isTakePhotoViewEnabled();
        // The thumbnails stay clickable unless a capture is running in a mode with the shutter
        // enabled.
        thumbNailView.setClickable(!isModeLocked || enable);
        thumbNailLayout.setClickable(!isModeLocked || enable);
        takePhotoView.setClickable(isModeLocked && enable);
        if (!isModeLocked) {
            takePhotoView.resetToDefault();
        } else if (!enable) {
            takePhotoView.startLoading();
        } else {
            takePhotoView.showIdle();
        }
        // capturing is true only while a capture is running in a mode with the shutter enabled;
        // the shutter's loading state and this flag change together.
        capturing = isModeLocked && !enable;
        if (capturing) {
            thumbNailView.setPressedAnimated(true);
        }
    }

    @Override
    public void showPermissionRationale(PermissionDecisionCallback callback, String[] permissions) {
        if (permissionManager != null) {
            permissionManager.showRationale(this, callback, permissions);
        }
    }

    /**
     * Outside phone mode, the title width is the smaller of the upper-case text width and 60 dp.
     * For example, at a density factor of 3 the cap is 180 pixels, so a 240 pixel text is clipped
     * to 180 and a 150 pixel text keeps 150.
     */
    public final void fitModeNameWidth(TextView view) {
        if (DeviceUtil2.isPhoneMode()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = Math.min((int) view.getPaint()
                .measureText(view.getText().toString().toUpperCase(Locale.ENGLISH)), ScreenUtil.dpToPx(this, 60.0F));
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
        view.setGravity(Gravity.CENTER);
    }

    public final void onMediaPermissionResult(
            boolean isSaveForUri, int maxSelect, boolean granted, String[] permissions, String[] extraPermissions) {
        if (granted) {
            // The thumbnail is disabled before the picker opens, which also blocks touches until a
            // result re-enables it.
            setThumbNailEnable(false);
            ImageSourceLauncher.launch(this, galleryLauncher, isSaveForUri, maxSelect);
        } else {
            showPermissionRationale(allowed -> setPermissionResultOf(isSaveForUri, maxSelect, allowed), permissions);
        }
    }

    public final void dispatchGalleryResult(ActivityResult result, List<GalleryResultListener> list) {
        list.forEach(listener -> handleGalleryResult(result, listener));
    }

    /**
     * Counts the picked images: the ClipData item count for a multi-select, 1 for a single uri,
     * and 0 for a cancelled or empty result.
     */
    public final void reportImportCount(ActivityResult result) {
        int itemCount;
        if (result.getData() != null) {
            if (result.getData().getClipData() != null) {
                itemCount = result.getData().getClipData().getItemCount();
            } else if (result.getData().getData() != null) {
                itemCount = 1;
            } else {
                itemCount = 0;
            }
        } else {
            itemCount = 0;
        }
        ReportUtils.reportImportImage(this, BaseParams.buildParams(this, getCurrentModeName()), itemCount);
    }

    public final void onAddDoneClick(View view) {
        addToDesktop(false);
    }

    /**
     * Keeping the screen on is refused while a page dialog shows, in which case the flag is
     * cleared.
     */
    public void setKeepScreenOn(boolean keepOn) {
        if (keepOn && !isAnyDialogShowing()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void refreshActionList() {
        CameraActionAdapter adapter = cameraActionAdapter;
        if (adapter != null && modePresenter != null) {
            // Rebuilds the action bar from the presenter's current actions, including the back
            // action and the single-mode filter.
            adapter.setItems(withBackAction(modePresenter.getActionViews()));
        }
    }

    @Override
    public PageViewHolder getPageViewHolder() {
        return pageViewHolder;
    }

    /**
     * Creates the zoom bar once and only with the camera permission. Zoom changes go to
     * handleZoomChange, and the bar starts shown or hidden according to zoomBarShown. The bar is
     * added to the regulation zone.
     */
    public final void initZoomBar() {
        if (hasCameraPermission() && zoomBarLayout == null) {
            zoomBarLayout = new ZoomBarAreaLayout(this);
            zoomBarLayout.setZoomChangeListener(zoom -> handleZoomChange(zoom));
            zoomBarLayout.setShowBar(zoomBarShown);
            regulationZone.addView(zoomBarLayout);
            if (modePresenter != null) {
                // The wide angle option follows canLeaveCurrentMode here, while
                // onModeActiveChanged sets it from isHideManualFocusIndicator.
                setWideAngleEnabled(modePresenter.canLeaveCurrentMode());
                setZoomBarShow(modePresenter.isModeReady());
            }
        }
    }

    public final void onDialogDismissed(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public ShortcutAdapter getShortcutAdapter() {
        return shortcutAdapter;
    }

    /**
     * Unlike hideControls, this hides the notch area only outside phone mode; pages are told in
     * either case.
     */
    public void hideNotchLayout() {
        if (!DeviceUtil2.isPhoneMode()) {
            pageViewHolder.getNotchLayout().setVisibility(View.INVISIBLE);
        }
        if (modePresenter != null) {
            modePresenter.findModesByType(CameraStateListener.class)
                    .ifPresent(list -> list.forEach(CameraStateListener::hideNotchLayout));
        }
    }

    public void finishForSecure() {
        finish();
    }

    @Override
    public HwBottomSheet getBottomSheet() {
        return bottomSheet;
    }

    public void captureOverlayAnimation() {
        OverlayAnimator animator = new OverlayAnimator();
        FrameLayout overlay = pageViewHolder.getOverlayLayout();
        // Posted so the overlay has been laid out before the scrim and the animation start.
        overlay.post(() -> showOverlayAnimation(overlay, animator));
    }

    /**
     * True when the intent's uri is a doc scan uri; showModeName, handleDefaultEntry and
     * getModeTitle use this to show the table extract title.
     */
    public final boolean isTableExtractMode() {
        return HomePage.ModeDescriptor.DocScanUris.isDocScanUri(new IntentParams(getIntent()).getUri());
    }

    @Override
    public void notifyReady() {
        if (modePresenter != null) {
            modePresenter.findModesByType(RunCallback.class)
                    .ifPresent(list -> list.forEach(RunCallback::execute));
        }
    }

    /**
     * Centers the action bar, fills it with the flash option views, and schedules a restore after
     * FLASH_MENU_RESTORE_DELAY. It tells pages the option row is open.
     */
    public final void onFlashClick(FlashCameraActionView flashView, View view) {
        setRecyclerGravity(cameraActionRecycler, SHOW_MENU_CENTER);
        cameraActionAdapter.setItems(flashView.createOptionViews(flashView.getFlashType()));
        // The TAG token lets setRecyclerGravity remove this pending restore when the bar returns
        // to end gravity first.
        mainHandler.postDelayed(this::refreshCameraActions, TAG, FLASH_MENU_RESTORE_DELAY);
        setFlashActionChanged(true);
    }

    public final void onImportResult(ActivityResult result) {
        // Tags the intent as an import before pages see the result, so their reporting can tell
        // imports from captures.
        getIntent().putExtra(TAKE_PIC_JUMP_TYPE, "import_img");
        modePresenter.findModesByType(GalleryResultListener.class).ifPresent(list -> dispatchGalleryResult(result, list));
    }

    public final void onAboutButtonClick(View view) {
        onAboutClick();
    }

    public final void checkCrossDevice() {
        if (ChannelType.isCrossDevice(ChannelType.getChannel(this))) {
            KeyguardUtils.applyCrossDeviceFlags(this);
        }
    }

    /**
     * End gravity means the normal action bar is back, so any pending flash restore is cancelled.
     * The gravity itself is applied only in phone mode with FrameLayout parameters.
     */
    public final void setRecyclerGravity(RecyclerView view, int gravity) {
        if (gravity == Gravity.END) {
            mainHandler.removeCallbacksAndMessages(TAG);
        }
        if (DeviceUtil2.isPhoneMode() && view != null && view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.gravity = gravity;
            view.setLayoutParams(layoutParams);
        }
    }

    public final void setPrivateWindowFlag() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        new WindowManagerEx.LayoutParamsEx(attributes).addHnPrivateFlags(131072);
    }

    @Override
    public void setEntry(ShortcutEntry entry) {
        shortcutPresenter.openDeepLink(this, entry);
    }

    @Override
    public void openGallery() {
        requestImageSource(false, 1);
    }

    // Reads only the bounds of the picked image; returns null when nothing was picked.
    @Nullable
    public final BitmapFactory.Options decodeImageBounds(Context context, ActivityResult result) {
        Intent data = result.getData();
        if (data == null || result.getData().getData() == null) {
            return null;
        }
        Uri uri = result.getData().getData();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A null context returns options that were never decoded, so their sizes keep their
        // initial values rather than -1.
        if (uri == null || context == null) {
            return options;
        }
        InputStream stream = null;
        try {
            stream = context.getContentResolver().openInputStream(uri);
            // inJustDecodeBounds fills only the sizes and the mime type, so even a very large
            // image allocates no pixels here.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            LensLogger.error(TAG, "ioException = " + e.getMessage());
        } finally {
            // The stream is closed in finally so it is released whether or not decoding threw.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    LensLogger.error(TAG, "close : ioException = " + e.getMessage());
                }
            }
        }
        return options;
    }

    /**
     * Runs when the about screen returns RESULT_OK. In a single-mode launch the shared view model
     * is marked visible first; then the scan is left and the whole task is removed.
     */
    public final void onUpdateResult(AppViewModel model, ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            if (forceSingleMode) {
                model.visible.setValue(Boolean.TRUE);
            }
            ScanActionUtils.exitScan(this);
            finishAndRemoveTask();
        }
    }

    public final void openFeedback(IThirdComp thirdComp) {
        ActivityStarter.startActivity(this, thirdComp.getFeedBackActivityIntent(this, null, null));
    }

    /**
     * The mode switch sound and vibration play only when the presenter accepted the click as a
     * change.
     */
    public final void onModeItemClick(int position) {
        if (modePresenter.selectModeByClick(position)) {
            onPageChanged();
        }
    }

    @Override
    public void applyZoom(float value, boolean animate) {
        // Without a zoom bar the lower bound passed to the presenter is 0.5.
        float minZoom = zoomBarLayout != null ? zoomBarLayout.getMinRatio() : 0.5F;
        viewFinderPresenter.applyZoom(value, animate, minZoom);
    }

    public final void startPreviewAfterUpdate(boolean withOverlay) {
        startPreview(withOverlay);
    }

    /**
     * Only removes the title when the launch is not single-mode, so a new intent that drops single
     * mode clears the old title.
     */
    public final void removeModeName() {
        if (!forceSingleMode && modeNameView != null) {
            pageViewHolder.getModeNameContainer().removeView(modeNameView);
        }
    }

    /**
     * Same rule as setSaveAreaVisibility: ignored before the first preview frame.
     */
    public void setThumbNailVisibility(int visibility) {
        if (zoomBarShown) {
            thumbNailView.setVisibility(visibility);
        }
    }

    public final boolean onThumbNailLayoutTouch(View view, MotionEvent event) {
        // When the text label is gone, the press animation is skipped; returning false lets the
        // click reach onClick in every case.
        if (thumbNailLayout.getThumbNailText().getVisibility() == View.GONE) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            thumbNailLayout.getThumbNailView().setPressedAnimated(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            thumbNailLayout.getThumbNailView().setPressedAnimated(false);
        }
        return false;
    }

    /**
     * Phones use the full width for the shortcut sheet; tablets and fold screens use 60 percent.
     */
    public final void setSheetWidth() {
        if (!DeviceUtil2.isTablet() && !DeviceUtil2.isFoldScreen()) {
            bottomSheet.setSheetWidthPercent(1.0F);
        } else {
            bottomSheet.setSheetWidthPercent(0.6F);
        }
    }

    public void showNotchLayout() {
        if (!DeviceUtil2.isPhoneMode()) {
            pageViewHolder.getNotchLayout().setVisibility(View.VISIBLE);
        }
        if (modePresenter != null) {
            modePresenter.findModesByType(CameraStateListener.class)
                    .ifPresent(list -> list.forEach(CameraStateListener::showNotchLayout));
        }
    }

    /**
     * A low battery turns the flash off, stores OFF for the calling package, refreshes the action
     * bar and may show the warning dialog. Recovery reloads the stored flash type, applies it when
     * the mode has a flash action, and allows the dialog again.
     */
    public void setFlashVisibleNow(boolean lowBattery) {
        ModePresenter presenter = modePresenter;
        if (presenter == null) {
            return;
        }
        if (lowBattery) {
            FlashType type = FlashType.OFF;
            setFlashType(type);
            modePresenter.updateFlashType(getCallingPackage(), type);
            refreshCameraActions();
            showLowBatteryDialog();
        } else {
            presenter.updateFlashState(getCallingPackage(), this);
            if (modePresenter.hasFlashAction()) {
                setFlashType(FlashType.valueOf(modePresenter.getFlashState(getCallingPackage(), this)));
            }
            MmkvStore.getInstance().putBoolean(this, "battery_dialog_show", Boolean.TRUE);
        }
    }

    /**
     * Called after the rationale; it launches the picker the same way as a direct grant, but only
     * if the user allowed.
     */
    public final void setPermissionResultOf(boolean isSaveForUri, int maxSelect, boolean allGranted) {
        if (allGranted) {
            setThumbNailEnable(false);
            ImageSourceLauncher.launch(this, galleryLauncher, isSaveForUri, maxSelect);
        }
    }

    /**
     * Shows the power-saving screen and stops the preview twice, directly and through stopPreview,
     * which also clears keep-screen-on and releases the overlay.
     */
    @Override
    public void enterPowerSaving() {
        powerSavingHelper.show(this);
        viewFinderPresenter.stopPreview();
        stopPreview();
    }

    /**
     * Returns the table extract title for a doc scan uri, otherwise the presenter's mode name; the
     * shortcut sheet uses it to find the matching entry.
     */
    public final String getModeTitle() {
        String modeName = modePresenter.getModeName();
        return isTableExtractMode() ? getString(R.string.table_extract) : modeName;
    }

    /**
     * Returns an empty string before modePresenter exists, so reports sent early carry an empty
     * mode id.
     */
    public final String getCurrentModeName() {
        ModePresenter presenter = modePresenter;
        return presenter != null ? presenter.getModeId() : "";
    }

    /**
     * True as soon as any ShowingChecker page reports a dialog. This gates preview start, power
     * saving, keep-screen-on, torch changes and the touch and back-press blocks.
     */
    public boolean isAnyDialogShowing() {
        ModePresenter presenter = modePresenter;
        if (presenter != null) {
            List<ShowingChecker> list = presenter.findModesByType(ShowingChecker.class).orElse(null);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isShowing()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void onPermissionRationaleResult(boolean withOverlay, boolean allowed) {
        if (allowed) {
            checkAndStartPreview(withOverlay);
        }
    }

    /**
     * Returns a new empty list for null. In a single-mode launch it removes DotCameraActionView
     * items from the given list in place, so the more menu is hidden.
     */
    public final List<CameraActionView> filterActions(List<CameraActionView> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        if (forceSingleMode) {
            list.removeIf(view -> view instanceof DotCameraActionView);
        }
        return list;
    }

    /**
     * The component creates the indicator, and it is added on top of the container's other views.
     */
    public final void addFocusIndicator(IDocScanComp docScanComp) {
        focusIndicator = docScanComp.getFocusIndicator(this);
        container.addView(focusIndicator);
    }

    @Override
    public CameraActionView createMoreAction(String tag) {
        DotCameraActionView dotActionView = new DotCameraActionView(this);
        CompManager.getFirstComp(IcodeScanComp.class)
                .ifPresent(codeScanComp -> setMoreMenuDescription(dotActionView, codeScanComp));
        // The menu has about and feedback only when PermissionManager.isRestricted() and
        // DeviceInfo.isNotChinaRegion() are both false; otherwise it has about alone, so menu
        // position 1 cannot occur.
        List list = !PermissionManager.isRestricted() && !DeviceInfo.isNotChinaRegion()
                ? Arrays.asList(new String[]{getString(R.string.about), getString(R.string.suggest)})
                : Arrays.asList(new String[]{getString(R.string.about)});
        dotActionView.bindMoreMenu(moreMenuHelper, list);
        return dotActionView;
    }

    @Override
    public void hideTips() {
        tipLayout.getTipManager().hideAll();
    }

    /**
     * Runs for every flowing frame because onPreviewFlow posts it each time. The indicator is
     * shown for several modes and hidden for a single-mode launch. The thumbnail and save area
     * reveal and their fade run only on the first call, guarded by zoomBarShown.
     */
    public final void onFirstPreviewFrame() {
        if (isMultiPageMode()) {
            modeIndicatorRecycler.setVisibility(View.VISIBLE);
        }
        // Checked after the multi-page case so that a single-mode launch keeps the indicator
        // hidden even with several modes loaded.
        if (forceSingleMode) {
            modeIndicatorRecycler.setVisibility(View.INVISIBLE);
        }
        if (!zoomBarShown) {
            zoomBarShown = true;
            if (zoomBarLayout != null) {
                zoomBarLayout.showQuickChoiceContainer();
            }
            if (modePresenter != null) {
                setThumbNailVisibility(modePresenter.getThumbnailVisibility());
                setSaveAreaVisibility(modePresenter.getSaveAreaVisibility());
            }
            // Fades from 0 to 1 over CAPTURE_OVERLAY_ANIMATION_DURATION; onThumbAlphaUpdate
            // applies each value.
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.addUpdateListener(animation -> onThumbAlphaUpdate(animation));
            animator.setDuration(CAPTURE_OVERLAY_ANIMATION_DURATION);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.start();
        }
    }

    /**
     * The root and mode name container stay left to right; the notch, bottom view, action bar and
     * overlay follow the screen's layout direction.
     */
    public final void resetPageDirection(PageViewHolder pageHolder) {
        pageHolder.getRootLayout().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        pageHolder.getModeNameContainer().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        int layoutDirection = ScreenUtil.getLayoutDirection(this);
        pageHolder.getNotchLayout().setLayoutDirection(layoutDirection);
        pageHolder.getBottomView().setLayoutDirection(layoutDirection);
        pageHolder.getActionBarLayout().setLayoutDirection(layoutDirection);
        pageHolder.getOverlayLayout().setLayoutDirection(layoutDirection);
    }

    /**
     * A null bitmap resets the thumbnail and switches its background. Otherwise the image is
     * cropped to the view's current size, drawn over black and animated in from the given
     * orientation.
     */
    public final void applyThumbnail(Bitmap bitmap, int orientation) {
        if (bitmap == null) {
            thumbNailView.reset();
            thumbNailView.switchBackground();
        } else {
            thumbNailView.setImageDrawable(null);
            Bitmap cropped = BitmapUtils.cropBitmap(
                    bitmap, thumbNailView, thumbNailView.getWidth(), thumbNailView.getHeight());
            thumbNailView.setCurrentBitmap(drawOnBlackBackground(cropped));
            thumbNailView.translateIn(imageAnimListener, orientation);
        }
    }

    @Override
    public void resetModeState() {
        modePresenter.refreshCurrentMode();
    }

    public final void playCaptureSound() {
        boolean isNewStyle = ThemeUtils.isNewStyle();
        if (soundPlayer != null) {
            soundPlayer.play(this, isNewStyle ? R.raw.camera_click : R.raw.camera_click_general);
        }
    }

    @Override
    public View getThumbNailView() {
        return thumbNailView;
    }

    public final void setRotateLayoutVisible(boolean visible) {
        rotateLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Schedules power saving only while resumed.
     */
    public void restartPowerSaving() {
        if (resumed) {
            powerSavingPresenter.delayEnterPowerSavingIfIdle();
        }
    }

    /**
     * Keeps the screen awake with the "capture" condition until onPictureToken or pauseCapture
     * removes it, then takes the photo and reports the capture.
     */
    @Override
    public void onShutterClick(boolean auto) {
        if (powerSavingPresenter != null) {
            powerSavingPresenter.addKeepOnCondition("capture");
        }
        viewFinderPresenter.takePhoto();
        reportCaptureEvent(auto);
    }

    /**
     * Registers the three result launchers. registerForActivityResult must run before the activity
     * is started, which is why onCreate calls this before the agreement check.
     */
    public final void initLaunchers() {
        permissionManager = new PermissionManager(this);
        agreementManager = new AgreementManager(this);
        compatLauncher = new CompatLauncher(this);
        // The view model comes from the application's store, so it is shared beyond this activity
        // and survives its recreation.
        AppViewModel viewModel =
                new ViewModelProvider((ViewModelStoreOwner) getApplication()).get(AppViewModel.class);
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                activityResult -> onImportResult(activityResult));
        aboutLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                activityResult -> onUpdateResult(viewModel, activityResult));
        feedbackLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                activityResult -> ignoreResult(activityResult));
    }

    /**
     * Matches the uri's encoded path exactly against MODE_PAGE_ORDER, and the first match wins. It
     * returns -1 when there is no uri, no mapping, or the mapped mode is not in the list. It also
     * moves targetname into the uri, the same way applyIntentMode does.
     */
    public final int findTargetModeIndex(List<ModePageInfo> list, IntentParams params) {
        String targetName = params.getString("targetname");
        if (!TextUtils.isEmpty(targetName)) {
            params.setUri(Uri.parse(targetName));
            params.remove("targetname");
        }
        Uri uri = params.getUri();
        if (uri == null) {
            return -1;
        }
        String encodedPath = uri.getEncodedPath();
        HomePage.ModeDescriptor mapping = null;
        for (HomePage.ModeDescriptor item : ModePageInfo.MODE_PAGE_ORDER) {
            if (TextUtils.equals(item.routePath, encodedPath)) {
                mapping = item;
                break;
            }
        }
        if (mapping != null) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i).getModeKey(), mapping.pageName)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void showStickyTip(String tip) {
        tipLayout.getTipManager().showStickyTip(tip);
    }

    /**
     * Tells every FlashStatusListener page whether the flash option row is open (true) or the
     * normal action bar is back (false).
     */
    public final void setFlashActionChanged(boolean changed) {
        if (modePresenter != null) {
            modePresenter.findModesByType(FlashStatusListener.class)
                    .ifPresent(list -> list.forEach(

                            listener -> listener.onFlashActionStatusChange(changed)));
        }
    }

    /**
     * Hides the save area when show is false. With a result, it shows the picture over black or
     * the default photo icon when there is no bitmap. Without a result, it shows the detect
     * background and either the progress bar while saving or the save icon.
     */
    public final void updateThumbNail(boolean show, boolean hasResult, Bitmap bitmap, boolean saving) {
        if (!show) {
            setSaveAreaVisibility(View.INVISIBLE);
            return;
        }
        setSaveAreaVisibility(View.VISIBLE);
        // A result hides both the save icon and the progress bar and switches the label to its
        // result state.
        if (hasResult) {
            saveIcon.setVisibility(View.INVISIBLE);
            saveProgress.setVisibility(View.INVISIBLE);
            thumbNailLayout.setThumbNailTextStatus(true);
            if (bitmap == null) {
                thumbNailLayout.resetThumbNail();
                Drawable defaultIcon = ContextCompat.getDrawable(this, R.drawable.ic_public_photos_regular);
                defaultIcon.setAlpha(FULL_SCREEN_ALPHA);
                thumbNailLayout.setImageDrawable(defaultIcon);
            } else {
                thumbNailLayout.setImageDrawable(null);
                Bitmap cropped = BitmapUtils.cropBitmap(bitmap, thumbNailLayout.getThumbNailView(),
                        thumbNailLayout.getThumbNailView().getWidth(), thumbNailLayout.getThumbNailView().getHeight());
                thumbNailLayout.setCurrentBitmap(drawOnBlackBackground(cropped));
                thumbNailLayout.animateTranslateIn(imageAnimListener, -1);
            }
        } else {
            // Without a result, the label goes to its other state and the thumbnail falls back to
            // the detect background.
            thumbNailLayout.setThumbNailTextStatus(false);
            thumbNailLayout.resetThumbNail();
            int imgDetectBg = R.drawable.detect_thumbnail_dark_bg;
            ContextCompat.getDrawable(this, imgDetectBg).setAlpha(FULL_SCREEN_ALPHA);
            thumbNailLayout.getThumbNailView().setImageResource(imgDetectBg);
            if (saving) {
                saveIcon.setVisibility(View.INVISIBLE);
                saveProgress.setVisibility(View.VISIBLE);
            } else {
                saveIcon.setVisibility(View.VISIBLE);
                saveProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the torch in dim light and hides it in bright light. The change is applied only when
     * it differs from the current visibility, the mode can capture and no page dialog shows.
     */
    public void onAmbientLightChanged(boolean bright, float lux) {
        View view = torchView;
        if (view != null) {
            int visibility;
            if (bright) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            if (view.getVisibility() != visibility) {
                ModePresenter presenter = modePresenter;
                if (presenter != null && presenter.canCapture() && !isAnyDialogShowing()) {
                    torchView.setTorchVisibility(visibility, resumed);
                }
            }
        }
    }

    public final void stopPreviewOnUpdateFail() {
        stopPreview();
    }

    /**
     * Tells ZoomListener pages first, then applies the zoom without animation and refreshes the
     * action bar.
     */
    public final void handleZoomChange(float zoom) {
        if (modePresenter != null) {
            modePresenter.findModesByType(ZoomListener.class)
                    .ifPresent(list -> list.forEach(listener -> listener.onZoomChanged(zoom)));
        }
        applyZoom(zoom, false);
        refreshCameraActions();
    }

    public final void setZoomValue(float zoom) {
        if (zoomBarLayout != null) {
            zoomBarLayout.setCurrentValue(zoom);
        }
    }

    @Override
    public ActivityResultLauncher<Intent> getFeedbackLauncher() {
        return feedbackLauncher;
    }

    /**
     * Keeps the screen awake for the length of each touch through the "touch_event" condition.
     * While an image is being picked or a capture runs, all touches are swallowed unless a page
     * dialog is showing.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (powerSavingPresenter != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                powerSavingPresenter.addKeepOnCondition("touch_event");
            } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL
                    || event.getActionMasked() == MotionEvent.ACTION_UP) {
                powerSavingPresenter.removeKeepOnCondition("touch_event");
            }
        }
        // The keep-awake bookkeeping above runs even for swallowed events, so the condition added
        // on DOWN is still removed on UP or CANCEL.
        if (!isAnyDialogShowing() && (selectingImage || capturing)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * For camera-style channels with an enabled presenter, the closing transition is turned off
     * after finish.
     */
    @Override
    public void finish() {
        super.finish();
        ModePresenter presenter = modePresenter;
        if (presenter != null && presenter.isEnabled()
                && ChannelType.isCameraStyleChannel(ChannelType.getChannel(this))) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Forces the default density into the configuration on every call, so layouts keep one density
     * even when the system display size changes.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        int densityDpi = ScreenUtil.getDefaultDensityDpi();
        if (configuration.densityDpi != densityDpi) {
            configuration.densityDpi = densityDpi;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Attaches the click and touch handlers, links the torch switch to the flash, and registers
     * the camera availability callback. It needs initView to have created the views and the
     * indicator adapter.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initAction() {
        takePhotoView.setOnClickListener(this);
        thumbNailView.setOnClickListener(this);
        thumbNailView.setOnTouchListener((view, event) -> onThumbNailTouch(view, event));
        torchView.setStatusChangeListener(open -> setTorchState(open));
        thumbNailLayout.setOnClickListener(this);
        thumbNailLayout.setOnTouchListener((view, event) -> onThumbNailLayoutTouch(view, event));
        modeIndicatorAdapter.setOnItemClickListener(position -> onModeItemClick(position));
        Object cameraManager = getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager instanceof CameraManager) {
            ((CameraManager) cameraManager).registerAvailabilityCallback(cameraAvailabilityCallback, mainHandler);
        }
    }

    /**
     * Applies the secure window only when a secure lock is on and the agreement is accepted,
     * otherwise clears it. The secure request is posted so it runs after the current lifecycle
     * step.
     */
    public final void initSecureConfig() {
        if (KeyguardUtils.isSecureEnabled(this) && AgreementManager.isAgreementAccepted(this)) {
            KeyguardUtils.enableSecure(this);
        } else {
            KeyguardUtils.disableSecure(this);
        }
        mainHandler.post(() -> checkAndStartPreviewFromDialog());
    }

    @Override
    public boolean isMultiPageMode() {
        return modePresenter.hasMultipleModes();
    }

    /**
     * Marks the exit as a close-button exit for the report in onDestroy, then runs the normal back
     * handling.
     */
    @Override
    public final void onCloseClick() {
        exitReason = OperationType.CLK_CLOSE_BTN;
        vibrate();
        onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (modePresenter != null) {
            modePresenter.findModesByType(ActivityResultListener.class)
                    .ifPresent(list -> list.forEach(
                            listener -> listener.onActivityResult(requestCode, resultCode, intent)));
        }
    }

    /**
     * Back is handled in this order: ignored during a capture without a dialog, then the expanded
     * shortcut sheet is closed, then any BackPressListener page that returns true consumes it.
     * Only then does the activity go back and report a cancelled retake or add.
     */
    @Override
    public void onBackPressed() {
        if (capturing && !isAnyDialogShowing()) {
            LensLogger.warn(TAG, "back pressed terminate because capture is doing or showing overlay");
            return;
        }
        if (getBottomSheet().getSheetState() == HwBottomSheet.SheetState.EXPANDED) {
            shortcutPresenter.hideSheet(getBottomSheet());
            return;
        }
        ModePresenter presenter = modePresenter;
        if (presenter != null) {
            List<BackPressListener> list = presenter.findModesByType(BackPressListener.class).orElse(null);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // The first page that returns true stops the loop, so later pages are not
                    // asked.
                    if (list.get(i).onBackPressed()) {
                        return;
                    }
                }
            }
        }
        super.onBackPressed();
        reportRetakeEvent();
    }

    /**
     * Routes clicks by view id to the shutter, the thumbnail, the save area and the add-done text.
     * Each sets the jump type first so pages and reports see where the action came from.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.lens_home_take_photo) {
            getIntent().putExtra(TAKE_PIC_JUMP_TYPE, "take_photos");
            if (modePresenter != null) {
                modePresenter.findModesByType(TakePhotoListener.class)
                        .ifPresent(list -> list.forEach(TakePhotoListener::onClickTakePhoto));
            }
            onShutterClick(false);
        } else if (view.getId() == R.id.lens_home_thumbnail_image) {
            if (modePresenter != null) {
                getIntent().putExtra(TAKE_PIC_JUMP_TYPE, "take_photos");
                modePresenter.findModesByType(ThumbClickListener.class)
                        .ifPresent(list -> list.forEach(ThumbClickListener::onClickThumb));
                ReportUtils.reportThumbClick(this, BaseParams.buildParams(this, getCurrentModeName()));
            }
        } else if (view.getId() == R.id.lens_home_save_import_layout) {
            if (modePresenter != null) {
                getIntent().putExtra(TAKE_PIC_JUMP_TYPE, "take_photos");
                // A one-element array lets the lambda store the listener result. With several
                // SaveClickListener pages, the last one's result is reported.
                int[] saveResult = {0};
                modePresenter.findModesByType(SaveClickListener.class)
                        .ifPresent(list -> list.forEach(

                                listener -> saveResult[0] = listener.onClickSave()));
                // A visible thumbnail label means the area shows a result, so it is reported as a
                // thumbnail click rather than a save click.
                if (thumbNailLayout.getThumbNailText().getVisibility() == View.VISIBLE) {
                    ReportUtils.reportThumbClick(this, BaseParams.buildParams(this, getCurrentModeName()));
                } else {
                    ReportUtils.reportSaveClick(this, BaseParams.buildParams(this, getCurrentModeName()), saveResult[0]);
                }
            }
        } else if (view.getId() == R.id.lens_shortcut_add_done) {
            addToDesktop(false);
        }
    }

    /**
     * Runs only after the agreement is accepted and modes exist. Fold density changes also refresh
     * the power-saving delay and action bar. The layout refresh is posted; the preview is stopped,
     * zoom reset and preview restarted with the overlay. Pages, the torch, the more menu and the
     * sheet width then adapt.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LensLogger.debug(TAG, "onConfigurationChanged");
        if (AgreementManager.isAgreementAccepted(this) && modePresenter != null) {
            int densityDpi = DeviceProfile.getInstance().getDensityDpi();
            if (DeviceUtil2.isFoldDevice() && lastDensityValue != densityDpi) {
                lastDensityValue = densityDpi;
                if (powerSavingPresenter != null) {
                    powerSavingPresenter.updatePowerSavingDelay();
                }
                refreshCameraActions();
                hideZoomBar();
            }
            // Posted so the strategies read the new screen size after this configuration pass.
            mainHandler.post(() -> refreshLayout());
            if (viewFinderPresenter != null) {
                viewFinderPresenter.stopPreview();
                viewFinderPresenter.resetZoomState();
            }
            checkAndStartPreview(true);
            hideFocusIndicator();
            // Passing the current visibilities back re-applies them through the first-frame gate.
            setThumbNailVisibility(thumbNailView.getVisibility());
            setSaveAreaVisibility(saveRelativeLayout.getVisibility());
            modePresenter.findModesByType(ConfigurationListener.class)
                    .ifPresent(list -> list.forEach(
                            listener -> listener.onConfigurationChanged(configuration)));
            updateTorchVisibility(modePresenter.canCapture());
            if (moreMenuHelper != null) {
                moreMenuHelper.updateOrientation(this, RotationConfig.DEFAULT);
            }
            setSheetWidth();
        }
    }

    /**
     * Order matters: the launchers must be registered early and parseIntent must run before
     * initView. When the agreement is not yet accepted it returns here, and onResume shows the
     * agreement instead. Otherwise views come before actions and presenters, and the layout is
     * refreshed before modes load and the shortcut sheet is built.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        LensLogger.info(TAG, "onCreate");
        super.onCreate(bundle);
        initSecureConfig();
        initLaunchers();
        initMediaAndPlayer();
        parseIntent();
        checkCrossDevice();
        if (!AgreementManager.isAgreementAccepted(this)) {
            return;
        }
        setContentView(R.layout.activity_lens_home);
        initView();
        initAction();
        initPresenters();
        refreshLayout();
        viewFinderOverlay.init(this, getIntent(), findViewById(R.id.lens_home_vf_overlayout));
        // Loads the modes; onModesReady then applies them on the main thread and selects the start
        // mode.
        restoreModeState(bundle);
        initShortcut();
        setPrivateWindowFlag();
        showModeName();
        handleDefaultEntry();
        LensLogger.info(TAG, "onCreate finished");
    }

    /**
     * Unregisters the camera callback, drops every pending main-thread message, releases the
     * pages, the sound player, the secure requester and the media observer, and nulls the
     * launcher. The exit is reported after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        LensLogger.debug(TAG, "onDestroy");
        Object cameraManager = getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager instanceof CameraManager) {
            ((CameraManager) cameraManager).unregisterAvailabilityCallback(cameraAvailabilityCallback);
        }
        Handler handler = mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (modePresenter != null) {
            modePresenter.releasePages();
        }
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
        if (secureRequester != null) {
            secureRequester.release(this);
        }
        if (mediaObserver != null) {
            getBaseContext().getContentResolver().unregisterContentObserver(mediaObserver);
        }
        compatLauncher = null;
        LensLogger.info(TAG, "onDestroy finished");
        super.onDestroy();
        ReportUtils.reportExit(this, BaseParams.buildParams(this, getCurrentModeName()), exitReason);
    }

    /**
     * Key code 617 triggers the same shutter path as the on-screen button, but only while the
     * shutter is clickable; other keys go to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == 617 && takePhotoView.isClickable()) {
            getIntent().putExtra(TAKE_PIC_JUMP_TYPE, "take_photos");
            if (modePresenter != null) {
                modePresenter.findModesByType(TakePhotoListener.class)
                        .ifPresent(list -> list.forEach(TakePhotoListener::onClickTakePhoto));
            }
            onShutterClick(false);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * An instance built before the agreement has no presenter and is recreated. Otherwise open
     * more menus are dismissed, the intent is replaced and parsed again, pages get it, and the
     * start mode is chosen anew. The mode name is then refreshed.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (modePresenter == null && AgreementManager.isAgreementAccepted(this)) {
            recreate();
            return;
        }
        if (intent == null) {
            LensLogger.error(TAG, "onNewIntent null intent");
            return;
        }
        CameraActionAdapter adapter = cameraActionAdapter;
        if (adapter != null) {
            List<? extends CameraActionView> actions = adapter.getItems();
            if (!ListUtils.isEmpty(actions)) {
                for (CameraActionView view : actions) {
                    if (view instanceof DotCameraActionView) {
                        ((DotCameraActionView) view).getMoreMenuHelper().dismiss();
                    }
                }
            }
        }
        if (AgreementManager.isAgreementAccepted(this)) {
            initSecureConfig();
            setIntent(intent);
            // Marks this intent so isFromNewIntent can tell a reused activity from a fresh one.
            intent.putExtra("from_new_intent_key", true);
            parseIntent();
            checkCrossDevice();
            if (modePresenter != null) {
                modePresenter.dispatchNewIntent(intent);
                modePresenter.findModesByType(MediaStoreListener.class)
                        .ifPresent(list -> list.forEach(MediaStoreListener::onMediaStoreChanged));
            }
            if (modeIndicatorAdapter != null) {
                // A null bundle makes selectInitialMode skip any saved position, so the new
                // intent's target decides the mode.
                selectInitialMode(modeIndicatorAdapter.getItems(), null);
                reportModeEnter();
                showModeName();
                handleDefaultEntry();
            }
            removeModeName();
        }
    }

    /**
     * Re-lays out the view finder and footbar for the new orientation and redraws both adapters.
     * It then passes the orientation to pages, tips, the zoom bar in phone mode and the more menu.
     */
    @Override
    public void onOrientationChangedTo(int orientation) {
        LinearLayout footbar = findViewById(R.id.lens_home_footbar_layout);
        LayoutStrategy layoutApplier = LayoutStrategyManager.getInstance().getStrategy(this);
        layoutApplier.layoutViewFinder(this, pageViewHolder);
        layoutApplier.setupBottomButtons(this, footbar);
        RecyclerView.Adapter actionAdapter = cameraActionAdapter;
        if (actionAdapter != null) {
            actionAdapter.notifyDataSetChanged();
        }
        RecyclerView.Adapter indicatorAdapter = modeIndicatorAdapter;
        if (indicatorAdapter != null) {
            indicatorAdapter.notifyDataSetChanged();
        }
        if (modePresenter != null) {
            modePresenter.findModesByType(OrientationListener.class)
                    .ifPresent(list -> list.forEach(
                            listener -> listener.onOrientationChangedTo(orientation)));
        }
        tipLayout.onRotationChanged(orientation);
        if (zoomBarLayout != null && DeviceUtil2.isPhoneMode()) {
            zoomBarLayout.onOrientationChangedTo(orientation);
        }
        if (moreMenuHelper != null) {
            moreMenuHelper.updateOrientation(this, orientation);
        }
        // The single-mode title is rotated only in phone mode and only for orientations divisible
        // by 180; for example, 90 and 270 leave it as it is.
        if (forceSingleMode && modeNameText != null && DeviceUtil2.isPhoneMode() && orientation % 180 == 0) {
            TextRotationUtil.rotate(modeNameText, orientation, false);
        }
    }

    /**
     * Sensors are always stopped. The preview is stopped and the torch recomputed only after the
     * agreement was accepted, and not in an instance about to be recreated.
     */
    @Override
    public void onPause() {
        super.onPause();
        LensLogger.debug(TAG, "onPause");
        if (sensorPresenter != null) {
            sensorPresenter.setSensorsEnabled(getApplicationContext(), false);
        }
        if (AgreementManager.isAgreementAccepted(this) && !agreementAccepted) {
            resumed = false;
            if (viewFinderPresenter != null) {
                viewFinderPresenter.stopPreview();
            }
            if (modePresenter != null) {
                updateTorchVisibility(modePresenter.canCapture());
            }
        }
    }

    /**
     * Plays the shutter sound and overlay, releases the capture keep-awake condition and delivers
     * the frame to every PictureTokenListener page.
     */
    @Override
    public void onPictureToken(float[] values, Image image, int orientation) {
        playCaptureSound();
        captureOverlayAnimation();
        if (powerSavingPresenter != null) {
            powerSavingPresenter.removeKeepOnCondition("capture");
        }
        if (modePresenter != null) {
            modePresenter.findModesByType(PictureTokenListener.class)
                    .ifPresent(list -> deliverPictureTokens(values, image, orientation, list));
        }
    }

    @Override
    public void onPreviewClick() {
        refreshCameraActions();
        hideZoomBar();
        modePresenter.findModesByType(PreviewClickListener.class)
                .ifPresent(list -> list.forEach(PreviewClickListener::onPreviewClick));
    }

    /**
     * Each flowing frame schedules onFirstPreviewFrame, hides the overlay and starts frame
     * capture, then passes the frame to PreviewFlowListener pages.
     */
    @Override
    public void onPreviewFlow(Image image, int orientation) {
        thumbNailView.post(() -> onFirstPreviewFrame());
        viewFinderOverlay.hideOverlay();
        viewFinderPresenter.startFrameCapture();
        modePresenter.findModesByType(PreviewFlowListener.class)
                .ifPresent(list -> list.forEach(
                        listener -> listener.onPreviewFlow(image, orientation)));
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (modePresenter != null) {
            modePresenter.restoreState(bundle);
        }
    }

    /**
     * After acceptance, this turns sensors on, marks the activity resumed and starts the preview
     * with the overlay. Without acceptance, or in an instance about to be recreated, it shows the
     * agreement check instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AgreementManager.isAgreementAccepted(this) && !agreementAccepted) {
            if (sensorPresenter != null) {
                sensorPresenter.setSensorsEnabled(getApplicationContext(), true);
            }
            resumed = true;
            LensLogger.debug(TAG, "onResume mImgSelecting: " + selectingImage + " mCapturing\uff1a" + capturing);
            checkAndStartPreview(true);
            return;
        }
        checkAgreement(agreementCallback);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (modePresenter != null) {
            modePresenter.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (powerSavingPresenter != null) {
            powerSavingPresenter.resetPowerSaving();
        }
    }

    @Override
    public void resetZoom() {
        LensLogger.info(TAG, "reset zoom");
        // Only moves the zoom bar to 1.0; the camera zoom itself is not changed here.
        onZoomApplied(1.0F);
    }

    @Override
    public void setTakePictureEnable(boolean enable) {
        LensLogger.debug(TAG, "setTakePictureEnable: " + enable);
        if (takePhotoView != null) {
            // Posted to the shutter view so the state change runs on the UI thread after pending
            // layout.
            takePhotoView.post(() -> applyTakePictureEnable(enable));
        }
    }

    @Override
    public void setThumbNailEnable(boolean enable) {
        LensLogger.debug(TAG, "setThumbNailEnable: " + enable);
        // Posted, so selectingImage changes only after the current touch event is done.
        thumbNailView.post(() -> setThumbNailEnabledFlag(enable));
    }

    @Override
    public void setZoomBarShow(boolean show) {
        if (zoomBarLayout != null) {
            zoomBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stops the camera, lets the screen turn off and releases the last frame overlay.
     */
    @Override
    public void stopPreview() {
        viewFinderPresenter.stopPreview();
        setKeepScreenOn(false);
        viewFinderOverlay.release();
    }

    /**
     * Runs one task on the main thread that tells every MediaStoreListener page the image store
     * changed.
     */
    public class MediaStoreObserver extends ContentObserver {
        public Runnable mediaRefreshTask =
                new Runnable() {
                    @Override
                    public void run() {
                        modePresenter
                                .findModesByType(MediaStoreListener.class)
                                .ifPresent(list -> list.forEach(
                                        MediaStoreListener::onMediaStoreChanged));
                    }
                };

        public MediaStoreObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Cancels a pending refresh before posting a new one, so a burst of changes within 50
            // milliseconds produces one page refresh.
            if (mainHandler.hasCallbacks(mediaRefreshTask)) {
                mainHandler.removeCallbacks(mediaRefreshTask);
            }
            mainHandler.postDelayed(mediaRefreshTask, 50L);
        }
    }
}
