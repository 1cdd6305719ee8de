/*
 * Runs the camera's code-scanning mode as one page inside a shared camera home screen. Preview
 * frames are rotated into bitmaps and handed to CodeScanPresenter for detection. Results freeze
 * the preview and appear through ScanOverlayManager. A single code is routed automatically after
 * unlock; with several codes, the code the user taps is routed instead. Routing goes through
 * AoLensRouterComp when it exists; otherwise web links are matched against rules or opened in a
 * browser, and other text goes to the Wi-Fi or text dialog path. The presenter's isDetecting flag
 * and resetUiRunnable together switch between scanning and showing a result. onAttachPage must run
 * before onCreatePage, because onCreatePage reads mHomeActivity and mModePageService.
 */
package com.hihonor.lens.comp;

import camera.callback.BackPressListener;
import camera.callback.ConfigurationListener;
import camera.callback.GalleryResultListener;
import camera.callback.MediaStoreListener;
import camera.callback.OrientationListener;
import camera.callback.PreviewFlowListener;
import camera.callback.SaveClickListener;
import camera.callback.ShowingChecker;

import modepage.ModePageService;
import page.PageViewHolder;

import SYLELIA.DeviceInfo;
import SYLELIA.DeviceUtil2;
import SYLELIA.GalleryUtils;

import app.mmkv.MmkvStore;
import permission.PermissionUtils;
import executor.BackgroundExecutor;
import executor.Task;
import browser.DefaultBrowserStore;
import rotation.RotationConfig;
import infohandler.InfoHandler;
import operation.OperationType;
import dialog.ConfirmDialog;
import keyguard.ConfirmListener;
import keyguard.KeyguardUtils;
import shortcut.ShortcutUtils;
import factory.InfoHandlerFactory;
import wifi.WifiConnector;
import flash.FlashType;
import menu.LensServiceProvider;
import app.agreement.AgreementManager;
import app.link.AppInfo;
import app.link.LinkUtil;
import app.link.DialogBaseInfo2;
import app.lens.tracking.ScanCodeTracker;
import geometry.BitmapUtils2;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.Image;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;
import com.hihonor.lens.codescan.R;
import com.hihonor.lens.codescan.qrcode.entities.CodeScanInfo;
import com.hihonor.lens.codescan.qrdetect.QrCodeInfo;
import com.hihonor.lens.common.view.DotCameraActionView;
import com.hihonor.lens.common.view.VerticalTextView;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.aolens.beans.CodeScanExtras;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.presenter.CodeScanPowerSaveHelper;
import com.hihonor.lens.comp.presenter.CodeScanPresenter;
import com.hihonor.lens.comp.utils.MultiScreenUtil;
import com.hihonor.lens.comp.view.ICodeScanView;
import com.hihonor.lens.comp.widget.ScanOverlayManager;
import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.ModePageInfo;
import com.hihonor.lens.home.actionbar.CameraActionView;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * 扫码模式page
 *
 */
