/*
 * Runs a camera mode page for document scanning and table extraction. The launching intent decides
 * whether the page shows the document flow, the table flow, or both behind a switch bar. The host
 * service calls onAttachPage, then onCreatePage, then onPageActive each time the page is shown or
 * hidden. The listeners registered at attach time send preview frames, shutter and save taps,
 * gallery results, orientation changes and back presses here. The fields mScanModePage and
 * mCurModeType choose whether DocScanPresenter or TablePresenter handles each event. Table
 * extraction uploads a cropped temporary image from a dedicated HandlerThread, and on success
 * opens TablePreviewActivity, posting its UI work back to the main looper.
 */
package com.hihonor.lens.comp;

import modepage.ModePageService;
import page.PageViewHolder;

import executor.BackgroundExecutor;
import executor.Task;

import report.BaseParams;
import operation.OperationType;

import rotation.RotationConfig;

import app.mmkv.MmkvStore;

import animation.RotationAnimator;

import FENROLIN.BitmapFileWriter;
import FENROLIN.QuickPreviewUIHelper;

import cloud.CloudTableExtractor;
import tabledata.TableResponseUtils;

import util.CornerUtils;
import SYLELIA.DeviceInfo;
import SYLELIA.DeviceUtil2;
import SYLELIA.GalleryUtils;
import SYLELIA.IntentParams;
import SYLELIA.ListUtils;
import SYLELIA.ScanActionUtils;
import SYLELIA.ScreenUtil;

import keyguard.KeyguardUtils;

import network.NetworkSettingHelper;

import camera.callback.PreviewClickListener;

import flash.FlashTypeProvider;
import flash.FlashType;

import permission.PermissionUtils;

import app.agreement.AgreementManager;

import toast.ToastBuilder;

import app.lens.tracking.AutoRotator;

import geometry.BitmapUtils2;

import logging.LensLogger;
import LensLogger.LogTagBuilder;

import com.hihonor.lens.home.HomePage.ModeDescriptor.DocScanUris;

import camera.callback.ActivityResultListener;
import camera.callback.BackPressListener;
import camera.callback.ConfigurationListener;
import camera.callback.GalleryResultListener;
import camera.callback.MediaStoreListener;
import camera.callback.OrientationListener;
import camera.callback.PictureTokenListener;
import camera.callback.PreviewFlowListener;

import detection.DetectionView;
import camera.callback.SaveClickListener;
import camera.callback.ShowingChecker;
import camera.callback.TakePhotoListener;
import camera.callback.ThumbClickListener;
import camera.callback.UpdateEndListener;

import app.channel.CommonIntentParams;
import app.channel.ChannelType;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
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
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.docscan.R;
import com.hihonor.docscan.utils.ImageUtils;
import com.hihonor.docscan.utils.ThreadPoolExecutorUtil;
import com.hihonor.docscan.view.OverlayView;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.common.dialog.NoticeRotateDialogFragment;
import com.hihonor.lens.common.view.VerticalTextView;
import com.hihonor.lens.comp.adapter.CardScanSwitchBarLayout;
import com.hihonor.lens.comp.adapter.CardScanSwitchItem;
import com.hihonor.lens.comp.adapter.OnSwitchListener;
import com.hihonor.lens.comp.anim.CaptureImageAnimHelper;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.presenter.DocScanPresenter;
import com.hihonor.lens.comp.translate.ITranslateResComp;
import com.hihonor.lens.comp.view.IDocScanView;
import com.hihonor.lens.comp.widget.FilterCameraActionView;
import com.hihonor.lens.comp.widget.FilterTemplatesView;
import com.hihonor.lens.comp.widget.ModeCameraActionView;
import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.ModePageInfo;
import com.hihonor.lens.home.actionbar.CameraActionView;
import com.hihonor.lens.tableextract.activity.TablePreviewActivity;
import com.hihonor.lens.tableextract.presenter.TablePresenter;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Function;

/**
 * A single object acts as the page and as each of the callback interfaces below. onAttachPage
 * registers it with the host under most of these interface types, so the host can dispatch each
 * event by type to this instance.
 */
