/*
 * Runs a screen that loads an image, has a presenter find private text regions in it, shows the
 * marked or blurred result, and lets the user toggle regions by tapping, then share, save or send
 * feedback. Startup runs in a fixed order: onCreate moves any saved bitmap into the intent, checks
 * lock-screen state and reads the intent, then an agreement check leads through a permission
 * request to startInit, which builds views, creates the presenter and decodes the image on a
 * background executor. The presenter reports back through the view interface, often from worker
 * threads, and each callback posts its view work to the UI thread. Taps and guide positions are
 * mapped between view and bitmap coordinates through the image view's matrix. The exitReason field
 * is set on each exit path and reported in onDestroy.
 */
package com.hihonor.privacyregion;

import app.agreement.AgreementCallback;
import app.agreement.AgreementManager;

import app.channel.CommonIntentParams;
import app.channel.ChannelType;

import detect.DetectResult2;

import dialog.NetworkSettingHelper;

import executor.BackgroundExecutor;

import geometry.BitmapUtils2;

import listener.OnViewTapListener;

import keyguard.KeyguardUtils;

import logging.LensLogger;
import LensLogger.LogTagBuilder;

import app.privacy.mosaic.PrivacyMosaicReporter;

import operation.OperationType;

import permission.PermissionHelper;
import permission.PermissionUtils;

import secure.SecureRequester;

import capture.WordChars;

import toast.ToastBuilder;