public class CodeScanModePage implements HomePage,
    ICodeScanView, PreviewFlowListener, BackPressListener, SaveClickListener,
    GalleryResultListener, ShowingChecker, ScanOverlayManager.ClickOverlayListener,
        ConfigurationListener, OrientationListener, MediaStoreListener {
    /**
     * Log tag shared by every log call in the page.
     */
    private static final String TAG = LensLogger.LogTagBuilder.build("HonorLens_CodeScan_",
            CodeScanModePage.class.getSimpleName());

    /**
     * Set in onAttachPage; almost every method dereferences it, so the page cannot be used before
     * attach.
     */
    private FragmentActivity mHomeActivity;

    private ModePageService mModePageService;

    private PageViewHolder mPageViewHolder;

    /**
     * Set to true when a browser, text or shortcut dialog is opened, and set back to false by that
     * dialog's closing listeners.
     */
    private boolean mNeedShowDialog = false;

    private CodeScanPresenter mCodeScanPresenter;

    /**
     * Holds the overlay's rotate root, while mViewFinderLayout holds the frozen result image and
     * the overlay root.
     */
    private FrameLayout mViewFinderRotateLayout;

    private FrameLayout mViewFinderLayout;

    /**
     * Assigned only in onCreatePage, and only inside the China region; while it is null,
     * handleSingleQrCode uses the local URL and Wi-Fi handling instead.
     */
    private AoLensRouterComp mAoLensRouterComp;

    private CodeScanPowerSaveHelper mPowerSaveHelper;

    private ScanOverlayManager mScanOverlayManager;

    private ImageView mResultImage;

    /**
     * Fetched lazily on the background thread inside updateThumbnailStatus.
     */
    private KeyguardManager keyguardManager;
    /**
     * Main-thread handler; resetUiRunnable and router callbacks are posted here so UI work leaves
     * worker threads.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * handleScanResult drops results while this is false, so detections that finish after the page
     * is deactivated are ignored.
     */
    private boolean isPageActive = false;
    /**
     * Created in onCreatePage. Before that, the browser and shortcut helpers do nothing, and
     * dealWifiValue falls back to the text dialog.
     */
    private ConfirmDialog mKeyguardUnlock;

    private DotCameraActionView mDotCameraActionView;

    /**
     * MMKV key holding how many times the page became active while the tips bubble existed.
     */
    private static final String TIPS_SHOW_TIME = "TIPS_SHOW_TIME";

    /**
     * Once the stored count reaches this value, initBubblePop no longer creates the bubble.
     */
    private static final int TIPS_SHOW_TIMES = 3;

    private HnBubblePop mHnBubblePop;

    /**
     * Milliseconds before a shown bubble is dismissed.
     */
    private static final int TIPS_SHOW_DURATION = 3000;

    /**
     * Fold state recorded when the bubble is first shown, so a fold change while it is visible can
     * be detected.
     */
    private boolean isFoldScreenFullMode;

    /**
     * Creates the overlay manager and result image lazily on first use, then attaches or detaches
     * them to match page activity.
     */
    private void activeScanOverlay(boolean enable) {
        if (null == mScanOverlayManager) {
            mScanOverlayManager = new ScanOverlayManager(mHomeActivity);
            mScanOverlayManager.setClickOverlayListener(this);
        }
        if (null == mResultImage) {
            mResultImage = new ImageView(mHomeActivity);
            mResultImage.setClickable(false);
            mResultImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // The result image is attached first. The overlay root is then attached with the image's
        // layout params, read after the image's own attach, so the two share one layout.
        if (enable) {
            attachViewToParent(mResultImage, mViewFinderLayout);
            // 旋转背景内层的Layout
            attachViewToParent(mScanOverlayManager.getRotateRoot(), mViewFinderRotateLayout);
            // 扫码覆盖层
            attachViewToParent(mScanOverlayManager.getRoot(), mViewFinderLayout, mResultImage.getLayoutParams());
        } else {
            // 停止扫描
            mScanOverlayManager.stopScanAnim();
            // Stopping the scan animation before detaching keeps it from running on views that are
            // no longer shown.
            detachViewFromParent(mResultImage);
            // 移除背景内层的Layout
            detachViewFromParent(mScanOverlayManager.getRotateRoot());
            // 移除扫码覆盖层
            detachViewFromParent(mScanOverlayManager.getRoot());
        }
    }

    /**
     * Called when the router finishes. It posts to the main thread, then restores scanning after
     * 3000 ms if the router asked for a delay, or after 500 ms otherwise.
     */
    private final AoLensRouterComp.RouterResultCallBack mRouterResultCallBack =
            new AoLensRouterComp.RouterResultCallBack() {
        @Override
        public void routerFinish(boolean needDelay) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    long delay = needDelay ? 3000 : 500;
                    resetScanResultUI(delay);
                }
            });
        }
    };

    /**
     * Runs on a worker thread. It wraps the text in a ZXing Result, parses it, and uses page id
     * "URI" when ZXing classifies it as a URI, such as an http link, or "TEXT" otherwise. When the
     * conversion to CodeScanInfo succeeds and the resulting handler yields an intent, that intent
     * is launched and true is returned. Every other case returns false so the caller falls back to
     * browser handling.
     */
    private boolean commonHandleWebUrl(String value) {
        // Only the text is supplied; raw bytes, points and format are left null.
        Result rawResult = new Result(value, null, null, null);
        ParsedResult parsedResult = ResultParser.parseResult(rawResult);
        ParsedResultType parsedType = parsedResult.getType();
        String modePageId = parsedType == ParsedResultType.URI ? "URI" : "TEXT";
        Optional<CodeScanInfo> codeScanInfoOpt = MultiScreenUtil
                .transferCodeScanInfo(parsedResult);
        if (codeScanInfoOpt.isPresent()) {
            InfoHandler infoHandler = createInfoHandler(modePageId, codeScanInfoOpt.get(), null,
                    null);
            Intent intent = infoHandler.getIntent();
            if (intent != null) {
                jumpIntentResult(intent);
                logging.Logger2.debug(TAG, "rules matched: " + value);
                return true;
            }
        }
        logging.Logger2.debug(TAG, "no rules matched: " + value);
        return false;
    }

    /**
     * Builds the handler through InfoHandlerFactory, passing the application context rather than
     * the activity.
     */
    private <T> InfoHandler createInfoHandler(String modePageId, CodeScanInfo codeScanInfo,
        Rect rect,
        String prompt) {

        return InfoHandlerFactory.create(mHomeActivity.getApplicationContext(),
            modePageId, codeScanInfo, null, null);
    }

    /**
     * Runs after the keyguard unlock dialog succeeds. It shows a toast if the shortcut already
     * exists and otherwise requests one.
     */
    private void createShortcut() {
        if (mKeyguardUnlock != null) {
            mKeyguardUnlock.runAfterUnlock(mHomeActivity, () -> {
                if (ShortcutUtils.isShortcutAdded(mHomeActivity)) {
                    Toast.makeText(mHomeActivity, R.string.shortcut_created_toast, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    ShortcutUtils.requestShortcut(mHomeActivity);
                }
            });
        }
    }

    /**
     * Picks how to open a web link, on the UI thread. If no app resolves the link, it shows a
     * toast and restores scanning after 3 s. If no system default browser is set, the URL is
     * opened directly. If the stored browser has the same package as the resolved app, that
     * browser is opened. A stored browser with a different package is cleared, and the user is
     * then asked through the always/once dialog.
     */
    private void dealWebUrlOpenBrowser(String value) {
        AppInfo browserApp = LinkUtil.getAppInfo(mHomeActivity, value);
        if (browserApp == null) {
            showToast(R.string.prompt_no_app_available, Toast.LENGTH_LONG);
            resetScanResultUI(3000);
            return;
        }
        if (!LinkUtil.hasDefaultBrowser(mHomeActivity)) {
            // 默认浏览器未设置,跳转第三方浏览器
            showInternalDialog(value);
            return;
        }
        AppInfo defaultBrowser = DefaultBrowserStore.getDefaultBrowser(mHomeActivity);
        if (defaultBrowser != null) {
            if (defaultBrowser.getPackageName().equals(browserApp.getPackageName())) {
                showBrowser(value, defaultBrowser);
                return;
            }
            DefaultBrowserStore.clearDefaultBrowser(mHomeActivity);
        }
        showDialogBrowser(value);
    }

    /**
     * Rule-based handling is tried first, on this worker thread; only when no rule matches does it
     * hop to the UI thread, because the fallback shows toasts and dialogs.
     */
    @WorkerThread
    private void dealWebUrlValue(String value) {
        if (commonHandleWebUrl(value)) {
            return;
        }
        mHomeActivity.runOnUiThread(() -> {
            dealWebUrlOpenBrowser(value);
        });
    }

    /**
     * Used for every non-web value when no router is present. After unlock it builds a Wi-Fi
     * intent and connects; if the builder returns null, the value is only logged. Before the
     * unlock dialog exists, the raw text is shown instead.
     */
    private void dealWifiValue(String value) {
        WifiConnector wifiConnector = new WifiConnector();
        if (mKeyguardUnlock != null) {
            mKeyguardUnlock.runAfterUnlock(mHomeActivity, () -> {
                Intent intent = wifiConnector.buildIntent(mHomeActivity, value);
                if (intent != null) {
                    wifiConnector.connect(mHomeActivity, intent);
                } else {
                    logging.Logger2.warn(TAG, "jumpToWifiConnect:value is illegal");
                }
            });
        } else {
            showDialogText(value);
        }
    }

    /**
     * Texts for the browser choice dialog; showDialogBrowser maps the positive "always" button and
     * the negative "only once" button.
     */
    private DialogBaseInfo2 getDialogInfoOfBrowser() {
        DialogBaseInfo2 dialogBaseInfo = new DialogBaseInfo2();
        dialogBaseInfo.title = mHomeActivity.getResources().getString(
            R.string.title_open_in_third_app);
        dialogBaseInfo.message = mHomeActivity.getResources().getString(
            R.string.prompt_jump_to_third_app);
        dialogBaseInfo.positive = mHomeActivity.getResources().getString(
            R.string.button_inquired_always_go);
        dialogBaseInfo.negative = mHomeActivity.getResources().getString(
            R.string.button_inquired_only_once);
        return dialogBaseInfo;
    }

    /**
     * Result dialog whose message is the raw scanned text; the positive button copies it.
     */
    private DialogBaseInfo2 getDialogInfoOfTextDialog(String text) {
        DialogBaseInfo2 dialogBaseInfo = new DialogBaseInfo2();
        dialogBaseInfo.title = mHomeActivity.getResources().getString(R.string.title_scan_result);
        dialogBaseInfo.message = text;
        dialogBaseInfo.positive = mHomeActivity.getResources().getString(R.string.button_scan_copy);
        dialogBaseInfo.negative = mHomeActivity.getResources().getString(
            R.string.button_scan_cancel);
        return dialogBaseInfo;
    }

    /**
     * Confirmation dialog for adding the scan shortcut, opened from menu position 0 outside the
     * China region.
     */
    private DialogBaseInfo2 getShortCutDialogInfo() {
        DialogBaseInfo2 dialogInfoOfShortcut = new DialogBaseInfo2();
        dialogInfoOfShortcut.title =
                mHomeActivity.getResources().getString(R.string.shortcut_dialog_title);
        dialogInfoOfShortcut.message = mHomeActivity.getString(R.string.shortcut_dialog_message);
        dialogInfoOfShortcut.positive =
                mHomeActivity.getResources().getString(R.string.nfc_set_ok);
        dialogInfoOfShortcut.negative =
            mHomeActivity.getResources().getString(R.string.button_scan_cancel);
        return dialogInfoOfShortcut;
    }

    /**
     * Creates the tips bubble only when none exists and it has been shown fewer than 3 times. For
     * example, a stored count of 2 still creates it; after the next activation stores 3, later
     * creations skip it.
     */
    private void initBubblePop() {
        Integer showTimes = MmkvStore.getInstance().getInt(
                mHomeActivity, TIPS_SHOW_TIME, 0);
        if (mHnBubblePop != null || showTimes >= TIPS_SHOW_TIMES) {
            return;
        }
        View popContent = LayoutInflater.from(mHomeActivity)
                .inflate(R.layout.code_scan_bubble_text, null);
        // The inflated root is used only if it is an HnBubblePop; otherwise mHnBubblePop stays
        // null and every tip method returns early.
        if (popContent instanceof HnBubblePop) {
            mHnBubblePop = (HnBubblePop) popContent;
            mHnBubblePop.setBubbleFocusable(false);
            // 设置点击外部是否可关闭气泡窗
            mHnBubblePop.setOutsideTouchable(true);
            // 设置气泡锚点
            mHnBubblePop.setAnchorView(mDotCameraActionView);
            // 监听气泡隐藏
            mHnBubblePop.setOnBubbleDismissListener(() -> mHnBubblePop = null);
        }
    }

    /**
     * Caller guarantees mHnBubblePop is non-null. On a tablet in landscape the orientation is
     * shifted by 90 and wrapped; for example, 270 becomes 360 % 360 = 0. Text is horizontal only
     * at 0 and 180. Phones always anchor below the centre of rect with an upward arrow. Other
     * devices choose the arrow side and anchor edge per orientation.
     */
    private void initTextView(VerticalTextView textView, int orientation, Rect rect) {
        String popText;
        popText = DeviceInfo.isNotChinaRegion() ? mHomeActivity.getResources().
            getString(R.string.shortcut_menu_title) : mHomeActivity.getResources().
            getString(R.string.code_scan_popup_tips_cn);
        textView.setText(popText);
        textView.setTextColor(mHomeActivity.getColor(R.color.magic_text_primary));
        if (DeviceUtil2.isTablet() &&
            DeviceUtil2.isLandscape(mHomeActivity.getApplicationContext())) {
            // Shifted by 90 and wrapped to keep the value in 0..359.
            orientation = 90 + orientation;
            orientation = orientation % 360;
        }
        if (orientation == 0 || orientation == 180) {
            textView.setVertical(false);
        } else {
            textView.setVertical(true);
        }
        if (DeviceUtil2.isPhoneMode()) {
            mHnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.TOP);
            mHnBubblePop.setAnchorLocation((rect.left + rect.right) / 2,
                    rect.bottom);
            // On phones the text is flipped at 90 and 180 so it reads upright after the screen
            // rotates.
            if (orientation == 90 || orientation == 180) {
                textView.setRotation(180);
            } else {
                textView.setRotation(0);
            }
        } else {
            textView.setRotation(0);
            if (orientation == 90) {
                mHnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
                textView.setRotation(180);
                mHnBubblePop.setAnchorLocation((rect.left + rect.right) / 2,
                        rect.top);
            } else if (orientation == 180) {
                mHnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.RIGHT);
                textView.setRotation(180);
                mHnBubblePop.setAnchorLocation(rect.left,
                        (rect.top + rect.bottom) / 2);
            } else if (orientation == 270) {
                mHnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.TOP);
                mHnBubblePop.setAnchorLocation((rect.left + rect.right) / 2,
                        rect.bottom);
            } else if (orientation == 0) {
                mHnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.LEFT);
                mHnBubblePop.setAnchorLocation(rect.right,
                        (rect.top + rect.bottom) / 2);
            } else {
                // Any orientation other than 0, 90, 180 or 270 leaves the arrow and anchor
                // unchanged.
                logging.Logger2.debug(TAG,"not ORIENTATION_90 or ORIENTATION_180");
            }
        }
    }

    /**
     * Always posts to the UI thread, because callers include worker threads.
     */
    private void jumpIntentResult(Intent intent) {
        mHomeActivity.runOnUiThread(() -> {
            logging.Logger2.debug(TAG, "jumpIntentResult");
            try {
                // For an explicit component, the package is set to that component's package, so
                // resolution stays within that app.
                if (intent.getComponent() != null) {
                    intent.setPackage(intent.getComponent().getPackageName());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mHomeActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                logging.Logger2.error(TAG, "start activity failed");
                showToast(R.string.prompt_no_app_available, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Handles menu position 0. Outside the China region it opens the shortcut dialog. Otherwise it
     * marks the payment dialog as open, which stops onPreviewFlow from detecting frames, until the
     * pay switch dialog's callback clears the mark.
     */
    private void onPopupClick() {
        if (DeviceInfo.isNotChinaRegion()) {
            showShortCutDialog();
        } else {
            mCodeScanPresenter.setPaymentDialogState(true);
            mAoLensRouterComp.showPaySwitchDialog(mHomeActivity, true,
                () -> mCodeScanPresenter.setPaymentDialogState(false));
        }
    }

    /**
     * After unlock, stores the chosen browser, so the next dealWebUrlOpenBrowser call opens it
     * directly when the resolved app has the same package.
     */
    private void openBrowserDefault(String value, AppInfo appInfo) {
        if (mKeyguardUnlock != null) {
            mKeyguardUnlock.runAfterUnlock(mHomeActivity, () -> {
                mNeedShowDialog = false;
                DefaultBrowserStore.saveDefaultBrowser(mHomeActivity, appInfo);
                LinkUtil.openBrowser(mHomeActivity, value, appInfo);
            });
        }
    }

    private void showDialogBrowser(String value) {
        // The positive button stores and opens the built-in default browser. The negative button
        // opens it once without storing it. mNeedShowDialog is cleared only after the unlock
        // succeeds on the positive path.
        mNeedShowDialog = true;
        // Both buttons read LinkUtil.lastAppInfo when pressed, not when the dialog is built.
        DialogBaseInfo2 dialogBaseInfo = getDialogInfoOfBrowser();
        dialogBaseInfo.listenerPositive = (dialog, which)
            -> openBrowserDefault(value, LinkUtil.lastAppInfo);
        dialogBaseInfo.listenerNegative = (dialog, which)
            -> showBrowser(value, LinkUtil.lastAppInfo);
        // Only cancelling resets the scan UI here; the two buttons leave the result on screen.
        dialogBaseInfo.listenerCancel = dialog -> {
            mNeedShowDialog = false;
            resetScanResultUI(100);
        };
        LinkUtil.showAppDialog(mHomeActivity, value, dialogBaseInfo);
    }

    /**
     * All three closing paths clear mNeedShowDialog and restore scanning after 100 ms; the
     * positive path also copies the text first.
     */
    private void showDialogText(String value) {
        mNeedShowDialog = true;
        DialogBaseInfo2 dialogBaseInfo = getDialogInfoOfTextDialog(value);
        dialogBaseInfo.listenerPositive = (dialog, which) -> {
            LinkUtil.copyToClipboard(mHomeActivity, value);
            showToast(R.string.prompt_scan_copied, Toast.LENGTH_SHORT);
            mNeedShowDialog = false;
            resetScanResultUI(100);
        };
        dialogBaseInfo.listenerNegative = (dialog, which) -> {
            mNeedShowDialog = false;
            resetScanResultUI(100);
        };
        dialogBaseInfo.listenerCancel = dialog -> {
            mNeedShowDialog = false;
            resetScanResultUI(100);
        };
        LinkUtil.showAppDialog(mHomeActivity, value, dialogBaseInfo);
    }

    /**
     * Opens the URL after unlock through LinkUtil without asking for or storing a browser.
     */
    private void showInternalDialog(String value) {
        if (mKeyguardUnlock != null) {
            mKeyguardUnlock.runAfterUnlock(mHomeActivity, () -> {
                LinkUtil.openUrl(mHomeActivity, value);
            });
        }
    }

    /**
     * Shows or repositions the tips bubble for an orientation. While the bubble is visible, a
     * change in fold state dismisses it at once instead of moving it.
     */
    private void showOrUpdatePayTips(int orientation) {
        if (mHnBubblePop == null) {
            return;
        }
        if (!mHnBubblePop.isShowing()) {
            isFoldScreenFullMode = DeviceUtil2.isFoldScreen();
        } else if (isFoldScreenFullMode != DeviceUtil2.isFoldScreen()) {
            // 若气泡正在展示且折叠屏状态发生变化，则隐藏气泡，不等待3秒
            mHnBubblePop.dismiss();
            return;
        }

        // Posted to the anchor view so its global rect is read after layout. The bubble is checked
        // again because the dismiss listener may have cleared it in the meantime.
        mDotCameraActionView.post(() -> {
            if (mHnBubblePop == null) {
                return;
            }
            Rect rect = new Rect();
            mDotCameraActionView.getGlobalVisibleRect(rect);
            VerticalTextView textView = mHnBubblePop.findViewById(R.id.tv_bubble_text);
            initTextView(textView, orientation, rect);
            if (!mHnBubblePop.isShowing()) {
                // 气泡显示
                mHnBubblePop.show();
            } else {
                // 气泡更新位置
                mHnBubblePop.updateBubble();
            }
            // Every call schedules a further dismissal and none are removed, so the bubble closes
            // 3000 ms after the earliest call that is still pending.
            mDotCameraActionView.postDelayed(() -> {
                if (mHnBubblePop != null) {
                    mHnBubblePop.dismiss();
                }
            }, TIPS_SHOW_DURATION);
        });
    }

    /**
     * Shortcut confirmation dialog: the positive path requests the shortcut through the unlock
     * dialog, and every closing path clears the dialog flag and restores scanning after 100 ms.
     */
    private void showShortCutDialog() {
        mNeedShowDialog = true;
        DialogBaseInfo2 dialogInfoOfShortcut = getShortCutDialogInfo();
        dialogInfoOfShortcut.listenerPositive = (dialog, which) -> {
            createShortcut();
            mNeedShowDialog = false;
            resetScanResultUI(100);
        };
        dialogInfoOfShortcut.listenerNegative = (dialog, which) -> {
            mNeedShowDialog = false;
            resetScanResultUI(100);
        };
        dialogInfoOfShortcut.listenerCancel = dialog -> {
            mNeedShowDialog = false;
            resetScanResultUI(100);
        };
        LinkUtil.showDialog(mHomeActivity, dialogInfoOfShortcut);
    }

    /**
     * Refreshes the gallery thumbnail off the main thread as a task of type 1.
     */
    private void updateThumbnailStatus() {
        BackgroundExecutor.getInstance().execute(new Task() {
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
                // While the keyguard is locked, null is passed instead of the latest gallery
                // thumbnail.
                Bitmap bitmap = KeyguardUtils.isKeyguardLocked(keyguardManager)
                    ? null : GalleryUtils.getLatestThumbnail(mHomeActivity);
                mModePageService.updateThumbnail(bitmap,
                        true, true, false);
            }
        });
    }

    /**
     * Without a callback, it only reports whether both the permissions and the agreement are
     * present. With a callback, a missing agreement calls back false and returns false. Held
     * permissions return true without invoking the callback. Otherwise it returns false now and
     * answers later through the callback after the permission request and, if needed, the
     * rationale dialog.
     */
    @Override
    public boolean canEnterMode(@NonNull Function<Boolean, Boolean> callback) {
        boolean hasPermission = PermissionUtils.hasPermissions(
                mHomeActivity, necessaryPermissions());
        boolean hasAgreement = AgreementManager.isAgreementAccepted(mHomeActivity);
        if (null == callback) {
            // 不带回调的调用，只返回结果
            return hasPermission && hasAgreement;
        } else {
            if (!hasAgreement) {
                // 没有同意隐私协议，直接拒绝进入相机
                callback.apply(false);
                return false;
            }
            if (hasPermission) {
                // 已经有权限，直接放行
                return true;
            } else {
                // 申请缺失的权限，等待申请结果回调
                mModePageService.checkPermissions((allGranted, denyPermissions, sysDenyPermissions) -> {
                    if (allGranted) {
                        callback.apply(true);
                    } else {
                        mModePageService.showPermissionRationale((isAllGranted) -> {
                            callback.apply(isAllGranted);
                            // If permissions are still denied in single-page mode, the activity is
                            // closed, since the mode cannot run.
                            if (!isAllGranted && !mModePageService.isMultiPageMode()) {
                                mHomeActivity.finish();
                            }
                        }, denyPermissions);
                    }
                }, necessaryPermissions());
                return false;
            }
        }
    }

    /**
     * Fits the frozen bitmap inside the view finder and keeps its aspect ratio, with black bars.
     * For example, a 1080x1920 bitmap (ratio 0.5625) in a 1080x2400 layout gives 0.5625*2400 =
     * 1350 > 1080, so the width is 1080, the height 1920, top = 240 and bottom = 2160. Callers
     * must ensure the bitmap height is above zero.
     */
    public void getImageLocation(Bitmap bitmap) {
        float imageRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        if (imageRatio * mViewFinderLayout.getHeight() > mViewFinderLayout.getWidth()) {
            float width = mViewFinderLayout.getWidth();
            float height = width / imageRatio;
            int top = (int) ((mViewFinderLayout.getHeight() - height) / 2.0f);
            int bottom = (int) ((mViewFinderLayout.getHeight() + height) / 2.0f);
            mResultImage.layout(0, top, (int) width, bottom);
        } else {
            float height = mViewFinderLayout.getHeight();
            float width = imageRatio * height;
            int left = (int) ((mViewFinderLayout.getWidth() - width) / 2.0f);
            int right = (int) ((mViewFinderLayout.getWidth() + width) / 2.0f);
            mResultImage.layout(left, 0, right, (int) height);
        }
        mResultImage.setBackgroundColor(Color.BLACK);
        mResultImage.setImageBitmap(bitmap);
    }

    /**
     * Only a zoom strictly between 0 and 1 is applied, as its reciprocal; for example, 0.5 gives
     * 2.0x.
     */
    @Override
    public void handleAutoZoom(float wideCameraZoom, Bitmap currentBitmap) {
        if (wideCameraZoom > 0 && wideCameraZoom < 1) {
            mModePageService.applyZoom(1.0f / wideCameraZoom, true);
        }
    }

    /**
     * Results may arrive off the UI thread, so all work is moved onto it.
     */
    @Override
    public void handleScanResult(ArrayList<QrCodeInfo> qrCodeInfoArrayList,
            Bitmap bitmap, int currentZoomLevel) {
        mHomeActivity.runOnUiThread(() -> {
            if (!isPageActive) {
                logging.Logger2.info(TAG, "handleScanResult but page is not active,ignore");
                return;
            }
            // Acts only while the overlay is in scanning mode, so a second result arriving after
            // the freeze is ignored.
            if (null != mScanOverlayManager && mScanOverlayManager.isScanningUI()) {
                // Preview and capture are stopped and flash is turned off, so the frozen frame
                // stays on screen while the result is shown.
                mModePageService.stopPreview();
                mModePageService.pauseCapture();
                mModePageService.resetModeState();
                mScanOverlayManager.showScanResultUI(mHomeActivity, qrCodeInfoArrayList,
                        bitmap, currentZoomLevel);
                mModePageService.setTakePictureEnable(false);
                mModePageService.setFlashType(FlashType.OFF);
                // The frozen image is positioned only for a non-empty result with a usable bitmap,
                // because getImageLocation divides by the height.
                if (qrCodeInfoArrayList.size() > 0 && null != mResultImage
                        && !BitmapUtils2.isEmpty(bitmap)
                        && bitmap.getHeight() > 0) {
                    getImageLocation(bitmap);
                }
                // Exactly one code is routed automatically after unlock. With several codes,
                // routing waits for the user to tap one through onClickCode.
                if (qrCodeInfoArrayList.size() == 1) {
                    KeyguardUtils.runWhenUnlocked(mHomeActivity, new ConfirmListener() {
                        @Override
                        public void onContinue() {
                            CodeScanExtras extras = new CodeScanExtras(1,
                                1, OperationType.AUTO);
                            handleSingleQrCode(qrCodeInfoArrayList.get(0),
                                currentZoomLevel, extras);
                        }

                        @Override
                        public void onCancel() {
                            resetScanResultUI(0);
                        }
                    });
                }
                ScanCodeTracker.reportScanCodeViewShown(mHomeActivity,
                        "code_scan", qrCodeInfoArrayList.size());
            }
        });
    }

    /**
     * With a router, types 1 and 2 go to startRouterCircle even when the value is empty, while
     * other types need a non-empty value. Without a router, empty values are ignored, web URLs are
     * handled on a background thread, and everything else takes the Wi-Fi path.
     */
    @Override
    public void handleSingleQrCode(QrCodeInfo qrOcrInfo, int currentZoomLevel,
                                   CodeScanExtras extras) {
        if (qrOcrInfo == null) {
            return;
        }
        // 跳转逻辑
        String value = qrOcrInfo.getCodeValue();
        if (mAoLensRouterComp != null) {
            int type = qrOcrInfo.getCodeType();
            if (type == 2 || type == 1) {
                mAoLensRouterComp.startRouterCircle(mHomeActivity, type, value,
                    currentZoomLevel, mRouterResultCallBack, extras);
            } else if (!TextUtils.isEmpty(value)) {
                mAoLensRouterComp.startRouter(mHomeActivity,
                    type, value, currentZoomLevel, mRouterResultCallBack,
                    extras);
            }
        } else {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (LinkUtil.isWebUrl(value)) {
                BackgroundExecutor.getInstance().execute(() -> {
                    dealWebUrlValue(value);
                });
            } else {
                dealWifiValue(value);
            }
        }
    }

    /**
     * True only while a scan result is displayed, meaning the overlay exists and is not in
     * scanning mode.
     */
    @Override
    public boolean isShowing() {
        return null != mScanOverlayManager && !mScanOverlayManager.isScanningUI();
    }

    /**
     * Builds a new array each call, with the camera permission first followed by the optional
     * permissions.
     */
    public String[] necessaryPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.addAll(Arrays.asList(PermissionUtils.getOptionalPermissions()));
        return permissions.toArray(new String[permissions.size()]);
    }

    /**
     * Stores the activity and service, then registers this page for eight listener types on the
     * service.
     */
    @Override
    public void onAttachPage(FragmentActivity activity, ModePageService modePageService) {
        logging.Logger2.info(TAG, "onAttachPage");
        mHomeActivity = activity;
        mModePageService = modePageService;
        mPageViewHolder = mModePageService.getPageViewHolder();
        mViewFinderRotateLayout = mPageViewHolder.getViewFinderRotateLayout();
        mViewFinderLayout = mPageViewHolder.getViewFinderLayout();
        mModePageService.registerListener(this, PreviewFlowListener.class);
        mModePageService.registerListener(this, BackPressListener.class);
        mModePageService.registerListener(this, SaveClickListener.class);
        mModePageService.registerListener(this, GalleryResultListener.class);
        mModePageService.registerListener(this, ShowingChecker.class);
        mModePageService.registerListener(this, ConfigurationListener.class);
        mModePageService.registerListener(this, OrientationListener.class);
        mModePageService.registerListener(this, MediaStoreListener.class);
        // 二维码模式进入时重置抽帧时间，进行首次抽帧检测
        if (mPowerSaveHelper != null) {
            mPowerSaveHelper.resetExemptionCount();
        }
    }

    /**
     * Returns false (not consumed) while scanning or before the page is created. When a result is
     * shown, it restores scanning at once and consumes the press.
     */
    @Override
    public boolean onBackPressed() {
        if (null != mCodeScanPresenter && null != mScanOverlayManager) {
            if (mScanOverlayManager.isScanningUI()) {
                return false;
            }
            resetScanResultUI(0);
            return true;
        }
        return false;
    }

    /**
     * Runs when the user taps a code on the result overlay; the tap is ignored unless allowGoTo is
     * set. Cancelling the unlock restores scanning.
     */
    @Override
    public void onClickCode(QrCodeInfo qrOcrInfo, boolean allowGoTo,
                            int currentZoomLevel, CodeScanExtras extras) {
        if (allowGoTo) {
            KeyguardUtils.runWhenUnlocked(mHomeActivity, new ConfirmListener() {
                @Override
                public void onContinue() {
                    handleSingleQrCode(qrOcrInfo, currentZoomLevel, extras);
                }

                @Override
                public void onCancel() {
                    resetScanResultUI(0);
                }
            });
        }
    }

    /**
     * Does nothing while a result is shown. Otherwise, after unlock, it refreshes the thumbnail,
     * sets the detecting flag, which blocks frame detection until something such as
     * resetUiRunnable clears it, and plays the capture animation. It always returns 0.
     */
    @Override
    public int onClickSave() {
        logging.Logger2.info(TAG, "onClickThumb");
        if (isShowing()) {
            return 0;
        }
        KeyguardUtils.runWhenUnlocked(mHomeActivity, () -> {
            updateThumbnailStatus();
            mCodeScanPresenter.isDetecting().set(true);
            mModePageService.captureOverlayAnimation();
        });
        return 0;
    }

    /**
     * A configuration change discards any shown result and re-places the bubble and menu using the
     * default rotation.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        resetScanResultUI(0);
        showOrUpdatePayTips(RotationConfig.DEFAULT);
        if (mMoreMenuHelper != null) {
            mMoreMenuHelper.updateOrientation(mHomeActivity, RotationConfig.DEFAULT);
        }
    }

    /**
     * Configures the page metadata and action bar. The menu gets a third "suggest" entry only when
     * payment is unsupported and the device is inside the China region, matching positions 0 to 2
     * in mMoreMenuHelper. The router and the bubble exist only inside the China region. The
     * presenter receives the router even when it is null.
     */
    @Override
    public void onCreatePage(ModePageInfo info) {
        logging.Logger2.info(TAG, "onCreatePage");
        info.setPageName(mHomeActivity.getString(R.string.shortcut_mode_title));
        info.setHideManualFocusIndicator(true);
        info.setTakePhotoViewEnable(false);
        info.setPreviewVisible(false);
        info.setLensSwitchEnabled(mModePageService.isLensSwitchSupported());
        mDotCameraActionView = new DotCameraActionView(mHomeActivity);
        mDotCameraActionView.setContentDescription(
                mHomeActivity.getString(R.string.show_more));
        List<String> menuTitles;
        if (PermissionUtils.isPaymentSupported() || DeviceInfo.isNotChinaRegion()) {
            menuTitles = Arrays.asList(
                    mHomeActivity.getString(R.string.default_payment_application),
                    mHomeActivity.getString(R.string.about));
        } else {
            menuTitles = Arrays.asList(
                    mHomeActivity.getString(R.string.default_payment_application),
                    mHomeActivity.getString(R.string.about), mHomeActivity.getString(R.string.suggest));
        }
        mDotCameraActionView.bindMoreMenu(mMoreMenuHelper, menuTitles);
        List<CameraActionView> cameraActionViews = new ArrayList<>();
        cameraActionViews.add(mDotCameraActionView);
        info.setCameraActions(cameraActionViews);
        mKeyguardUnlock = new ConfirmDialog(mHomeActivity);

        if (!DeviceInfo.isNotChinaRegion()) {
            CompManager.getFirstComp(AoLensRouterComp.class).ifPresent(comp -> {
                comp.init(mHomeActivity.getApplicationContext());
                mAoLensRouterComp = comp;
            });
            // 二维码模式首页新手引导
            initBubblePop();
        }
        mCodeScanPresenter = new CodeScanPresenter(mHomeActivity);
        mPowerSaveHelper = new CodeScanPowerSaveHelper();
        mCodeScanPresenter.setPowerSaveHelper(mPowerSaveHelper);
        CompManager.getFirstComp(IHomeComp.class)
            .ifPresent(iHomeComp -> iHomeComp.bindViewToPresenter(mHomeActivity,
                mCodeScanPresenter, this));
        mCodeScanPresenter.setAoLensRouterComp(mAoLensRouterComp);
    }

    /**
     * Releases the router and stops the overlay. Dropping the overlay's click listener and the
     * bubble reference stops them from calling back into this page.
     */
    @Override
    public void onDetachPage() {
        HomePage.super.onDetachPage();
        if (mAoLensRouterComp != null) {
            mAoLensRouterComp.release();
        }
        if (mScanOverlayManager != null) {
            mScanOverlayManager.stopScanAnim();
            mScanOverlayManager.onDetachPage();
            mScanOverlayManager.setClickOverlayListener(null);
        }
        mHnBubblePop = null;
    }

    /**
     * A successful pick with a URI is passed to the presenter for detection and returns false;
     * every other result returns true.
     */
    @Override
    public boolean onGalleryResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            if (mCodeScanPresenter != null && result.getData().getData() != null) {
                logging.Logger2.debug(TAG, "data=" + result.getData());
                mCodeScanPresenter.detectUri(mHomeActivity, result.getData().getData());
                return false;
            }
        }
        return true;
    }

    /**
     * Gallery content changed, so the thumbnail is refreshed.
     */
    @Override
    public void onMediaStoreChanged() {
        updateThumbnailStatus();
    }

    /**
     * Forwards the new orientation to the tips bubble, the more menu and the overlay.
     */
    @Override
    public void onOrientationChangedTo(int orientation) {
        showOrUpdatePayTips(orientation);
        if (mMoreMenuHelper != null) {
            mMoreMenuHelper.updateOrientation(mHomeActivity, orientation);
        }
        if (null != mScanOverlayManager) {
            mScanOverlayManager.onOrientation(orientation);
        }
    }

    /**
     * Attaches or detaches the overlay to match activity. On activation, the bubble counter is
     * increased only while a bubble exists. Any old result is cleared and zoom returns to 1x. On
     * deactivation the detection model is released.
     */
    @Override
    public void onPageActive(boolean isActive) {
        logging.Logger2.info(TAG, "onPageActive");
        isPageActive = isActive;
        activeScanOverlay(isActive);
        if (isActive) {
            updateThumbnailStatus();
            mModePageService.showTip(mHomeActivity.getString(R.string.code_scan_top_tips));
            if (mHnBubblePop != null) {
                int showTimes = MmkvStore.getInstance().getInt(mHomeActivity, TIPS_SHOW_TIME, 0);
                MmkvStore.getInstance().putInt(mHomeActivity, TIPS_SHOW_TIME, showTimes + 1);
                showOrUpdatePayTips(RotationConfig.DEFAULT);
            }
            resetScanResultUI(0);
            resetPreviewZoomValue();
            readAloudPageDesc();
        } else {
            if (mCodeScanPresenter != null) {
                mCodeScanPresenter.releaseCodeScanModel();
            }
        }
    }

    /**
     * Power-save skipping comes first; it relies on onCreatePage having created mPowerSaveHelper.
     */
    @Override
    public void onPreviewFlow(Image image, int orientation) {
        if (mPowerSaveHelper.skipThisFrame()) {
            return;
        }
        if (null == mScanOverlayManager) {
            return;
        }
        // getAndSet lets only one frame at a time pass into detection: the frame proceeds only if
        // the flag was previously false, and the flag stays set until detection or a reset clears
        // it.
        if (image != null && mCodeScanPresenter != null
            && !mCodeScanPresenter.isPaymentDialogState() && mScanOverlayManager.isScanningUI()
                && !mCodeScanPresenter.isDetecting().getAndSet(true)) {
            // Image to bitmap
            Bitmap bitmap = BitmapUtils2.imageToBitmap(image, mHomeActivity);
            // Bitmap rotate
            if (DeviceUtil2.isTablet()) {
                // Tablets rotate 90 degrees less; for example, an orientation of 90 becomes 0.
                bitmap = BitmapUtils2.rotateBitmap(bitmap, orientation - 90);
            } else {
                bitmap = BitmapUtils2.rotateBitmap(bitmap, orientation);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            logging.Logger2.debug(TAG,
                "onPreviewFlow：：width=" + width + ",height=" + height);
            // While any fragment is shown, the frame is dropped and the flag is cleared, so the
            // next frame can try again.
            if (mHomeActivity.getSupportFragmentManager().getFragments().size() > 0) {
                mCodeScanPresenter.setDetecting(false);
                return;
            }
            mCodeScanPresenter.detectFrame(bitmap);
        }
    }

    /**
     * Sets the activity title to the page description; skipped when the page has no activity yet.
     */
    public void readAloudPageDesc() {
        if (null != mHomeActivity) {
            mHomeActivity.setTitle(R.string.shortcut_mode_title_desc);
        }
    }

    /**
     * Reports a detection to the tracker with the status fixed to "success".
     */
    @Override
    public void reportDetectScanCodeResult(long processStartTime,
                                           int codeType, int count, String ruleId,
                                           String cardNumber, int showNfcView,
                                           int nfcViewNotShownReason, String payPkg) {
        ScanCodeTracker.reportScanCodeDetectResult(mHomeActivity, "code_scan",
                processStartTime, codeType, count, ruleId,
                "success", showNfcView, nfcViewNotShownReason, payPkg);
    }

    /**
     * Resets the presenter's zoom record and applies 1x to the camera, keeping the two in step.
     */
    @Override
    public void resetPreviewZoomValue() {
        mCodeScanPresenter.resetZoomValue();
        mModePageService.applyZoom(1.0f, false);
    }

    /**
     * Removes any pending reset before posting, so repeated calls collapse into one and the latest
     * delay wins. For example, 3000 followed by 0 runs once, immediately. It does nothing before
     * the overlay exists.
     */
    @Override
    public void resetScanResultUI(long delayMillis) {
        if (null != mScanOverlayManager) {
            mUiHandler.removeCallbacks(resetUiRunnable);
            if (delayMillis > 0) {
                mUiHandler.postDelayed(resetUiRunnable, delayMillis);
            } else {
                mUiHandler.post(resetUiRunnable);
            }
        }
    }

    /**
     * Clears the frozen image and restarts the preview. Clearing the detecting flag lets
     * onPreviewFlow analyse frames again. Capture stays disabled in this mode.
     */
    private final Runnable resetUiRunnable = new Runnable() {
        @Override
        public void run() {
            mResultImage.setBackgroundColor(Color.TRANSPARENT);
            mResultImage.setImageBitmap(null);
            mModePageService.restartPreview();
            mModePageService.hideFocusIndicator();
            mScanOverlayManager.resetScanResultUI();
            mCodeScanPresenter.isDetecting().set(false);
            mModePageService.setTakePictureEnable(false);
        }
    };

    @Override
    public void setThumbNailEnable(boolean isEnable) {
        mModePageService.setThumbNailEnable(isEnable);
    }

    /**
     * Opens the link after unlock in the given browser without storing it as the default.
     */
    public void showBrowser(String value, AppInfo browserApp) {
        if (mKeyguardUnlock != null) {
            mKeyguardUnlock.runAfterUnlock(mHomeActivity, () -> {
                LinkUtil.openBrowser(mHomeActivity, value, browserApp);
            });
        }
    }

    /**
     * Interface toast, always long.
     */
    @Override
    public void showToast(int msgId) {
        Toast toast = Toast.makeText(mHomeActivity, msgId, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Resolves the string first and uses the caller's duration.
     */
    private void showToast(final int resId, final int duration) {
        Toast.makeText(mHomeActivity, mHomeActivity.getString(resId), duration).show();
    }

    /**
     * Menu positions match the titles built in onCreatePage: 0 is payment or shortcut, 1 is about
     * and 2 is feedback. About and feedback run only after unlock. A menu cancel is reported as no
     * operation.
     */
    private LensServiceProvider mMoreMenuHelper = new LensServiceProvider(
            new LensServiceProvider.MenuCallback() {
                @Override
                public void onMenuClick(int pos) {
                    if (pos == 0) {
                        onPopupClick();
                        ScanCodeTracker.reportMoreMenuOperation(mHomeActivity, "code_scan", OperationType.CLK_CHOSE_PAY_BTN);
                    } else if (pos == 1) {
                        KeyguardUtils.runWhenUnlocked(mHomeActivity, () -> mModePageService.onAboutClick());
                    } else if (pos == 2) {
                        KeyguardUtils.runWhenUnlocked(mHomeActivity, () -> mModePageService.onFeedbackClick());
                    }
                }

                @Override
                public void onMenuCancel() {
                    ScanCodeTracker.reportMoreMenuOperation(mHomeActivity, "code_scan", OperationType.NON_OPERATION);
                }
            }
    );
}