public class DocScanModePage implements HomePage, IDocScanView, ShowingChecker, TakePhotoListener,
    DetectionView, GalleryResultListener, MediaStoreListener, PreviewFlowListener, PictureTokenListener,
    OrientationListener, BackPressListener, ThumbClickListener, UpdateEndListener,
    ConfigurationListener, PreviewClickListener, ActivityResultListener, SaveClickListener {
    /**
     * Batch size used by onGalleryResult. For example, 60 picked images become three background
     * checks covering indexes 0–24, 25–49 and 50–59; the last batch is clipped by Math.min in
     * checkImageFileSupport.
     */
    private static final int SINGLE_CHECK_COUNT = 25;

    private static final String TAG =
        LogTagBuilder.build("HonorLens_DocScan_", DocScanModePage.class.getSimpleName());

    /**
     * Request path handed to CloudTableExtractor.init together with TIME_OUT, when a table-capable
     * page is created in onCreatePage.
     */
    private static final String CLOUD_PATH =
            "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/extract-sheet";

    /**
     * Timeout value passed unchanged to CloudTableExtractor.init; nothing else in this class reads
     * it.
     */
    private static final long TIME_OUT = 10000L;

    /**
     * Delay given to restoreExtractButtonDelayed when TablePreviewActivity is launched. The
     * failure paths restore the button with a delay of 0 instead.
     */
    private static final long TIME_DUMP_ACTIVITY = 600L;

    /**
     * Request code checked in onActivityResult on a table-only page: an OK result with this code
     * finishes the activity.
     */
    private static final int REQUEST_ABOUT_CODE = 100;

    /**
     * Request code used to start TablePreviewActivity. onActivityResult matches it to hand the
     * preview's result back to the caller of this activity.
     */
    private static final int REQUEST_TABLE_PREVIEW_CODE = 101;

    /**
     * Key-value store flag. Its default of true means the auto-shutter bubble hint may still be
     * shown. The bubble's dismiss listener writes false, and after that showAutoTip skips the
     * hint.
     */
    private static final String KEY_FIRST_ENTER = "is_first_enter";

    /**
     * Main-thread handler for thumbnail, tip, auto-shutter and capture-animation updates that may
     * be requested from background threads.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * A second main-looper handler, used only by the table flow (detection view and preview
     * launch).
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    private FragmentActivity mHomeActivity;

    private FrameLayout regulationZoneLayout;

    private FrameLayout viewFinderOverLayout;

    private ModeCameraActionView mModeActionView;

    private FilterCameraActionView mFilterActionView;

    private FilterTemplatesView mFilterTemplatesView;

    private CardScanSwitchBarLayout mSwitchBarLayout;

    private CameraActionView mBuildDotCameraAction;

    private CameraActionView mFlashActionView;

    private OverlayView overlayView;

    private String mTablePhotoTip;

    /**
     * The active capture mode. parseIntentForModePage sets it, switchScanModeView changes it, and
     * onPageActive(false) resets it to DOC on doc-capable pages. Preview frames, picture tokens,
     * back presses and save clicks branch on it.
     */
    private ModeType mCurModeType;

    private DocScanPresenter mDocScanPresenter;

    /**
     * Set by onPageActive. Many callbacks return early while it is false. Posted runnables check
     * it again because the page can become inactive before they run.
     */
    private boolean isActive;

    private TablePresenter mTablePresenter;

    /**
     * Which flows this page hosts. parseIntentForModePage sets it once in onCreatePage, and it
     * defaults to ALL_PAGE.
     */
    private ModePage mScanModePage;

    /**
     * Worker thread for cloud table extraction. getWorkHandler creates it on first use or after it
     * has died. It is quit on back from the crop view, on deactivation of table-capable pages, and
     * on detach.
     */
    private HandlerThread mTableExtractWorkThread = null;

    /**
     * Handler bound to the worker's looper. startTableExtract posts each extraction job here.
     */
    private Handler mTableExtractHandler = null;

    private PageViewHolder mPageViewHolder;

    private View modeNameLayout;

    private TextView modeName;

    private KeyguardManager keyguardManager;

    private ModePageService mModePageService;

    /**
     * Read from the intent for notepad or cross-device channels by parseTableExtractIntent, and
     * forwarded to TablePreviewActivity. It stays null for other channels.
     */
    private String mNotePadExcelUri;

    private ModePageInfo mModePageInfo;

    /**
     * Table type from the intent, defaulting to 0. It is forwarded to TablePreviewActivity.
     */
    private int mTableTypeReturn;

    /**
     * source_type from the intent, defaulting to -1. It is forwarded to TablePreviewActivity.
     */
    private int mSourceType;

    /**
     * Seconds from the start of the last successful extraction job to its response. For example,
     * 2500 ms becomes 2.5F. It is sent to the preview activity and to reports.
     */
    private float mExtractSuccessDuration;

    private String mPageName;

    /**
     * When true, the switch bar is kept hidden, and onNewIntent picks the mode from the new
     * intent's URI instead of the user switching modes.
     */
    private boolean forceSingleMode;

    private HnBubblePop hnBubblePop;

    /**
     * True while the doc discard dialog is open. onPreviewFlow passes false for auto-capture
     * during that time, so the auto shutter cannot fire behind the dialog.
     */
    private boolean isShowExitDialog;

    /**
     * Callbacks from the table crop preview UI. They tie its back, rotate, reset and extract
     * buttons to the worker thread, TablePresenter and the reports.
     */
    private final QuickPreviewUIHelper formSelectHelper = new QuickPreviewUIHelper(new QuickPreviewUIHelper.Listener() {
        @Override
        public void onBack() {
            // quit stops the worker's looper so any queued extraction job does not run. The button
            // is restored at once and the user is then asked to confirm discarding.
            if (mTableExtractWorkThread != null) {
                mTableExtractWorkThread.interrupt();
                mTableExtractWorkThread.quit();
            }
            formSelectHelper.restoreExtractButtonDelayed(0L);
            showTableConfirmExitDialog();
        }
        @Override
        public void onEditArea() {
        }
        @Override
        public void onRotate(Bitmap bitmap) {
            // The rotated bitmap replaces the presenter's bitmap, so later cropping and size
            // reports use the rotated image.
            mTablePresenter.setBitmap(bitmap);
            AutoRotator.reportDocOperationBtnClick(mHomeActivity, 0, 1, OperationType.ROTATE);
        }
        @Override
        public void onSelectAll() {
            AutoRotator.reportChangeImageAreaOperation(mHomeActivity, false, OperationType.RESET);
        }
        @Override
        public void onStartExtract(float[] corners) {
            AutoRotator.reportTableExtractBtnClick(mHomeActivity, BaseParams.buildParams(
                mHomeActivity, "DocScanModePage"));
            // Connectivity is checked before any work starts. When offline, a network dialog is
            // shown, the icons are re-enabled, and a net_error result with zero duration and zero
            // size-time is reported. No job is queued in that case.
            if (!CloudTableExtractor.isNetworkAvailable(mHomeActivity)) {
                NetworkSettingHelper.showNetworkDialog(
                    mHomeActivity, "tableExtract", true, getErrorDialogLauncher());
                formSelectHelper.postIconsEnabled();
                AutoRotator.reportCloudTableExtractResult(
                    mHomeActivity, "table_extract", 0L, mTablePresenter.getBitmapWidth(),
                    mTablePresenter.getBitmapHeight(), "bmp", "net_error", 0.0F);
                return;
            }
            // The busy state is shown before the job is posted, so the UI reflects the extraction
            // while the worker runs.
            formSelectHelper.postExtractingState();
            startTableExtract(mHomeActivity, corners);
        }
    });

    /**
     * Builds one switch-bar entry. The index matches getScanModeFromNum (0 for DOC, 1 for TABLE),
     * so the bar's onSwitchEnd index can be passed straight to switchMode.
     */
    private CardScanSwitchItem createSwitchItem(Context context, ModeType type) {
        int title = 0;
        int icon = 0;
        int index = 0;
        switch (type) {
            case DOC:
                title = R.string.docscan;
                icon = R.drawable.svg_doc_scan_mode;
                index = 0;
                break;
            case TABLE:
                title = R.string.table_extract;
                icon = R.drawable.svg_table_scan_mode;
                index = 1;
                break;
            default:
                break;
        }
        return new CardScanSwitchItem(index, context.getString(title), context.getDrawable(icon));
    }

    /**
     * Launcher taken from the host. Network dialogs receive it so they can open the feedback
     * screen.
     */
    public ActivityResultLauncher<Intent> getErrorDialogLauncher() {
        return mModePageService.getFeedbackLauncher();
    }

    @Override
    public void onAttachPage(FragmentActivity activity, ModePageService service) {
        // Stores the host, the activity and the two container layouts that later methods add views
        // to. onCreatePage and onPageActive depend on these fields, so this must run first.
        mHomeActivity = activity;
        mModePageService = service;
        mPageViewHolder = service.getPageViewHolder();
        regulationZoneLayout = service.getPageViewHolder().getRegulationZone();
        viewFinderOverLayout = service.getPageViewHolder().getViewFinderOverlay();
        mModePageService.registerListener(this, DetectionView.class);
        mModePageService.registerListener(this, ShowingChecker.class);
        mModePageService.registerListener(this, TakePhotoListener.class);
        mModePageService.registerListener(this, GalleryResultListener.class);
        mModePageService.registerListener(this, MediaStoreListener.class);
        mModePageService.registerListener(this, PreviewFlowListener.class);
        mModePageService.registerListener(this, PictureTokenListener.class);
        mModePageService.registerListener(this, OrientationListener.class);
        mModePageService.registerListener(this, BackPressListener.class);
        mModePageService.registerListener(this, ThumbClickListener.class);
        mModePageService.registerListener(this, UpdateEndListener.class);
        mModePageService.registerListener(this, ConfigurationListener.class);
        mModePageService.registerListener(this, ActivityResultListener.class);
        mModePageService.registerListener(this, SaveClickListener.class);
    }

    /**
     * Querying the gallery runs on the background executor. While the keyguard cannot be opened, a
     * null bitmap is passed, so a locked device shows no gallery image. The following
     * updataThumbBitmap(null, -1) posts a thumbnail reset, which is skipped on table-only pages.
     */
    public void getGalleryLatestImage() {
        if (!isActive) {
            return;
        }
        BackgroundExecutor.getExecutor().execute(new Task() {
            @Override
            public void run() {
                Bitmap latestImage = isKeyguardCanOpen() ? GalleryUtils.getLatestImage(mHomeActivity) : null;
                updataSaveIcon(latestImage, true, true, false);
                updataThumbBitmap(null, -1);
            }
        });
    }

    @Override
    public void getGalleryLatestImageDelayed(boolean delay) {
        // With delay true, the query is queued behind work already on the main looper. With false,
        // it runs at once on the calling thread.
        if (delay) {
            mUIHandler.post(this::getGalleryLatestImage);
        } else {
            getGalleryLatestImage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Doc-capable pages forward every result to the doc presenter. On a cross-device pad
        // channel in table mode, result code 1001 is also handed back to the caller and the
        // activity finishes.
        if (mScanModePage == ModePage.ALL_PAGE || mScanModePage == ModePage.DOC_PAGE) {
            mDocScanPresenter.onActivityResult(requestCode, resultCode, data);
            if (ChannelType.isCrossDevicePad(ChannelType.getChannel(mHomeActivity))
                    && mCurModeType == ModeType.TABLE && resultCode == 1001) {
                mHomeActivity.setResult(resultCode, data);
                mHomeActivity.finish();
            }
        }
        // A table-only page reacts only to RESULT_OK. A result from the table preview is relayed
        // to the caller, with the taskId copied from the launching intent on cross-device
        // channels. A result for REQUEST_ABOUT_CODE simply finishes the activity.
        if (mScanModePage == ModePage.TABLE_PAGE && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TABLE_PREVIEW_CODE) {
                if (ChannelType.isCrossDevice(ChannelType.getChannel(mHomeActivity))) {
                    data.putExtra("taskId", new IntentParams(mHomeActivity.getIntent())
                            .getString("taskId"));
                }
                mHomeActivity.setResult(resultCode, data);
                mHomeActivity.finish();
            } else if (requestCode == REQUEST_ABOUT_CODE) {
                mHomeActivity.finish();
            }
        }
    }

    @Override
    public void onClickThumb() {
        startPreviewActivity(false);
    }

    /**
     * The update is posted to the main thread and dropped if the page went inactive meanwhile or
     * is table-only. The presenter's picture flag becomes true when a bitmap is given, and false
     * for a reset.
     */
    @Override
    public void updataThumbBitmap(Bitmap bitmap, int count) {
        if (!isActive) {
            return;
        }
        mUIHandler.post(() -> {
            if (isActive && mScanModePage != ModePage.TABLE_PAGE) {
                mDocScanPresenter.updataPictureNum(bitmap != null);
                mModePageService.updateThumbnail(bitmap, count);
            }
        });
    }

    /**
     * On doc-capable pages, the save-area icon is left unchanged during a retake or on a
     * camera-style channel. Table-only pages always pass the bitmap through while the page is
     * active.
     */
    @Override
    public void updataSaveIcon(Bitmap bitmap, boolean isEnable, boolean isFromGallery, boolean isSaving) {
        if (!isActive) {
            return;
        }
        if (mScanModePage != ModePage.TABLE_PAGE && (mDocScanPresenter.isRetake()
                || ChannelType.isCameraStyleChannel(ChannelType.getChannel(mHomeActivity)))) {
            return;
        }
        if (!isActive) {
            return;
        }
        mModePageService.updateThumbnail(bitmap, isEnable, isFromGallery, isSaving);
    }

    /**
     * Shutter requests from auto-capture are posted to the main thread. The true argument is
     * passed to onShutterClick, while manual taps reach the host by other means.
     */
    @Override
    public void autoTakePhoto() {
        if (isActive) {
            mUIHandler.post(() -> mModePageService.onShutterClick(true));
        }
    }

    public void showTipNow(String tip) {
        mModePageService.showTipText(tip);
    }

    /**
     * After the thumbnail animation ends, the zoom bar is shown again, the filter strip is closed,
     * and the presenter is told.
     */
    @Override
    public void onUpdateEnd() {
        setZoomBarShow(true);
        setFilterTemplateViewShow(false);
        if (mDocScanPresenter != null) {
            mDocScanPresenter.onThumbAnimationEnd();
        }
    }

    /**
     * In table mode, the crop preview is re-laid out. A table-only page then only rebuilds its
     * title. Otherwise the strips are reset to orientation 0 and the bars are restored. modeName
     * is cleared first because setModeName returns early while a label exists.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (mCurModeType == ModeType.TABLE) {
            updateFormSelectUI();
            if (mScanModePage == ModePage.TABLE_PAGE) {
                modeName = null;
                setModeName(false);
                return;
            }
        }
        updateSwitchBarLayout(RotationConfig.ORIENTATION_0);
        setFilterTemplateViewShow(false);
        setZoomBarShow(true);
        setActionBarShow(true);
        if (hnBubblePop != null && hnBubblePop.isShowing()) {
            hnBubblePop.dismiss();
        }
        modeName = null;
        setModeName(mDocScanPresenter.isRetake());
    }

    /**
     * Resets the crop preview to orientation 0, but only while it is on screen.
     */
    public void updateFormSelectUI() {
        if (formSelectHelper.isPreviewShowing()) {
            formSelectHelper.applyOrientation(RotationConfig.ORIENTATION_0);
        }
    }

    /**
     * The toast text is chosen after toggling. For example, if auto mode was on, it is now off, so
     * the "off" string is shown and announced for accessibility.
     */
    @Override
    public void onModeActionClick() {
        mModeActionView.setAutoMode(!mModeActionView.isAutoMode(), true);
        String toastText = mHomeActivity.getString(R.string.auto_shutter_on);
        String descText = mHomeActivity.getString(R.string.auto_shutter_off);
        if (!mModeActionView.isAutoMode()) {
            toastText = descText;
        }
        mModePageService.showToast(toastText);
        mModeActionView.announceForAccessibility(toastText);
    }

    /**
     * On the combined page the zoom bar stays hidden whatever isShow says. Single-flow pages
     * follow the argument.
     */
    @Override
    public void setZoomBarShow(boolean isShow) {
        if (mScanModePage == ModePage.ALL_PAGE) {
            mModePageService.setZoomBarShow(false);
        } else {
            mModePageService.setZoomBarShow(isShow);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mDocScanPresenter != null) {
            mDocScanPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (mDocScanPresenter != null && mHomeActivity != null) {
            mDocScanPresenter.onRestoreInstanceState(mHomeActivity, savedInstanceState);
        }
    }

    private void setActionBarShow(boolean isShow) {
        ViewGroup actionBarView = mPageViewHolder.getActionBarView();
        actionBarView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The switch bar is visible exactly when the filter strip is hidden, unless forceSingleMode
     * keeps it gone. Nothing changes until the filter strip has been created.
     */
    private void setFilterTemplateViewShow(boolean isShow) {
        if (mFilterTemplatesView != null) {
            mFilterTemplatesView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (mSwitchBarLayout != null) {
                if (forceSingleMode) {
                    mSwitchBarLayout.setVisibility(View.GONE);
                } else {
                    mSwitchBarLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Activation builds the mode's views. Deactivation tears them down and resets the mode to DOC,
     * so the next activation starts in document mode with the doc camera actions.
     */
    @Override
    public void onPageActive(boolean isActive) {
        this.isActive = isActive;
        if (isActive) {
            if (mScanModePage == ModePage.ALL_PAGE || mScanModePage == ModePage.DOC_PAGE) {
                showAutoTip(RotationConfig.ORIENTATION_0);
                setModeName(mDocScanPresenter.isRetake());
                // Needs mFilterActionView, which onCreatePage created when it built the DOC camera
                // actions for a doc-capable page.
                initFilterTemplatesView();
                mDocScanPresenter.onPageActive(mHomeActivity, isActive);
                mDocScanPresenter.initFirstThumbnail();
                addViewFinderOverlayView();
                // The switch bar appears only on the combined page and not during a retake,
                // because the page can switch modes only then.
                if (!mDocScanPresenter.isRetake() && mScanModePage == ModePage.ALL_PAGE) {
                    initSwitchBarLayout();
                    attachViewToParent(mSwitchBarLayout, regulationZoneLayout);
                    if (forceSingleMode) {
                        mSwitchBarLayout.setVisibility(View.GONE);
                    }
                }
            }
            if (mScanModePage == ModePage.TABLE_PAGE) {
                setModeName(false);
                getGalleryLatestImage();
            }
            readAloudPageDesc();
        } else {
            if (hnBubblePop != null) {
                hnBubblePop.setVisibility(View.GONE);
            }
            mModePageService.setPreviewVisible(true);
            mModePageService.updateThumbnail(null, -1);
            if (mScanModePage == ModePage.ALL_PAGE || mScanModePage == ModePage.DOC_PAGE) {
                releaseFilterTemplatesView();
                releaseViewFinderOverlayView();
                if (mSwitchBarLayout != null) {
                    // The bar goes back to index 0 without animation before it is detached,
                    // matching the reset of mCurModeType to DOC below.
                    mSwitchBarLayout.setCurrentType(0, false);
                    detachViewFromParent(mSwitchBarLayout);
                }
                mCurModeType = ModeType.DOC;
                // The actions are rebuilt for DOC, because a page that was left in table mode
                // would otherwise keep the table action set.
                mModePageInfo.setCameraActions(getCameraActionView(mCurModeType));
                if (hnBubblePop != null && hnBubblePop.isShowing()) {
                    hnBubblePop.dismiss();
                }
            }
            // Table-capable pages drop the crop preview and stop the worker's looper. A new worker
            // is created by startTableExtract when needed.
            if (mScanModePage == ModePage.ALL_PAGE || mScanModePage == ModePage.TABLE_PAGE) {
                formSelectHelper.removePreview();
                if (mTableExtractWorkThread != null) {
                    mTableExtractWorkThread.quit();
                }
            }
        }
    }

    /**
     * In table mode, the gallery opens after unlock and 0 is returned. In doc mode with no
     * pictures, an image source is requested. Otherwise the pictures are added to the note pad or
     * the save preview opens. The picture count is read after that action and returned.
     */
    @Override
    public int onClickSave() {
        if (mScanModePage == ModePage.TABLE_PAGE || mCurModeType == ModeType.TABLE) {
            KeyguardUtils.runAfterUnlock(mHomeActivity, () -> {
                mModePageService.openGallery();
            });
        } else if (mDocScanPresenter != null) {
            if (mDocScanPresenter.getPictureNum() <= 0) {
                KeyguardUtils.runAfterUnlock(mHomeActivity, () -> {
                    mModePageService.requestImageSource(true, mDocScanPresenter.getScanCount());
                });
            } else {
                if (mDocScanPresenter.isAddNewToPreview()) {
                    mDocScanPresenter.saveToNotePad(true);
                } else {
                    updataSaveIcon(null, true, false, true);
                    startPreviewActivity(true);
                }
            }
            return mDocScanPresenter.getPictureNum();
        }
        return 0;
    }

    @Override
    public void onClickTakePhoto() {
        LensLogger.d(TAG, "onClickTakePhoto");
        // Only document mode marks a capture as in progress. Table mode relies on onPictureToken
        // alone.
        if (mDocScanPresenter != null && mCurModeType == ModeType.DOC) {
            mDocScanPresenter.setTakingPhoto(true);
        }
        setZoomBarShow(true);
        setActionBarShow(true);
        setFilterTemplateViewShow(false);
    }

    /**
     * True only while the table crop preview is shown; document mode never reports showing.
     */
    @Override
    public boolean isShowing() {
        if (mCurModeType == ModeType.TABLE) {
            return formSelectHelper.isPreviewShowing();
        }
        return false;
    }

    /**
     * A locked device drops any scanned pictures. With forceSingleMode, a doc-scan URI gives index
     * 1, which getScanModeFromNum maps to TABLE; any other URI gives 0, which maps to DOC.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (!isKeyguardCanOpen()) {
            if (mDocScanPresenter != null) {
                mDocScanPresenter.resetPicturesStatus();
            }
        }
        if (forceSingleMode) {
            int modeNum = DocScanUris.isDocScanUri(new IntentParams(intent).getData()) ? 1 : 0;
            switchMode(modeNum);
        }
    }

    /**
     * The gallery thumbnail is refreshed only when the doc flow has no captured pictures and is
     * not retaking, not on a camera-style channel and not adding to a preview. A table-only page
     * refreshes on every change.
     */
    @Override
    public void onMediaStoreChanged() {
        if ((mDocScanPresenter != null && mDocScanPresenter.getPictureNum() <= 0
                && !mDocScanPresenter.isRetake()
                && !ChannelType.isCameraStyleChannel(ChannelType.getChannel(mHomeActivity))
                && !mDocScanPresenter.isAddNewToPreview())
                || mScanModePage == ModePage.TABLE_PAGE) {
            getGalleryLatestImage();
        }
    }

    /**
     * With a null callback, this is a pure synchronous check. An unaccepted agreement answers
     * false at once. Missing permissions start an asynchronous request, return false now, and
     * answer through the callback later. A denied rationale finishes the activity unless the host
     * is in multi-page mode.
     */
    @Override
    public boolean canEnterMode(Function<Boolean, Boolean> callback) {
        boolean hasPermission = PermissionUtils.hasPermissions(mHomeActivity, necessaryPermissions());
        boolean agreed = AgreementManager.isAgreementAccepted(mHomeActivity);
        if (callback == null) {
            return hasPermission && agreed;
        }
        if (!agreed) {
            callback.apply(false);
            return false;
        }
        if (!hasPermission) {
            mModePageService.checkPermissions((isAllGranted, permissions, deniedForever) -> {
                if (isAllGranted) {
                    callback.apply(true);
                    return;
                }
                mModePageService.showPermissionRationale(isGranted -> {
                    callback.apply(isGranted);
                    if (!isGranted && !mModePageService.isMultiPageMode()) {
                        mHomeActivity.finish();
                    }
                }, permissions);
            }, necessaryPermissions());
            return false;
        }
        return true;
    }

    /**
     * Builds the request list: CAMERA first, then the extra permissions from PermissionUtils.
     */
    public String[] necessaryPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.addAll(Arrays.asList(PermissionUtils.getExtraPermissions()));
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * When scanned pictures would be lost, the answer is deferred to the discard dialog, which
     * calls back with true or false.
     */
    @Override
    public boolean canExitMode(@NonNull Function<Boolean, Boolean> callback) {
        if (mDocScanPresenter != null && mDocScanPresenter.isDiscardCurrentScannedDoc()) {
            showConfirmExitDialog(callback);
            return false;
        }
        return true;
    }

    /**
     * Frames go to doc detection only in DOC mode, while active and while no doc-to-table switch
     * is waiting for confirmation. Auto-capture needs auto mode and no open discard dialog.
     */
    @Override
    public void onPreviewFlow(Image image, int rotation) {
        if (mCurModeType == ModeType.DOC && !preSwitchTable && isActive) {
            mDocScanPresenter.detectPreviewFLow(mHomeActivity, image, mModeActionView.isAutoMode()
                    && !isShowExitDialog, rotation);
        }
    }

    @Override
    public void refreshOverlayView(
        float[] corners, int width, int height, int rotation) {
        if (overlayView != null) {
            overlayView.refreshView(corners, width, height, rotation);
        }
    }

    /**
     * Routes the captured frame to the presenter for the current mode and returns that presenter's
     * answer. It returns false when the mode is neither DOC nor TABLE.
     */
    @Override
    public boolean onPictureToken(float[] corners, Image image, int rotation) {
        boolean result = false;
        if (mCurModeType == ModeType.DOC) {
            result = mDocScanPresenter.takePicture(mHomeActivity, corners, image, rotation);
            LensLogger.d(TAG, "onPictureToken:isTakePictureEnable = " + result);
        } else if (mCurModeType == ModeType.TABLE) {
            LensLogger.d(TAG, "onPictureToken image " + image.getTimestamp());
            result = mTablePresenter.detectFromImage(mHomeActivity, image, rotation, corners);
        } else {
            LensLogger.w(TAG, "The current mode information is wrong: " + mCurModeType);
        }
        return result;
    }

    /**
     * Runs on the main thread. mapPoints rewrites screenShowDetections in place, from frame to
     * canvas coordinates, so the capture animation starts where the document appeared. The
     * animation is skipped when the overlay is gone or the bitmap is empty.
     */
    @Override
    public void showPreviewImage(
        Bitmap filterBitmap, float[] screenShowDetections, boolean isClickTakePictureView) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (overlayView == null || BitmapUtils2.isEmpty(filterBitmap)) {
                    LensLogger.w(TAG, "The exception occurred when previewing the image.");
                    return;
                }
                View targetView = mModePageService.getThumbNailView();
                FrameLayout previewView = mPageViewHolder.getPreviewLayout();
                overlayView.getFrameToCanvasMatrix().mapPoints(screenShowDetections);
                boolean result = CaptureImageAnimHelper.setAnimatorListener(mDocScanPresenter.getAnimatorListener())
                        .startAnimation(previewView, viewFinderOverLayout, targetView, filterBitmap,
                                isClickTakePictureView, screenShowDetections);
                LensLogger.d(TAG, "Animator:" + result);
            }
        });
    }

    @Override
    public void setTakePictureEnable(boolean enable) {
        mModePageService.setTakePictureEnable(enable);
    }

    /**
     * In table mode, the crop preview consumes back first. After that, a table-only page leaves
     * back to the host, while the combined page falls through to the doc checks. A discard or save
     * prompt consumes the press; otherwise false is returned.
     */
    @Override
    public boolean onBackPressed() {
        ScanActionUtils.reportBackPressed(mHomeActivity);
        if (mCurModeType == ModeType.TABLE) {
            if (formSelectHelper.handleBackPressed()) {
                AutoRotator.reportExitDocPreview(mHomeActivity, formSelectHelper.getBehaviour());
                return true;
            } else if (mScanModePage == ModePage.TABLE_PAGE) {
                return false;
            }
        }
        if (mDocScanPresenter.isShowConfirmExitDialog()) {
            showConfirmExitDialog(null);
            return true;
        } else if (mDocScanPresenter.isShowConfirmSaveDialog()) {
            showConfirmSaveDialog();
            return true;
        }
        return false;
    }

    /**
     * The list order gives the bar positions 0 and 1, which switchMode converts back into ModeType
     * values.
     */
    public List<CardScanSwitchItem> createSwitchItems(Context context) {
        List<CardScanSwitchItem> items = new ArrayList<>();
        items.add(createSwitchItem(context, ModeType.DOC));
        items.add(createSwitchItem(context, ModeType.TABLE));
        return items;
    }

    /**
     * With a callback, Discard resets the pictures and answers true, and Cancel answers false.
     * Without one, Discard finishes the activity. isShowExitDialog is set before show and cleared
     * by either button.
     */
    public void showConfirmExitDialog(Function<Boolean, Boolean> canExitCallback) {
        NoticeRotateDialogFragment optDialog = getNoticeRotateDialogFragment(R.string.cardscan_confirm_discard);
        optDialog.setOnPositiveOnclickListener((dialog, item) -> {
            isShowExitDialog = false;
            if (canExitCallback != null) {
                mDocScanPresenter.resetPicturesStatus();
                canExitCallback.apply(true);
            } else {
                mHomeActivity.finish();
            }
        });
        optDialog.setOnNegativeOnclickListener((dialog, item) -> {
            isShowExitDialog = false;
            if (canExitCallback != null) {
                canExitCallback.apply(false);
            }
        });
        isShowExitDialog = true;
        optDialog.show(mHomeActivity.getSupportFragmentManager(), optDialog.identityTag());
    }

    /**
     * Binding goes through the first registered IHomeComp. If none exists, ifPresent skips it and
     * the presenter stays unbound.
     */
    public void bindViewToPresenter(@NonNull Context context, @NonNull BasePresenter presenter) {
        CompManager.getFirstComp(IHomeComp.class).ifPresent(it -> it.bindViewToPresenter(context, presenter, this));
    }

    /**
     * Requires CAMERA, ACCESS_MEDIA_LOCATION and the extra permissions. showAutoTip uses it so the
     * bubble is not shown before permissions are granted.
     */
    private boolean hasPermission(Activity activity) {
        return PermissionUtils.hasPermissions(activity, new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_MEDIA_LOCATION
        }) && PermissionUtils.hasPermissions(activity, PermissionUtils.getExtraPermissions());
    }

    /**
     * Shows the auto-shutter hint bubble next to the mode action view, at most until it is first
     * dismissed. The bubble is inflated once and reused. Each call re-lays it out for the given
     * orientation.
     */
    @Override
    public void showAutoTip(int deviceOrientation) {
        if (mModeActionView == null) {
            return;
        }
        if (mHomeActivity == null || mHomeActivity.isDestroyed() || mHomeActivity.isFinishing()) {
            return;
        }
        if (!hasPermission(mHomeActivity)) {
            return;
        }
        if (isFirstShow(mModeActionView)) {
            if (hnBubblePop == null) {
                View view = LayoutInflater.from(mHomeActivity).inflate(R.layout.lyt_simple_bubble_text, null);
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
            // Posting to the anchor view delays the measurement until after layout, so
            // getGlobalVisibleRect returns real screen bounds.
            mModeActionView.post(new Runnable() {
                @Override
                public void run() {
                    if (hnBubblePop == null) {
                        return;
                    }
                    Rect rect = new Rect();
                    mModeActionView.getGlobalVisibleRect(rect);
                    VerticalTextView view = hnBubblePop.findViewById(R.id.tv_bubble_text);
                    initTextView(view, deviceOrientation, rect);
                    if (!hnBubblePop.isShowing()) {
                        hnBubblePop.show();
                    } else {
                        hnBubblePop.updateBubble();
                    }
                }
            });
            // Dismissing the bubble writes the flag false, so later isFirstShow calls return false
            // and the hint is skipped.
            hnBubblePop.setOnBubbleDismissListener(new HnBubblePop.OnBubbleDismissListener() {
                @Override
                public void onDismissed() {
                    MmkvStore.getInstance().putBoolean(
                        mHomeActivity, KEY_FIRST_ENTER, false);
                }
            });
        }
    }

    @Override
    public boolean isAutoMode() {
        if (mModeActionView == null) {
            return false;
        }
        return mModeActionView.isAutoMode();
    }

    /**
     * Passes 1 for a plain preview on a non-camera-style channel, and 2 for saving or for
     * camera-style channels. onGalleryResult passes 3 for images picked from the gallery.
     */
    @Override
    public void startPreviewActivity(boolean isSave) {
        int fromWhich = !isSave && !ChannelType.isCameraStyleChannel(ChannelType.getChannel(mHomeActivity)) ? 1 : 2;
        mDocScanPresenter.startPreviewActivity(mHomeActivity, isSave, fromWhich);
    }

    @Override
    public int getFilterType() {
        return mFilterActionView.getFilterType();
    }

    /**
     * Rebuilds the title label only while active, in single-page mode, and when no label exists;
     * callers clear modeName to force a rebuild. The close button stays visible only on a
     * camera-style channel outside retake. Otherwise it is hidden and the text is centred with no
     * margins.
     */
    @Override
    public void setModeName(boolean retake) {
        if (!isActive) {
            return;
        }
        if (modeName != null || isMultiPageMode()) {
            return;
        }
        // Any earlier label layout is removed first, so repeated rebuilds do not stack labels in
        // the container.
        mPageViewHolder.getModeNameContainer().removeView(modeNameLayout);
        modeNameLayout = View.inflate(mHomeActivity, R.layout.layout_lens_mode_name, null);
        mPageViewHolder.getModeNameContainer().addView(modeNameLayout);
        modeName = modeNameLayout.findViewById(R.id.app_name);
        String familyName = mHomeActivity.getString(R.string.magic_text_font_family_medium);
        Typeface typeFace = Typeface.create(familyName, Typeface.BOLD);
        modeName.setTypeface(typeFace);
        modeName.setText(mCurModeType == ModeType.DOC ? R.string.docscan : R.string.table_extract);
        boolean isCameraChanel = ChannelType.isCameraStyleChannel(ChannelType.getChannel(mHomeActivity));
        modeName.setTextColor(ScreenUtil.getColorRes(mHomeActivity, isCameraChanel
                ? R.color.white : R.color.magic_camera_activated));
        measureParamsForTextView(modeName);
        View closePageImage = modeNameLayout.findViewById(R.id.bt_close);
        closePageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mModePageService.onCloseClick();
                mHomeActivity.onBackPressed();
            }
        });
        if (retake || !isCameraChanel) {
            closePageImage.setVisibility(View.GONE);
            LinearLayout.LayoutParams modeNameParams =
                    (LinearLayout.LayoutParams) modeName.getLayoutParams();
            modeNameParams.setMarginStart(0);
            modeNameParams.setMarginEnd(0);
            modeName.setGravity(Gravity.CENTER);
            modeName.setLayoutParams(modeNameParams);
        }
    }

    /**
     * Phones keep the layout width. On other devices, the width is the upper-cased text width
     * capped at 60 dp. For example, 150 px of text at density 3 (cap 180 px) gives 150 px.
     */
    private void measureParamsForTextView(TextView modeTextView) {
        if (DeviceUtil2.isPhoneMode()) {
            return;
        }
        ViewGroup.LayoutParams modeNameParam = modeTextView.getLayoutParams();
        modeNameParam.width = Math.min((int) modeTextView.getPaint().measureText(
                modeTextView.getText().toString().toUpperCase(Locale.ENGLISH)),
                ScreenUtil.dpToPx(mHomeActivity, 60.0f));
        modeNameParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        modeTextView.setLayoutParams(modeNameParam);
        modeTextView.setGravity(Gravity.CENTER);
    }

    /**
     * Toggles the filter strip. isShown is read before the toggle, so the zoom bar is shown when
     * the strip was open and is now closing. After the toggle, the presenter's in-operation flag
     * and the dismiss countdown follow the strip's new visibility.
     */
    private void onFilterActionClick() {
        if (mFilterTemplatesView == null) {
            LensLogger.w(TAG, "The filters are error.");
            return;
        }
        setZoomBarShow(mFilterTemplatesView.isShown());
        setFilterTemplateViewShow(!mFilterTemplatesView.isShown());
        mDocScanPresenter.setInOperation(mFilterTemplatesView.isShown());
        if (mFilterTemplatesView.isShown()) {
            mFilterTemplatesView.startCountdownDismiss();
        }
        boolean isTablet = DeviceUtil2.isTablet();
        // On fold-screen and tablet devices, the action bar is also hidden while the strip is
        // open.
        if (DeviceUtil2.isFoldScreen() || isTablet) {
            setActionBarShow(!mFilterTemplatesView.isShown());
        }
    }

    @Override
    public void onOrientationChangedTo(int deviceOrientation) {
        // On phones, only 0 and 180 degrees rotate the title label. For example, 90 % 180 is 90,
        // so 90 is skipped.
        if (DeviceUtil2.isPhoneMode() && (deviceOrientation % 180 == 0)) {
            RotationAnimator.rotate(modeName, deviceOrientation, false);
        }
        // Table mode rotates the crop preview. A table-only page has no switch bar or bubble, so
        // it stops there.
        if (mCurModeType == ModeType.TABLE) {
            formSelectHelper.updateRotation(deviceOrientation);
            if (mScanModePage == ModePage.TABLE_PAGE) {
                return;
            }
        }
        updateSwitchBarLayout(deviceOrientation);
        showAutoTip(deviceOrientation);
    }

    private void updateSwitchBarLayout(int deviceOrientation) {
        if (mFilterTemplatesView != null) {
            mFilterTemplatesView.onOrientationChangedTo(deviceOrientation);
        }
        if (mSwitchBarLayout != null) {
            mSwitchBarLayout.onOrientationChangedTo(deviceOrientation);
        }
    }

    /**
     * The bubble's dismiss listener is removed before dismissing, so teardown does not write the
     * first-enter flag. The worker's looper is also quit.
     */
    @Override
    public void onDetachPage() {
        HomePage.super.onDetachPage();
        if (mTableExtractWorkThread != null) {
            mTableExtractWorkThread.quit();
        }
        if (hnBubblePop != null) {
            hnBubblePop.setOnBubbleDismissListener(null);
            hnBubblePop.setIsShowAnim(false);
            hnBubblePop.dismiss();
            hnBubblePop = null;
        }
    }

    /**
     * Creates the filter strip once per activation; releaseFilterTemplatesView clears it on
     * deactivation. It starts hidden, is selected to the filter action's current type, and is
     * added to the regulation zone.
     */
    private void initFilterTemplatesView() {
        if (mFilterTemplatesView == null) {
            mFilterTemplatesView = new FilterTemplatesView(mHomeActivity);
            mFilterTemplatesView.setOnSwitchListener(new FilterTemplatesView.OnFilterSwitchListener() {
                @Override
                public void onDismiss() {
                    // Closing the strip restores the zoom and action bars and clears the
                    // presenter's in-operation flag.
                    super.onDismiss();
                    setZoomBarShow(true);
                    mDocScanPresenter.setInOperation(false);
                    if (mFilterTemplatesView != null) {
                        setFilterTemplateViewShow(false);
                    }
                    setActionBarShow(true);
                }

                @Override
                public void onSwitchEnd(int currentType) {
                    super.onSwitchEnd(currentType);
                    // The chosen filter is copied into the action view, which getFilterType reads
                    // for captures. The countdown then restarts so the strip closes after a pause.
                    mFilterActionView.setFilterType(currentType);
                    mDocScanPresenter.setInOperation(false);
                    if (mFilterTemplatesView != null) {
                        mFilterTemplatesView.startCountdownDismiss();
                    }
                }
            });
            mFilterTemplatesView.initData(mFilterTemplatesView.createSwitchItems(mHomeActivity));
            mFilterTemplatesView.setCurrentType(mFilterActionView.getFilterType(), false);
            setFilterTemplateViewShow(false);
            regulationZoneLayout.addView(mFilterTemplatesView);
        }
    }

    /**
     * The overlay is reused across activations. It is removed from any current parent first
     * because a View can have only one parent, and addView rejects a child that already has one.
     */
    private void addViewFinderOverlayView() {
        if (overlayView == null) {
            overlayView = new OverlayView(mHomeActivity);
        }
        ViewParent parent = overlayView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(overlayView);
        }
        viewFinderOverLayout.addView(overlayView);
    }

    private void releaseFilterTemplatesView() {
        if (mFilterTemplatesView != null) {
            mFilterTemplatesView.stopCountdownDismiss();
            regulationZoneLayout.removeView(mFilterTemplatesView);
            mFilterTemplatesView = null;
        }
    }

    private void releaseViewFinderOverlayView() {
        if (overlayView != null) {
            viewFinderOverLayout.removeView(overlayView);
            overlayView = null;
        }
    }

    /**
     * Builds the action list in the order mode, flash, filter, more. TABLE leaves out the mode and
     * filter actions. Each view is created once and reused, so auto mode and filter type survive
     * mode switches.
     */
    private List<CameraActionView> getCameraActionView(ModeType modeType) {
        List<CameraActionView> actions = new ArrayList<>();
        if (modeType == ModeType.DOC) {
            if (mModeActionView == null) {
                mModeActionView = new ModeCameraActionView(mHomeActivity);
                mModeActionView.setOnClickListener(view -> onModeActionClick());
            }
            actions.add(mModeActionView);
        }
        if (mModePageService.hasFlashAction()) {
            if (mFlashActionView == null) {
                mFlashActionView = mModePageService.createFlashAction(mPageName);
            }
            actions.add(mFlashActionView);
        }
        if (modeType == ModeType.DOC) {
            if (mFilterActionView == null) {
                mFilterActionView = new FilterCameraActionView(mHomeActivity);
                mFilterActionView.setOnClickListener((v) -> onFilterActionClick());
            }
            actions.add(mFilterActionView);
        }
        // The more action is added only when DeviceInfo.isNotChinaRegion() returns false.
        if (!DeviceInfo.isNotChinaRegion()) {
            if (mBuildDotCameraAction == null) {
                mBuildDotCameraAction = mModePageService.createMoreAction(mPageName);
            }
            actions.add(mBuildDotCameraAction);
        }
        return actions;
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
     * The intent is parsed first because every later step depends on mScanModePage. Doc-capable
     * pages get the doc presenter and a locked mode. Table-capable pages get the table presenter
     * and the cloud client. A table-only page hides the thumbnail and shows its tip at once.
     */
    @Override
    public void onCreatePage(ModePageInfo modePageInfo) {
        mModePageInfo = modePageInfo;
        parseIntentForModePage();
        if (mScanModePage == ModePage.ALL_PAGE || mScanModePage == ModePage.DOC_PAGE) {
            mDocScanPresenter = new DocScanPresenter(mHomeActivity);
            bindViewToPresenter(mHomeActivity, mDocScanPresenter);
            mDocScanPresenter.parseIntent(mHomeActivity);
            modePageInfo.setLocked(true);
        }
        if (mScanModePage == ModePage.ALL_PAGE) {
            modePageInfo.setPreviewVisible(false);
        }
        // On a table-only page the doc presenter is null, so the condition holds and the first
        // branch runs.
        if (!(mDocScanPresenter != null && mDocScanPresenter.isRetake())) {
            modePageInfo.setThumbnailVisibility(0);
            // The save area's visibility depends on whether the channel is camera-style, while the
            // thumbnail uses 0 in both cases.
            if (ChannelType.isCameraStyleChannel(ChannelType.getChannel(mHomeActivity))) {
                modePageInfo.setSaveAreaVisibility(4);
            } else {
                modePageInfo.setSaveAreaVisibility(0);
            }
        } else {
            modePageInfo.setThumbnailVisibility(4);
            modePageInfo.setSaveAreaVisibility(4);
        }
        mPageName = mHomeActivity.getString(R.string.docscan);
        modePageInfo.setPageName(mPageName);
        modePageInfo.setCameraActions(getCameraActionView(mCurModeType));
        LensLogger.d(TAG, "setUpPage DocScanModePage："
                + CommonIntentParams.getOuterCallingPkgFromIntent(mHomeActivity.getIntent()));
        if (mScanModePage == ModePage.ALL_PAGE || mScanModePage == ModePage.TABLE_PAGE) {
            mTablePresenter = new TablePresenter(mHomeActivity);
            bindViewToPresenter(mHomeActivity, mTablePresenter);
            CloudTableExtractor.init(mHomeActivity.getApplicationContext(), CLOUD_PATH, TIME_OUT);
            mTablePhotoTip = mHomeActivity.getString(R.string.table_extract_photo_content);
            parseTableExtractIntent();
            if (mScanModePage == ModePage.TABLE_PAGE) {
                modePageInfo.setThumbnailVisibility(4);
                showTipNow(mTablePhotoTip);
            }
        }
    }

    /**
     * Reports the overlay layout's current size, which is 0×0 before that layout has been
     * measured.
     */
    @Override
    public Size getCameraViewSize() {
        return new Size(viewFinderOverLayout.getWidth(), viewFinderOverLayout.getHeight());
    }

    /**
     * The first call builds the bar and wires onSwitchEnd to switchMode. It also picks the
     * starting mode from the launch URI: path /doc_scan with mode_type=1 starts in table mode, and
     * any other URI starts in document mode. Later activations only reset the bar to orientation
     * 0.
     */
    private void initSwitchBarLayout() {
        if (mSwitchBarLayout == null) {
            mSwitchBarLayout = new CardScanSwitchBarLayout(mHomeActivity);
            mSwitchBarLayout.setTipsTextMaxWidth(ScreenUtil.getScreenWidth(mHomeActivity));
            mSwitchBarLayout.setOnSwitchListener(new OnSwitchListener() {
                @Override
                public void onSwitch(int index) {
                }

                @Override
                public void onSwitchEnd(int index) {
                    switchMode(index);
                }
            });
            mSwitchBarLayout.initData(createSwitchItems(mHomeActivity));
            Uri uri = mHomeActivity.getIntent().getData();
            String type = null;
            String modeType = null;
            if (uri != null) {
                type = uri.getEncodedPath();
                modeType = uri.getQueryParameter("mode_type");
            }
            if (TextUtils.equals(type, "/doc_scan") && TextUtils.equals(
                modeType, "1")) {
                mSwitchBarLayout.setCurrentType(1, false);
                switchScanModeView(ModeType.TABLE);
            } else {
                mSwitchBarLayout.setCurrentType(0, false);
            }
        } else {
            mSwitchBarLayout.onOrientationChangedTo(RotationConfig.ORIENTATION_0, false);
        }
    }

    /**
     * Table mode validates the single picked URI and passes it to TablePresenter. Document mode
     * checks all picked URIs in parallel batches before previewing or appending them. Every path
     * returns true.
     */
    @Override
    public boolean onGalleryResult(ActivityResult activityResult) {
        int errorMsgFlag = 0;
        if (mCurModeType == ModeType.TABLE) {
            // Nothing is picked, or no table presenter exists, so the result is ignored.
            if (activityResult.getData() == null || activityResult.getData().getData() == null) {
                return true;
            }
            if (mTablePresenter == null) {
                return true;
            }
            final Uri uri = activityResult.getData().getData();
            errorMsgFlag = ImageUtils.isImageFileNormal(mHomeActivity, uri);
            // A non-zero flag from isImageFileNormal means the image is rejected; showErrorTips
            // chooses the toast.
            if (errorMsgFlag != 0) {
                showErrorTips(errorMsgFlag);
                return true;
            }
            mTablePresenter.detectFromUri(mHomeActivity, uri);
        } else {
           long startTime = System.currentTimeMillis();
           final List<Uri> imageUris = GalleryUtils.getImageUris(activityResult.getData());
           List<Future<Boolean>> fResults = new ArrayList<>();
           for (int i = 0; i < imageUris.size(); i += SINGLE_CHECK_COUNT) {
                Future<Boolean> future = checkImageFileSupport(imageUris, i, SINGLE_CHECK_COUNT);
                fResults.add(future);
            }
            boolean isAllSupported = true;
            try {
                // get blocks this thread until each batch finishes. The loop stops at the first
                // failing batch, but batches already submitted keep running.
                for (Future<Boolean> fResult : fResults) {
                    if (!fResult.get()) {
                        isAllSupported = false;
                        break;
                    }
                }
                if (!isAllSupported) {
                   LensLogger.w(TAG, "onGalleryResult have not support file");
                   new ToastBuilder(mHomeActivity).show(R.string.contains_not_support_image);
                   return true;
                }
            } catch (ExecutionException exception) {
                LensLogger.w(TAG, "onGalleryResult ExecutionException " + exception.getMessage());
                new ToastBuilder(mHomeActivity).show(R.string.contains_not_support_image);
                return true;
            } catch (InterruptedException exception) {
                LensLogger.w(TAG, "onGalleryResult InterruptedException " + exception.getMessage());
                new ToastBuilder(mHomeActivity).show(R.string.contains_not_support_image);
                return true;
            }
            long endTime = System.currentTimeMillis();
            LensLogger.d(TAG, "onGalleryResult checkImageFileSupport cost time " + (endTime - startTime));
            // Picked images are appended to the note pad when adding to a preview. Otherwise the
            // preview opens with fromWhich 3 and the picked count.
            if (mDocScanPresenter.isAddNewToPreview()) {
                mDocScanPresenter.saveToNotePad(true, imageUris);
            } else {
                mDocScanPresenter.startPreviewActivity(mHomeActivity, false, imageUris,
                    imageUris.size(), 3);
            }
        }
        return true;
    }

    /**
     * Checks indexes from start up to min(start + checkCount, size) on a pooled thread. It returns
     * false at the first unsupported file and true otherwise.
     */
    private Future<Boolean> checkImageFileSupport(List<Uri> imageUris, int start, int checkCount) {
        return ThreadPoolExecutorUtil.getInstance().executorCacheService().submit(() -> {
            boolean isSupported = true;
            int stopIndex = Math.min(start + checkCount, imageUris.size());
            for (int startIndex = start; startIndex < stopIndex; startIndex++) {
                isSupported =
                    ImageUtils.isImageFileSupport(mHomeActivity, imageUris.get(startIndex));
                if (!isSupported) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Maps codes 1–3 to the gallery toasts supplied by the translate component. Any other code, or
     * a missing component, shows nothing.
     */
    private void showErrorTips(int code) {
        ITranslateResComp translateResComp =
                CompManager.getFirstComp(ITranslateResComp.class).orElse(null);
        if (translateResComp == null) {
            LensLogger.w(TAG, "translateResComp == null ");
            return;
        }
        switch (code) {
            case 1:
                new ToastBuilder(mHomeActivity).show(translateResComp.getGalleryFetchBigResId());
                break;
            case 2:
                new ToastBuilder(mHomeActivity).show(translateResComp.getGalleryFetchSmallResId());
                break;
            case 3:
                new ToastBuilder(mHomeActivity).show(translateResComp.getGalleryFetchErrorResId());
                break;
            default:
                break;
        }
    }

    /**
     * Sets the hint text and places the bubble around the anchor rectangle for the given
     * orientation. On a tablet in landscape, 90 is added mod 360; for example, 270 becomes 0.
     */
    private void initTextView(VerticalTextView verticalTextView, int deviceOrientation, Rect anchorRect) {
        verticalTextView.setText(R.string.mode_switch_hint);
        if (DeviceUtil2.isTablet() && DeviceUtil2.isLandscape(mHomeActivity.getApplicationContext())) {
            deviceOrientation += 90;
            deviceOrientation %= 360;
        }
        // 0 and 180 keep the text horizontal; any other value makes it vertical.
        if (deviceOrientation == 0 || deviceOrientation == 180) {
            verticalTextView.setVertical(false);
        } else {
            verticalTextView.setVertical(true);
        }
        // Phones always point the arrow up from below the anchor's centre and flip the text for 90
        // and 180. Other devices place the arrow on a different side for each right angle.
        if (DeviceUtil2.isPhoneMode()) {
            hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.TOP);
            hnBubblePop.setAnchorLocation((anchorRect.left + anchorRect.right) / 2, anchorRect.bottom);
            if (deviceOrientation == 90 || deviceOrientation == 180) {
                verticalTextView.setRotation(180);
            } else {
                verticalTextView.setRotation(0);
            }
        } else {
            verticalTextView.setRotation(0);
            if (deviceOrientation == 90) {
                hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
                verticalTextView.setRotation(180);
                hnBubblePop.setAnchorLocation((anchorRect.left + anchorRect.right) / 2, anchorRect.top);
            } else if (deviceOrientation == 180) {
                hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.RIGHT);
                verticalTextView.setRotation(180);
                hnBubblePop.setAnchorLocation(anchorRect.left, (anchorRect.top + anchorRect.bottom) / 2);
            } else if (deviceOrientation == 270) {
                hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.TOP);
                hnBubblePop.setAnchorLocation((anchorRect.left + anchorRect.right) / 2, anchorRect.bottom);
            } else if (deviceOrientation == 0) {
                hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.LEFT);
                hnBubblePop.setAnchorLocation(anchorRect.right, (anchorRect.top + anchorRect.bottom) / 2);
            } else {
                LensLogger.i(TAG, "not ORIENTATION_90 or ORIENTATION_180");
            }
        }
    }

    /**
     * Reads the flag with a default of true, so a fresh install shows the hint.
     */
    private boolean isFirstShow(View view) {
        return MmkvStore.getInstance().getBoolean(view.getContext(), KEY_FIRST_ENTER, true);
    }

    /**
     * Does nothing when the index maps to the current mode. Otherwise it switches the views and
     * reports the new mode's ordinal, 0 for DOC or 1 for TABLE.
     */
    private void switchMode(int index) {
        ModeType type = getScanModeFromNum(index);
        if (type == mCurModeType) {
            return;
        }
        switchScanModeView(type);
        mModePageService.reportModeTypeChange(type.ordinal(), OperationType.CLK);
    }

    /**
     * Maps 0 to DOC and 1 to TABLE. Any other number is logged and treated as DOC.
     */
    private ModeType getScanModeFromNum(int scanModeNum) {
        ModeType result = null;
        switch (scanModeNum) {
            case 0:
                result = ModeType.DOC;
                break;
            case 1:
                result = ModeType.TABLE;
                break;
            default:
                LensLogger.w("TAG", "scanModeNum is error: " + scanModeNum);
                result = ModeType.DOC;
                break;
        }
        return result;
    }

    /**
     * Changes only the action bar and the overlay; mCurModeType is left to the caller. The doc
     * overlay is removed for table mode and the table tip is shown.
     */
    private void switchModeViewOnly(ModeType type) {
        mModePageInfo.setCameraActions(getCameraActionView(type));
        mModePageService.refreshActionList();
        if (type == ModeType.DOC) {
            addViewFinderOverlayView();
        }
        if (type == ModeType.TABLE) {
            showTip(mTablePhotoTip);
            releaseViewFinderOverlayView();
        }
    }

    /**
     * True while a doc-to-table switch waits on the discard dialog. During that time onPreviewFlow
     * skips detection even though the table views are already shown.
     */
    private boolean preSwitchTable;

    /**
     * The views change first. When leaving DOC for TABLE would lose scanned pictures, the mode
     * change waits for the dialog: Discard commits it, and Cancel restores the doc views and bar
     * index 0. Committing resets the pictures and reloads the first thumbnail.
     */
    private void switchScanModeView(final ModeType type) {
        switchModeViewOnly(type);
        if (mCurModeType == ModeType.DOC && type == ModeType.TABLE && mDocScanPresenter.isDiscardCurrentScannedDoc()) {
            preSwitchTable = true;
            showConfirmExitDialog(isOk -> {
                preSwitchTable = false;
                if (isOk) {
                    mCurModeType = type;
                    mDocScanPresenter.resetPicturesStatus();
                    mDocScanPresenter.initFirstThumbnail();
                } else {
                    switchModeViewOnly(ModeType.DOC);
                    mSwitchBarLayout.setCurrentType(0, false);
                }
                return null;
            });
        } else {
            mCurModeType = type;
            mDocScanPresenter.resetPicturesStatus();
            mDocScanPresenter.initFirstThumbnail();
        }
    }

    /**
     * Tapping the preview restores the same bar state as a shutter tap: zoom and action bars
     * visible and the filter strip closed.
     */
    @Override
    public void onPreviewClick() {
        setZoomBarShow(true);
        setActionBarShow(true);
        setFilterTemplateViewShow(false);
    }

    /**
     * Without an activity this answers true. The KeyguardManager is looked up once and cached for
     * later calls.
     */
    private boolean isKeyguardCanOpen() {
        if (mHomeActivity == null) {
            LensLogger.w(TAG, "isKeyguardCanOpen mHomeActivity is null return true");
            return true;
        }
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) mHomeActivity.getSystemService(Context.KEYGUARD_SERVICE);
        }
        return KeyguardUtils.canOpen(keyguardManager);
    }

    /**
     * source_type defaults to -1. The notepad table URI and the return table type (default 0) are
     * read only for notepad or cross-device channels.
     */
    private void parseTableExtractIntent() {
        IntentParams intentParams = new IntentParams(mHomeActivity.getIntent());
        mSourceType = intentParams.getInt("source_type", -1);
        final String channel = ChannelType.getChannel(intentParams);
        if (ChannelType.isNotePad(channel) || ChannelType.isCrossDevice(channel)) {
            mNotePadExcelUri = intentParams.getString("tableUri");
            mTableTypeReturn = intentParams.getInt("tableType", 0);
            LensLogger.i(TAG, "Notepad uri: " + mNotePadExcelUri);
        }
    }

    /**
     * The assignment inside the condition runs only when supportModeList is non-empty. An extra of
     * true ends there. If it is false and the intent has a data URI, an absent or empty query
     * parameter gives true, and "false" gives false. If the list is empty, the field keeps its
     * earlier value.
     */
    private void parseForceSingModeIntent(IntentParams params) {
        List<String> supportModeList = params.getStringList("supportModeList");
        if (ListUtils.isNotEmpty(supportModeList) && !(forceSingleMode = params.getBoolean("forceSingleMode", false))
                && params.getData() != null) {
            String forceSingleText = params.getData().getQueryParameter("forceSingleMode");
            if (TextUtils.isEmpty(forceSingleText)) {
                forceSingleMode = true;
            } else {
                forceSingleMode = Boolean.parseBoolean(forceSingleText);
            }
        }
    }

    /**
     * Defaults to the combined page in DOC mode. Cross-device pad channels keep those defaults
     * without reading extras. scanMode DOC_SCAN picks the doc page. Otherwise the first
     * supportModeList entry picks the table or doc page, and any other name keeps the combined
     * page.
     */
    private void parseIntentForModePage() {
        mScanModePage = ModePage.ALL_PAGE;
        mCurModeType = ModeType.DOC;
        String currentChannel = ChannelType.getChannel(mHomeActivity);
        if (ChannelType.isCrossDevicePad(currentChannel)) {
            return;
        }
        IntentParams intentParams = new IntentParams(mHomeActivity.getIntent());
        String scanMode = intentParams.getString("scanMode");
        parseForceSingModeIntent(intentParams);
        if ("DOC_SCAN".equals(scanMode)) {
            mScanModePage = ModePage.DOC_PAGE;
            mCurModeType = ModeType.DOC;
        } else {
            ArrayList<String> supportModeList = intentParams.getStringList("supportModeList");
            if (supportModeList == null || supportModeList.isEmpty() || supportModeList.get(0) == null) {
                return;
            }
            String classSimpleName = supportModeList.get(0);
            if (TextUtils.equals(classSimpleName, "TableExtractModePage")) {
                mScanModePage = ModePage.TABLE_PAGE;
                mCurModeType = ModeType.TABLE;
            } else if (TextUtils.equals(classSimpleName, "DocScanModePage")) {
                mScanModePage = ModePage.DOC_PAGE;
                mCurModeType = ModeType.DOC;
            }
        }
    }

    @Override
    public void showToast(String msg) {
        mModePageService.showToast(msg);
    }

    /**
     * Returns an empty string instead of throwing when the resource id is unknown.
     */
    public String getString(int resId) {
        try {
            return mHomeActivity.getString(resId);
        } catch (Resources.NotFoundException exception) {
            LensLogger.e(TAG, "invalid resource id");
            return "";
        }
    }

    /**
     * Posted to the main thread and dropped if the page is inactive by the time it runs.
     */
    @Override
    public void showTip(String tip) {
        mUIHandler.post(() -> {
            if (isActive) {
                mModePageService.showTip(tip);
            } else {
                LensLogger.w(TAG, "showTip cancel isActive false");
            }
        });
    }

    @Override
    public void hideTip() {
        mModePageService.hideTips();
    }

    @Override
    public void finishActivity() {
        // Finishes with RESULT_OK and an empty result intent.
        Intent resultIntent = new Intent();
        mHomeActivity.setResult(Activity.RESULT_OK, resultIntent);
        mHomeActivity.finish();
    }

    @Override
    public void finishActivity(int resultCode, Intent resultIntent) {
        mHomeActivity.setResult(resultCode, resultIntent);
        mHomeActivity.finish();
    }

    /**
     * Called from the worker thread, so the launch is posted to the main thread. The preview gets
     * the table string, notepad URI, duration, source and table type, plus a flag set when
     * launched from the combined page. Its result returns through onActivityResult with
     * REQUEST_TABLE_PREVIEW_CODE.
     */
    private void startTablePreviewActivity(String tableString) {
        uiHandler.post(() -> {
            formSelectHelper.restoreExtractButtonDelayed(TIME_DUMP_ACTIVITY);
            Intent intent = new Intent();
            intent.putExtra("response_table_string", tableString);
            intent.putExtra("notePadExcelUri", mNotePadExcelUri);
            intent.putExtra("extractSuccessDuration", mExtractSuccessDuration);
            intent.putExtra("source_type", mSourceType);
            intent.putExtra("tableType", mTableTypeReturn);
            intent.putExtra("key_lens_home", mScanModePage == ModePage.ALL_PAGE);
            intent.setClass(mHomeActivity, TablePreviewActivity.class);
            CommonIntentParams.copyActivityParams(mHomeActivity, intent);
            mHomeActivity.startActivityForResult(intent, REQUEST_TABLE_PREVIEW_CODE);
        });
    }

    /**
     * Posted to the main thread. It stops and hides the camera preview, shows the crop UI over the
     * preview layout, and re-enables the shutter.
     */
    @Override
    public void showDetectionView(Bitmap bitmap, float[] corners) {
        uiHandler.post(() -> {
            hidePreview();
            formSelectHelper.show(mPageViewHolder.getPreviewLayout(), bitmap, corners);
            mModePageService.setTakePictureEnable(true);
        });
    }

    /**
     * Undoes showDetectionView on the calling thread without posting: the crop UI is removed and
     * the preview is restarted.
     */
    @Override
    public void removeDetectionView() {
        formSelectHelper.removePreview();
        showPreview();
        mModePageService.setTakePictureEnable(true);
    }

    private void hidePreview() {
        mModePageService.stopPreview();
        mModePageService.setPreviewVisible(false);
    }

    private void showPreview() {
        mModePageService.setPreviewVisible(true);
        mModePageService.restartPreview();
    }

    /**
     * Reports only the three failure kinds, passing the elapsed milliseconds as both the duration
     * and the last argument. SUCCESS and any other value report nothing here.
     */
    private void handleCloudResult(CloudTableExtractor.ExtractResult cloudResultCode, long duration) {
        switch (cloudResultCode) {
            case TIMEOUT_ERROR:
                AutoRotator.reportCloudTableExtractResult(
                    mHomeActivity, "table_extract", duration, mTablePresenter.getBitmapWidth(),
                    mTablePresenter.getBitmapHeight(), "bmp", "timeout_error",
                    duration);
                break;
            case OTHER_ERROR:
                AutoRotator.reportCloudTableExtractResult(
                    mHomeActivity, "table_extract", duration, mTablePresenter.getBitmapWidth(),
                    mTablePresenter.getBitmapHeight(), "bmp", "other_error", duration);
                break;
            case INTERRUPT_ERROR:
                AutoRotator.reportCloudTableExtractResult(
                    mHomeActivity, "table_extract", duration, mTablePresenter.getBitmapWidth(),
                    mTablePresenter.getBitmapHeight(), "bmp", "interrupt_error",
                    duration);
                break;
            default:
                break;
        }
    }

    /**
     * For the user type checked by isUserTypeThree, the whole temp directory is cleared. Otherwise
     * only this file is deleted, and a failed delete is just logged.
     */
    private void deleteTempFile(File tempFile) {
        if (DeviceInfo.isUserTypeThree()) {
            BitmapFileWriter.clearTempDir(mHomeActivity);
        } else if (!tempFile.delete()) {
            LensLogger.w(TAG, "delete table temp file failed");
        }
    }

    /**
     * The worker crops the detected area into a temp file, uploads it, and deletes the file right
     * after the request returns. A failure shows a hint or network error, restores the button and
     * reports. On success, the response is either flagged as unrecognised or opens the table
     * preview. The icons are re-enabled at the end.
     */
    private void startTableExtract(Context context, float[] corners) {
        // The || short-circuits, so isAlive is only read once a handler exists, and the handler is
        // only set after its thread has been created. A thread stopped by quit fails isAlive and
        // is replaced.
        if (mTableExtractHandler == null || !mTableExtractWorkThread.isAlive()) {
            LensLogger.d(TAG, "getWorkHandler");
            getWorkHandler();
        }
        // Invalid corners end the attempt before any job is posted, undoing the busy state set by
        // onStartExtract.
        if (CornerUtils.isInvalid(corners)) {
            formSelectHelper.restoreExtractButtonDelayed(0L);
            formSelectHelper.postIconsEnabled();
            return;
        }
        mTableExtractHandler.post(() -> {
            formSelectHelper.postIconUpdates();
            long stTime = System.currentTimeMillis();
            File tempFile = BitmapFileWriter.createTempFile(mHomeActivity);
            mTablePresenter.saveResult(context, tempFile, corners);
            List<File> fileList = new ArrayList<>();
            fileList.add(tempFile);
            Optional<IntelligentAccessResponse> optResponse =
                    CloudTableExtractor.requestExtract(context, "", fileList);
            deleteTempFile(tempFile);
            CloudTableExtractor.ExtractResult cloudResultCode =
                    CloudTableExtractor.parseResult(context, optResponse.orElse(null));
            if (cloudResultCode != CloudTableExtractor.ExtractResult.SUCCESS) {
                if (cloudResultCode == CloudTableExtractor.ExtractResult.TIMEOUT_ERROR) {
                    formSelectHelper.showHint(context.getString(R.string.network_instability));
                } else if (cloudResultCode == CloudTableExtractor.ExtractResult.OTHER_ERROR) {
                    NetworkSettingHelper.showNetworkError(mHomeActivity, "tableExtract", true, false);
                }
                formSelectHelper.restoreExtractButtonDelayed(0L);
                handleCloudResult(cloudResultCode, System.currentTimeMillis() - stTime);
                formSelectHelper.postIconsEnabled();
                return;
            }
            // This local holds the end timestamp, not a length. For example, stTime 1000 and
            // duration 3500 give 2500 ms, or 2.5 seconds.
            long duration = System.currentTimeMillis();
            mExtractSuccessDuration = (float) (duration - stTime) / 1000;
            LensLogger.d(TAG, "extract success duration: " + mExtractSuccessDuration);
            optResponse.ifPresent(response -> {
                long extractTime = duration - stTime;
                if (TableResponseUtils.isContentNotRecognized(response.getResponseBody())) {
                    formSelectHelper.restoreExtractButtonDelayed(0L);
                    formSelectHelper.showHint(mHomeActivity.getString(R.string.content_not_recognized));
                    AutoRotator.reportCloudTableExtractResult(mHomeActivity, "table_extract", extractTime,
                            mTablePresenter.getBitmapWidth(), mTablePresenter.getBitmapHeight(),
                            "bmp", "content_not_recognized", mExtractSuccessDuration);
                } else {
                    AutoRotator.reportCloudTableExtractResult(mHomeActivity, "table_extract", extractTime,
                            mTablePresenter.getBitmapWidth(), mTablePresenter.getBitmapHeight(),
                            "bmp", "success", mExtractSuccessDuration);
                    startTablePreviewActivity(response.getResponseBody());
                }
            });
            formSelectHelper.postIconsEnabled();
        });
    }

    /**
     * Asks before dropping the table crop. Images loaded from a URI use a different message.
     * Discard clears the detection and reports the exit. Cancel has no listener, so the crop
     * stays.
     */
    private void showTableConfirmExitDialog() {
        NoticeRotateDialogFragment optDialog;
        if (mTablePresenter != null && mTablePresenter.isFromUri()) {
            optDialog = getNoticeRotateDialogFragment(R.string.discard_export_content);
        } else {
            optDialog = getNoticeRotateDialogFragment(R.string.cardscan_confirm_discard);
        }
        optDialog.setOnPositiveOnclickListener((dialog, item) -> {
            if (mTablePresenter != null) {
                mTablePresenter.clearDetection();
            }
            AutoRotator.reportExitDocPreview(mHomeActivity, formSelectHelper.getBehaviour());
        });
        optDialog.show(mHomeActivity.getSupportFragmentManager(), optDialog.identityTag());
    }

    /**
     * Discard finishes the activity without saving; Cancel leaves everything as it is.
     */
    public void showConfirmSaveDialog() {
        NoticeRotateDialogFragment optDialog = getNoticeRotateDialogFragment(R.string.cardscan_confirm_discard);
        optDialog.setOnPositiveOnclickListener((dialog, item) -> {
            mHomeActivity.finish();
        });
        optDialog.show(mHomeActivity.getSupportFragmentManager(), optDialog.identityTag());
    }

    /**
     * Builds a Discard/Cancel dialog showing the given string resource as its message, with
     * warning colours on both buttons.
     */
    private NoticeRotateDialogFragment getNoticeRotateDialogFragment(int tableExtractPhotoContent) {
        NoticeRotateDialogFragment optDialog = NoticeRotateDialogFragment.newInstance(null,
                mHomeActivity.getString(tableExtractPhotoContent),
                mHomeActivity.getString(R.string.discard), mHomeActivity.getString(R.string.cancel), true, false);
        optDialog.setPositiveTextColor(mHomeActivity.getColor(R.color.common_dialog_warning_confirm_color));
        optDialog.setNegativeTextColor(mHomeActivity.getColor(R.color.common_dialog_warning_cancel_color));
        return optDialog;
    }

    /**
     * Starts a new worker thread on each call. getLooper blocks until the looper is ready and
     * returns null if the thread has died, in which case the handler keeps its previous value.
     */
    private void getWorkHandler() {
        mTableExtractWorkThread = new HandlerThread(TAG);
        mTableExtractWorkThread.start();
        Optional.ofNullable(mTableExtractWorkThread.getLooper()).ifPresent(looper -> {
            mTableExtractHandler = new Handler(looper);
        });
    }

    /**
     * Returns OFF when there is no flash action or it does not provide a flash type.
     */
    @Override
    public FlashType getFlashMode() {
        if (mFlashActionView instanceof FlashTypeProvider) {
            FlashTypeProvider flashActionView = (FlashTypeProvider) mFlashActionView;
            return flashActionView.getFlashType();
        }
        return FlashType.OFF;
    }

    /**
     * Reads docModeType from the launching intent: 1 gives "table_extract", and any other value,
     * including a missing one (-1), gives "doc_scan".
     */
    @Override
    public String getLensTab() {
        String tab = "doc_scan";
        final IntentParams intentParams = new IntentParams(mHomeActivity.getIntent());
        final int docModeType = intentParams.getInt("docModeType", -1);
        if (docModeType == 1) {
            tab = "table_extract";
        }
        return tab;
    }

    /**
     * Skipped until both the activity and the doc presenter exist, so table-only pages never read
     * aloud.
     */
    public void readAloudPageDesc() {
        if (mHomeActivity != null && mDocScanPresenter != null) {
            mDocScanPresenter.readAloudPageDesc(mHomeActivity);
        }
    }

    /**
     * Which flows the page hosts: document only, table only, or both with a switch bar.
     */
    public enum ModePage {
        DOC_PAGE,
        TABLE_PAGE,
        ALL_PAGE
    }

    /**
     * Capture mode. Its ordinal (0 for DOC, 1 for TABLE) is reported on switches and matches the
     * switch-bar indexes.
     */
    public enum ModeType {
        DOC,
        TABLE
    }
}