import SYLELIA.ActivityStarter;
import SYLELIA.ActivityUtil;
import SYLELIA.BitmapFileUtils;
import SYLELIA.DeviceUtil2;
import util.FeatureUtils;
import SYLELIA.GalleryUtils;
import SYLELIA.ImmersiveHelper;
import SYLELIA.IntentParams;
import app.mmkv.MmkvStore;
import SYLELIA.ScreenUtil;
import util.TabletHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.common.dialog.NoticeRotateDialogFragment;
import com.hihonor.lens.common.view.HnBlurLayout;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.third.IThirdComp;
import com.hihonor.lens.photoview.PhotoView;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.privacyregion.presenter.PrivacyRegionPresenter;
import com.hihonor.privacyregion.presenter.PrivacyRegionView;
import com.hihonor.privacyregion.widget.ScanLineView;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hnsnackbar.widget.HnSnackBar;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class PrivacyRegionActivity extends BaseActivity implements PrivacyRegionView, OnViewTapListener {
    private static final String logTag = LogTagBuilder.build("AcmeScope_MagicText_", PrivacyRegionActivity.class.getSimpleName());

    private PhotoView imageView;

    private RelativeLayout rootLayout;

    private ScanLineView scanLineView;

    /**
     * Set to true after the first global layout following a configuration change and never reset;
     * showBubble passes it as the direction flag to convertCoordinate.
     */
    private boolean globalLayoutDone = false;

    /**
     * Sentinel written into lastRotation on every configuration change, so the next
     * updateToolbarMargins call cannot match the current rotation and recomputes the margins.
     */
    private static int defaultRotation = -1;

    private PermissionHelper permissionHelper;

    private SecureRequester secureConfigHelper;

    private AgreementManager agreementHelper;

    private PrivacyRegionPresenter presenter;

    private Uri imageUri;

    private Bitmap bitmap;

    private HwToolbar toolbar;

    private FrameLayout toolbarLayout;

    private HnBubblePop bubblePop;

    private HnSnackBar snackBar;

    /**
     * Rotation the toolbar margins were last computed for, with -1 meaning none yet; a call for
     * the same rotation returns early.
     */
    private int lastRotation = -1;

    /**
     * Shared by the default dialog and the notice dialog, so neither is opened while the other one
     * is still showing.
     */
    private NoticeRotateDialogFragment rotateDialog;

    private HnBlurLayout blurLayout;

    /**
     * Read from the intent in parseIntent and handed to the presenter together with ocrEnabled
     * when it is created.
     */
    private String privacyInfo;

    private boolean ocrEnabled;

    /**
     * Reported in onDestroy; each exit path assigns it before finishing, so the report carries the
     * last reason set, defaulting to a system-initiated exit.
     */
    private OperationType exitReason = OperationType.SYSTEM_BEHAVIOUR;

    /**
     * Registered in onCreate, before the activity starts, as the result API requires; it is passed
     * to the notice dialog and its results land in handleActivityResult.
     */
    private ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Drives startup after the agreement check: acceptance goes straight to init when permissions
     * are already held and otherwise asks for them, while a cancelled agreement finishes with the
     * disagree reason.
     */
    private final AgreementCallback agreementListener = new AgreementCallback() {
        @Override
        public void onAgreementOK() {
            if (PermissionHelper.hasPermissions(PrivacyRegionActivity.this,
                    PermissionHelper.getRequiredPermissions())) {
                startInit();
            } else {
                requestPermissions();
            }
        }

        @Override
        public void onAgreementResultOK() {
            requestPermissions();
        }

        @Override
        public void onAgreementResultCanceled() {
            exitReason = OperationType.DISAGREE;
            finish();
        }
    };

    /**
     * Deletes a file in the external cache directory named by the given string; onDestroy passes
     * the calling package name and runs this off the UI thread.
     */
    private void deleteCacheFile(Context context, String cacheFile) {
        File deleteFile = new File(context.getExternalCacheDir(), cacheFile);
        BitmapFileUtils.deleteFile(deleteFile);
    }

    private boolean isRotateDialogShowing() {
        return rotateDialog != null
                && rotateDialog.isShowing();
    }

    /**
     * Relies on parseIntent having filled privacyInfo and ocrEnabled, which onCreate guarantees by
     * calling it before the agreement check that can lead here.
     */
    private void initPresenter() {
        presenter = new PrivacyRegionPresenter(this);
        bindViewToPresenter(presenter, this);
        presenter.setVisionLayout(privacyInfo, ocrEnabled);
    }

    private void startFeedbackFlow() {
        // The requested bitmap arrives in onFeedbackBitmap, which moves to the UI thread before
        // opening the feedback screen.
        WordChars.getInstance().requestBitmap(this, this::onFeedbackBitmap);
    }

    /**
     * Bundle values may come from the caller or, after recreation, from restoreBitmapFromBundle,
     * which copies the saved bitmap into the intent first.
     */
    private void parseIntent() {
        IntentParams intentParams = new IntentParams(getIntent());
        final Bundle bundle = intentParams.getBundle();
        if (bundle != null) {
            bitmap = BitmapBundleUtils.getBitmapBundle(bundle);
            // A bitmap in the bundle takes priority; the shared stream is looked at only when none
            // is found, and the channel is then marked as a system share even if no Uri could be
            // taken from it.
            if (bitmap == null && bundle.containsKey(Intent.EXTRA_STREAM)) {
                extractSharedImage(intentParams, bundle);
                intentParams.putString("channel", ChannelType.SYSTEM_SHARE.getName());
            }
        }
        privacyInfo = intentParams.getString("privacyInfo");
        // OCR stays off when the extra is absent.
        ocrEnabled = intentParams.getBoolean("ocrInfo", false);
        CommonIntentParams.fillCommonParams(this, intentParams, "PrivacyRegionActivity", "non_lens_page");

        // Paired with the exit report sent from onDestroy.
        PrivacyMosaicReporter.reportEnterPrivacyMosaic(this);
    }

    // Takes the image Uri from an image shared via ACTION_SEND
    private void extractSharedImage(IntentParams intentParams, Bundle bundle) {
        String action = intentParams.getAction();
        if (action == null) {
            return;
        }
        // The MIME type is read from the intent itself; for example SEND with image/png and a Uri
        // stream sets imageUri, while video/mp4 or a non-Uri stream leaves it null, so loadImage
        // then depends on the bundle bitmap alone.
        String type = getIntent().getType();
        if (type == null) {
            return;
        }
        if (Intent.ACTION_SEND.equals(action) && type.startsWith("image/")) {
            Object stream = bundle.get(Intent.EXTRA_STREAM);
            if (stream instanceof Uri) {
                imageUri = (Uri) stream;
            }
        }
    }

    private void setupViewTapListener() {
        imageView.setOnViewTapListener(this);
    }

    /**
     * Must run after setContentView. The layout listener keeps toolbar margins in step with size
     * changes, the saving overlay starts hidden, and the status bar refresh is posted so it runs
     * after the first layout pass rather than before views are measured.
     */
    private void initView() {
        imageView = findViewById(R.id.imageview);
        rootLayout = findViewById(R.id.root_layout);
        scanLineView = findViewById(R.id.scan_line);
        toolbar = findViewById(R.id.tl_toolbar);
        toolbarLayout = findViewById(R.id.toolbar_layout);
        rootLayout.addOnLayoutChangeListener(layoutChangeListener);
        blurLayout = findViewById(R.id.privacy_save_loading);
        blurLayout.setVisibility(View.INVISIBLE);
        setupSystemBars();
        setupToolbar();
        rootLayout.post(this::refreshStatusBar);
    }

    /**
     * Decoding and recognition run on the background executor; loadImage returns to the UI thread
     * only for drawing.
     */
    private void loadImageInBackground() {
        BackgroundExecutor.getInstance().execute(this::loadImage);
    }

    private void setupSystemBars() {
        Window window = getWindow();
        if (window != null) {
            ImmersiveHelper.setImmersive(this);
            DeviceUtil2.setCutoutMode(window, this);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The status bar, navigation bar and decor view all take the card background color so
            // the bars blend with the page.
            int color = getResources().getColor(R.color.magic_color_bg_cardview);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
            View decorView = window.getDecorView();
            decorView.setBackgroundColor(color);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * The toolbar serves as the action bar with an up arrow, whose click closes the screen with
     * the close-button reason.
     */
    private void setupToolbar() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        updateToolbarMargins();
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        exitReason = OperationType.CLK_CLOSE_BTN;
        finish();
    }

    /**
     * Recomputes the toolbar's top and end margins for the current rotation; 180 degrees and any
     * rotation already handled are skipped, leaving the previous layout params in place.
     */
    private void updateToolbarMargins() {
        // The status bar is refreshed on every call, even when the margin work below is skipped.
        refreshStatusBar();
        if (getDisplay() == null) {
            return;
        }
        int rotation = getDisplay().getRotation();
        if (toolbar == null || rotation == Surface.ROTATION_180
                || lastRotation == rotation) {
            return;
        }
        lastRotation = rotation;
        // Fresh params each time, so margins set for an earlier rotation never carry over.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int statusBarHeight = DeviceUtil2.getStatusBarHeight(this);
        // In natural rotation the toolbar sits below the status bar, except on a tablet while any
        // window is in multi-window mode.
        if (rotation == Surface.ROTATION_0) {
            boolean isTabletWithSplitScreen = DeviceUtil2.isTablet()
                    && ScreenUtil.isAnyInMultiWindow();
            if (!isTabletWithSplitScreen) {
                params.setMargins(0, statusBarHeight, 0, 0);
            }
        } else {
            // In landscape the top margin applies to a non-tablet in multi-window mode or to any
            // device outside phone mode.
            boolean isPhoneOrMultiWindow = (!DeviceUtil2.isTablet()
                    && isInMultiWindowMode())
                    || !DeviceUtil2.isPhoneMode();
            if (isPhoneOrMultiWindow) {
                params.setMargins(0, statusBarHeight, 0, 0);
            }
            boolean shouldAddNavWidth = DeviceUtil2.isPhoneMode()
                    || !DeviceUtil2.isFoldScreen();
            // The end margin clears a visible navigation bar; at 270 degrees the status bar height
            // is added, e.g. a 120 px navigation bar and 80 px status bar give an end margin of
            // 200 px, while 90 degrees gives 120 px.
            if (shouldAddNavWidth && ScreenUtil.isNavigationBarVisible(this)) {
                if (rotation == Surface.ROTATION_270) {
                    params.setMarginEnd(ScreenUtil.getNavigationBarHeight2(this)
                            + ScreenUtil.getStatusBarHeightValue(this));
                } else {
                    params.setMarginEnd(ScreenUtil.getNavigationBarHeight2(this));
                }
            }
        }
        // Split-screen and freeform windows always get the status bar top margin, whatever the
        // rotation.
        if (DeviceUtil2.isInSplitScreenMode(this)
                || DeviceUtil2.isInFreeFormMode(this)) {
            params.setMargins(0, statusBarHeight, 0, 0);
        }
        toolbar.setLayoutParams(params);
    }

    /**
     * Only a launch over the lock screen registers a secure check; otherwise the activity opts out
     * of showing when locked. The lambda captures isSecure, which is always true by the time the
     * check can run.
     */
    private void initSecureConfig() {
        boolean isSecure = KeyguardUtils.isLaunchedOnLockScreen(this);
        if (!isSecure) {
            KeyguardUtils.disableShowWhenLocked(this);
            return;
        }
        secureConfigHelper = new SecureRequester();
        secureConfigHelper.register(this, checkResult -> handleSecureCheck(isSecure, checkResult));
    }

    /**
     * Order matters: views must exist before the tap listener is attached, and the presenter must
     * exist before the background load calls recognize on it.
     */
    private void startInit() {
        initView();
        setupViewTapListener();
        initPresenter();
        loadImageInBackground();
    }

    /**
     * Runs on the background executor. A shared Uri, when present, replaces the bundle bitmap and
     * is rotated by its stored orientation, e.g. 90 degrees for a photo stored sideways, while 0
     * skips rotation.
     */
    private void loadImage() {
        if (imageUri != null) {
            bitmap = BitmapUtils2.decode(this, imageUri);
            int orientation = GalleryUtils.getOrientation(this, imageUri);
            if (orientation != 0) {
                bitmap = BitmapUtils2.rotate(bitmap, orientation, true);
            }
        }

        // An invalid bitmap, including the case where neither the bundle nor a Uri supplied one,
        // finishes the screen with the invalid-image reason.
        if (BitmapUtils2.isInvalid(bitmap)) {
            LensLogger.info(logTag, "Unavailable Bitmap");
            exitReason = OperationType.INVALID_IMG_EXIT;
            finish();
            return;
        }
        // Drawing and the scan animation are posted to the UI thread while recognition continues
        // on this worker thread; results come back through the view callbacks.
        runOnUiThread(this::startScanning);
        presenter.recognize(this, bitmap, new IntentParams(getIntent()));
    }

    private void startScanning() {
        imageView.setImageBitmap(bitmap);
        scanLineView.startScanAnim();
    }

    /**
     * Callbacks marked as worker-thread may arrive off the UI thread, so each one posts its view
     * work with runOnUiThread.
     */
    @WorkerThread
    @Override
    public void onOutsideRegionTouched() {
        runOnUiThread(this::onTouchOutOfRegion);
    }

    /**
     * Shows the adjust hint only while the stored flag is still true, its default; dismissing the
     * bubble stores false, so the guide stops appearing after the first dismissal.
     */
    @WorkerThread
    @Override
    public void showAdjustGuide() {
        if (!MmkvStore.getBoolean(this, "privacy_configure",
                "privacy_configure", true)) {
            return;
        }
        // The view centre of the displayed image is mapped into bitmap coordinates, and the
        // presenter returns the bounds of the region found at that point.
        Point point = getImageCenter();
        if (point == null) {
            return;
        }
        Point convertPointValue = convertCoordinate(point, true);
        if (convertPointValue == null) {
            return;
        }
        int[] innerRegionCoords = presenter
                .getClickedRegionBounds(convertPointValue);
        // The region array is read at indices 0 to 2 by showBubble.
        runOnUiThread(() -> showBubbleAt(innerRegionCoords));
    }

    @WorkerThread
    @Override
    public void onNoPrivacyFound() {
        runOnUiThread(this::showEmptyPrivacyToast);
    }

    @WorkerThread
    @Override
    public void onPrivacyResultChange(Bitmap privacyBitmap) {
        // An invalid result is ignored and the image currently shown stays in place.
        if (BitmapUtils2.isInvalid(privacyBitmap)) {
            LensLogger.info(logTag, "privacyBitmap is null");
            return;
        }
        runOnUiThread(() -> updatePrivacyBitmap(privacyBitmap));
    }

    @Override
    public void onShowDefaultDialog() {
        runOnUiThread(this::showDefaultDialog);
    }

    @WorkerThread
    @Override
    public void onBlurResult(Bitmap blurBitmap) {
        runOnUiThread(() -> showBlurredBitmap(blurBitmap));
    }

    @Override
    public void onPrivacySaved(Uri uri) {
        runOnUiThread(() -> showSaveResult(uri));
    }

    /**
     * Tap coordinates are truncated to whole pixels and mapped through the inverse image matrix
     * into bitmap space, where the presenter checks which region was hit; taps before the
     * presenter exists are ignored.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        if (presenter != null) {
            Point clickedPoint = new Point((int) x, (int) y);
            Point convertPointValue = convertCoordinate(clickedPoint, true);
            if (convertPointValue == null) {
                return;
            }
            presenter.onClick(this, convertPointValue);
        }
    }

    @Override
    public void onShowNotice(DetectResult2<RegularTextInfo> result, boolean isShowNoticeForNoResult) {
        runOnUiThread(() -> showNoticeDialog(result, isShowNoticeForNoResult));
    }

    /**
     * The saving overlay is hidden in every case, but the snack bar appears only for a non-null
     * Uri; the bar is built once and reused until its callback clears the reference on dismissal.
     */
    private void showSaveResult(Uri uri) {
        if (blurLayout != null) {
            blurLayout.setVisibility(View.INVISIBLE);
        }
        if (uri != null) {
            if (snackBar == null) {
                snackBar = HnSnackBar.make(rootLayout,
                        getString(R.string.text_privacy_save), -1);
            }
            snackBar.setFirstAction(getString(R.string.text_privacy_check), view -> viewSavedImage(uri, view))
                    .show();
            snackBar.addCallback(new SnackBarCallback());
        }
    }

    private void showBubbleAt(int[] innerRegionCoords) {
        showBubble(innerRegionCoords);
    }

    private void showDefaultDialog() {
        // Skipped while a tracked dialog is still showing, so repeated callbacks do not stack
        // dialogs.
        if (!isRotateDialogShowing()) {
            rotateDialog = NetworkSettingHelper.showDefaultDialog(this, "privacyRegion", false, true);
        }
    }

    private void showEmptyPrivacyToast() {
        new ToastBuilder(this).show(R.string.text_empty_privacy);
    }

    private void showNoticeDialog(DetectResult2<RegularTextInfo> result, boolean isShowNoticeForNoResult) {
        if (!isRotateDialogShowing()) {
            rotateDialog = NetworkSettingHelper.showNoticeDialog(this, result, isShowNoticeForNoResult,
                    "privacyRegion", false, resultLauncher);
        }
    }

    private void initAgreementHelper() {
        agreementHelper = new AgreementManager(this);
    }

    /**
     * Copies a bitmap stored by onSaveInstanceState into the intent extras under the same key, so
     * parseIntent finds it as if the caller had sent it; nothing happens when the intent carries
     * no extras.
     */
    private void restoreBitmapFromBundle(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bitmap bundledBitmap = BitmapBundleUtils.getBitmapBundle(savedInstanceState);
            if (!BitmapUtils2.isInvalid(bundledBitmap)
                    && getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                BitmapBundleUtils.setBitmapBundle(bundle, "BitmapBinder",
                        Collections.singletonList(bundledBitmap));
                getIntent().putExtras(bundle);
            }
        }
    }

    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        updateToolbarMargins();
    }

    /**
     * Toggles the toolbar, then updates the status bar with animation; isStatusBarShown reads the
     * toolbar's visibility, so the status bar follows the toolbar.
     */
    private void onTouchOutOfRegion() {
        LensLogger.info(logTag, "onTouchOutofRegion");
        if (toolbarLayout.getVisibility() == View.VISIBLE) {
            toolbarLayout.setVisibility(View.INVISIBLE);
        } else {
            toolbarLayout.setVisibility(View.VISIBLE);
        }
        updateStatusBar(true);
    }

    private void refreshStatusBar() {
        updateStatusBar(false);
    }

    /**
     * Sets the light-status-bars appearance bit, which gives dark icons, then shows or hides the
     * status bar according to isStatusBarShown.
     */
    private void updateStatusBar(boolean animation) {
        boolean isShown = isStatusBarShown();
        WindowInsetsController controller = getWindow().getInsetsController();
        if (controller == null) {
            LensLogger.info(logTag, "updateStatusBar: insetsController is null.");
            return;
        }
        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        if (isShown) {
            if (animation) {
                // With animation requested, the bar is shown through a 300 ms controlled insets
                // animation instead of a plain show call; nothing moves until onReady hands over
                // control.
                controller.controlWindowInsetsAnimation(WindowInsets.Type.statusBars(), 300L,
                        new LinearInterpolator(), null,
                        new WindowInsetsAnimationControlListener() {
                            @Override
                            public void onCancelled(@Nullable WindowInsetsAnimationController wic) {
                            }

                            @Override
                            public void onFinished(@NonNull WindowInsetsAnimationController wic) {
                            }

                            @Override
                            public void onReady(@NonNull WindowInsetsAnimationController wic, int types) {
                                // Alpha runs from 0 to 1 over the same 300 ms; every frame applies
                                // the shown-state insets with that alpha and the current fraction,
                                // and finishing with true leaves the bar shown.
                                ValueAnimator statusBarAlphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                                statusBarAlphaAnimator.setDuration(300);
                                statusBarAlphaAnimator.addUpdateListener(updatedAnimator ->
                                        applyInsetsAnimation(wic, statusBarAlphaAnimator, updatedAnimator));
                                statusBarAlphaAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        wic.finish(true);
                                    }
                                });
                                statusBarAlphaAnimator.setInterpolator(new PathInterpolator(0, 0, 1, 1));
                                statusBarAlphaAnimator.start();
                            }

                            private void applyInsetsAnimation(WindowInsetsAnimationController wic,
                                    ValueAnimator statusBarsValueAnimator,
                                    ValueAnimator animation) {
                                // Frames that arrive after the controller has been cancelled are
                                // dropped.
                                if (wic.isCancelled()) {
                                    return;
                                }
                                wic.setInsetsAndAlpha(wic.getShownStateInsets(),
                                        (Float) animation.getAnimatedValue(), statusBarsValueAnimator
                                        .getAnimatedFraction());
                            }
                        });
            } else {
                controller.show(WindowInsets.Type.statusBars());
            }
        } else {
            controller.hide(WindowInsets.Type.statusBars());
        }
    }

    /**
     * True only when the toolbar is visible and the display is in natural rotation, the device is
     * outside phone mode, or it is a fold screen whose size is cached; a hidden toolbar or missing
     * display gives false.
     */
    private boolean isStatusBarShown() {
        if (toolbarLayout != null && toolbarLayout.getVisibility() == View.VISIBLE) {
            Display display = getDisplay();
            if (display == null) {
                return false;
            }
            int rotation = display.getRotation();
            if (rotation == Surface.ROTATION_0) {
                return true;
            }
            if (!DeviceUtil2.isPhoneMode()) {
                return true;
            }
            return DeviceUtil2.isScreenSizeCached()
                    && DeviceUtil2.isFoldScreen();
        }
        return false;
    }

    /**
     * Centre of the displayed image in view coordinates, e.g. a display rect starting at (0,200)
     * and sized 1080 by 800 gives (540,600); null when the view reports no display rect.
     */
    @Nullable
    private Point getImageCenter() {
        Point point = new Point();
        RectF rect = imageView.getDisplayRect();
        if (rect == null) {
            return null;
        }
        point.set((int) (rect.left + rect.width() / 2), (int) (rect.top + rect.height() / 2));
        return point;
    }

    /**
     * With isInversed true a view point is mapped into bitmap coordinates, with false a bitmap
     * point is mapped onto the view. For example, with scale 0.5 and translation (0,200), view
     * point (540,600) inverts to (1080,800), and forward mapping turns (1080,800) back into
     * (540,600); results are truncated toward zero.
     */
    @Nullable
    private Point convertCoordinate(Point point, boolean isInversed) {
        Matrix matrix = imageView.getImageMatrix();
        if (matrix == null) {
            LensLogger.info(logTag, "convertCoordinate error");
            return null;
        }
        float[] pointsValues = new float[]{point.x, point.y};
        if (isInversed) {
            // The inverse is written into a copy, leaving the view's own image matrix untouched.
            Matrix inverse = new Matrix(matrix);
            matrix.invert(inverse);
            matrix = inverse;
        }
        matrix.mapPoints(pointsValues);
        return new Point((int) pointsValues[0], (int) pointsValues[1]);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the exit as a system back action for the report sent in onDestroy.
        exitReason = OperationType.SYSTEM_BEHAVIOUR;
        finish();
    }

    /**
     * Restoring the saved bitmap must come before parseIntent, and parseIntent before the
     * agreement check, because the init that check can lead to uses the values read from the
     * intent. The result launcher is registered here, during creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LensLogger.info(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        restoreBitmapFromBundle(savedInstanceState);
        ScreenUtil.enableFullscreenCutout(this);
        ScreenUtil.setTransparentNavigationBar(this);
        if (DeviceUtil2.isTablet()) {
            ActivityUtil.hideOverlayWindows(this);
            TabletHelper.configure(this);
        }
        permissionHelper = new PermissionHelper(this);
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);
        initSecureConfig();
        initAgreementHelper();
        parseIntent();
        setContentView(R.layout.activity_privacy_region);
        // Views and the presenter are created only when the agreement and permission chain reaches
        // startInit, so those fields stay null until then.
        agreementHelper.checkAgreement(this, agreementListener);
    }

    /**
     * Resetting lastRotation forces the toolbar margins to be recomputed. Once a presenter exists,
     * a one-shot global layout listener waits for the relaid-out image, sets globalLayoutDone and
     * reruns the adjust guide off the UI thread so the bubble follows the new geometry.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lastRotation = defaultRotation;
        if (presenter != null) {
            imageView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            globalLayoutDone = true;
                            BackgroundExecutor.getInstance().execute(this::runDetection);
                            // Removed after its first call, so each configuration change triggers
                            // the guide once.
                            imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        private void runDetection() {
                            showAdjustGuide();
                        }
                    });
        }
        // A snack bar still showing is dismissed.
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Parallel or limited mode uses a separate menu resource.
        if (PermissionUtils.isParallelMode()
                || FeatureUtils.isLimitedMode()) {
            getMenuInflater().inflate(R.menu.menu_privacy_parallel, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_privacy, menu);
        }
        return true;
    }

    /**
     * Cleanup and the exit report run on every destroy; secureConfigHelper is null unless launched
     * over the lock screen, and rootLayout is null when init never ran, e.g. after a declined
     * agreement.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (secureConfigHelper != null) {
            secureConfigHelper.unregister(this);
        }
        if (rootLayout != null) {
            rootLayout.removeOnLayoutChangeListener(layoutChangeListener);
        }
        // Falls back to a fixed package name when no calling package is known, which is the case
        // when the screen was not started for a result.
        String callingPackage = TextUtils.isEmpty(getCallingPackage())
                ? "com.hihonor.lens"
                : getCallingPackage();
        deleteCacheInBackground(this, callingPackage);
        PrivacyMosaicReporter.reportExitPrivacyMosaic(this, exitReason);
    }

    /**
     * Each item is handled on the background executor so sharing or saving a bitmap does not block
     * the UI thread; returning true marks every item as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        BackgroundExecutor.getInstance().execute(() -> handleMenuAction(item));
        return true;
    }

    private void deleteCacheInBackground(Context context, String callingPackage) {
        BackgroundExecutor.getInstance().execute(() -> deleteCacheFile(context, callingPackage));
    }

    /**
     * When the screen launched from the notice dialog returns, the scan animation restarts and the
     * agreement chain runs again.
     */
    private void handleActivityResult(ActivityResult result) {
        if (scanLineView != null) {
            scanLineView.startScanAnim();
        }
        agreementHelper.checkAgreement(this, agreementListener);
    }

    /**
     * Works on the bitmap the image view currently shows, which after detection is the processed
     * version rather than the loaded original; nothing happens before a presenter exists or while
     * no valid bitmap is shown.
     */
    private void handleMenuAction(MenuItem item) {
        Bitmap drawableBitmap = null;
        if (imageView.getDrawable() != null && imageView.getDrawable() instanceof BitmapDrawable) {
            drawableBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        }
        if (presenter == null || BitmapUtils2.isInvalid(drawableBitmap)) {
            return;
        }
        if (item.getItemId() == R.id.privacy_share) {
            presenter.shareBitmap(this, drawableBitmap);
            PrivacyMosaicReporter.reportSharePrivacyMosaic(this, presenter.getItemCount());
        } else if (item.getItemId() == R.id.privacy_save) {
            // The loading overlay is posted to the UI thread and showSaveResult hides it again;
            // the save is reported as success or save_uri_error depending on whether saveBitmap
            // returned null.
            runOnUiThread(this::showSavingLoading);
            String result = presenter.saveBitmap(this, drawableBitmap) == null ? "save_uri_error" : "success";
            PrivacyMosaicReporter.reportSavePrivacyMosaic(this, presenter.getItemCount(), result);
        } else if (item.getItemId() == R.id.privacy_suggest) {
            // Feedback starts only after the device is unlocked.
            KeyguardUtils.runAfterUnlock(this, this::suggestFeedback);
        }
    }

    private void viewSavedImage(Uri uri, View view) {
        BitmapFileUtils.viewImage(this, uri);
    }

    // 保存中动画
    private void showSavingLoading() {
        if (blurLayout != null) {
            blurLayout.setVisibility(View.VISIBLE);
        }
    }

    private final View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom,
            oldLeft, oldTop, oldRight,
            oldBottom) -> onLayoutChanged(v, left, top, right, bottom, oldLeft,
            oldTop, oldRight, oldBottom);

    /**
     * The result arrives in onPermissionResult.
     */
    private void requestPermissions() {
        permissionHelper.requestPermissions(this, this::onPermissionResult, PermissionHelper.getRequiredPermissions());
    }

    /**
     * Granted permissions continue to init; a refusal shows the denied dialog and the screen stays
     * uninitialised.
     */
    private void onPermissionResult(boolean isGranted, String[] permissions, String[] deniedPermissions) {
        if (isGranted) {
            startInit();
        } else {
            permissionHelper.showDeniedDialog(this, null, permissions);
        }
    }

    /**
     * Reads the view's supplementary matrix before the bitmap swap and sets it again afterwards,
     * so the replacement is shown under the same supplementary transform as before.
     */
    private void updatePrivacyBitmap(Bitmap privacyBitmap) {
        LensLogger.info(logTag, "onPrivacyResultChange");
        Matrix matrix = new Matrix();
        imageView.getSuppMatrix(matrix);
        imageView.setImageBitmap(privacyBitmap);
        imageView.setSuppMatrix(matrix);
    }

    private void suggestFeedback() {
        startFeedbackFlow();
    }

    private void showBlurredBitmap(Bitmap bitmap) {
        // The scan animation stops even when the bitmap is invalid, so a failed result still ends
        // the scanning state.
        scanLineView.stopScanAnim();
        if (BitmapUtils2.isInvalid(bitmap)) {
            LensLogger.info(logTag, "blurBitmap is null");
            return;
        }
        LensLogger.info(logTag, "onDetectResult");
        imageView.setImageBitmap(bitmap);
    }

    private void onFeedbackBitmap(Bitmap bitmap) {
        runOnUiThread(() -> startThirdFeedback(bitmap));
    }

    /**
     * Uses the first registered third-party component, if any; with none present, no feedback
     * screen opens.
     */
    private void startThirdFeedback(Bitmap bitmap) {
        CompManager.getFirstComp(IThirdComp.class).ifPresent(thirdComp -> startThirdFeedback(bitmap, thirdComp));
    }

    private void startThirdFeedback(Bitmap bitmap, IThirdComp thirdComp) {
        // The feedback intent carries the bitmap from the feedback request followed by the
        // originally loaded bitmap.
        Intent intent = thirdComp.getFeedBackActivityIntent(this,
                getString(R.string.content_inaccurate, getString(R.string.text_privacy_title)),
                Arrays.asList(bitmap, this.bitmap));
        ActivityStarter.startActivity(this, intent);

    }

    /**
     * Stores the originally loaded bitmap rather than the displayed one, so after recreation
     * parseIntent finds it in the intent and loading starts again from the source image.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        BitmapBundleUtils.setBitmapBundle(outState, "BitmapBinder",
                Collections.singletonList(bitmap));
    }

    private void handleSecureCheck(boolean secureResult, boolean checkResult) {
        // A failed check finishes the screen with the lock-screen reason; a passing check changes
        // nothing.
        if (!checkResult && secureResult) {
            exitReason = OperationType.LOCK_SCREEN_EXIT;
            finish();
        }
    }

    /**
     * Clears the snack bar reference once it is dismissed.
     */
    private class SnackBarCallback extends HnSnackBar.Callback {
        @Override
        public void onDismissed(HnSnackBar transientBottomBar, int event) {
            super.onDismissed(transientBottomBar, event);
            if (snackBar != null) {
                snackBar = null;
            }
        }
    }

    /**
     * Returns early once the activity is finishing or destroyed, since this can be posted from a
     * worker thread after exit. Indices 0 and 1 give the anchor point, mapped with
     * globalLayoutDone as the direction flag, and index 2 is read only when the arrow points up.
     */
    private void showBubble(int[] innerRegionCoords) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        Point clickedPoint = new Point(innerRegionCoords[0],
            innerRegionCoords[1]);
        Point convertPoint = convertCoordinate(clickedPoint, globalLayoutDone);
        if (convertPoint == null) {
            return;
        }
        // The bubble is built once and reused; an existing one is updated in place instead of
        // being shown again.
        if (bubblePop == null) {
            bubblePop = new HnBubblePop(this, 258);
        }
        bubblePop.setBubbleFocusable(true);
        bubblePop.setOutsideTouchable(true);
        int toastHintId = R.string.text_privacy_adjust;

        // In limited mode without adjust support the bubble shows the no-adjust message instead.
        if (FeatureUtils.isLimitedMode()
            && !FeatureUtils.isAdjustSupported()) {
            toastHintId = R.string.text_privacy_no_adjust;
        }
        bubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.AUTO).setMessage(
            getResources().getString(toastHintId));
        bubblePop.setAnchorView(imageView);

        final int statusBarHeight = DeviceUtil2.getStatusBarHeight(this);
        // The status bar height is added to y so the anchor lines up with the mapped point on
        // screen.
        bubblePop.setAnchorLocation(convertPoint.x, convertPoint.y + statusBarHeight);
        if (!bubblePop.isShowing()) {
            bubblePop.show();
        } else {
            bubblePop.updateBubble();
        }
        // When the bubble ends up pointing upward, it is shifted again using index 2 of the region
        // array.
        if (bubblePop.getArrowDirection() == HnBubbleStyle.ArrowDirection.TOP) {
            LensLogger.info(logTag, "HnBubbleStyle.ArrowDirection.TOP");
            bubblePop.updateBubble(0, innerRegionCoords[2]);
        }
        // Dismissal stores false for the guide flag, so showAdjustGuide returns early from then
        // on, and drops the reference so a later bubble is built fresh.
        bubblePop.setOnBubbleDismissListener(new HnBubblePop.OnBubbleDismissListener() {
            @Override
            public void onDismissed() {
                MmkvStore.putBoolean(PrivacyRegionActivity.this,
                    "privacy_configure", "privacy_configure", false);
                bubblePop = null;
            }
        });
    }
}
