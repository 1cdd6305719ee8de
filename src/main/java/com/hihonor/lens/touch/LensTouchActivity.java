/*
 * Runs a full-screen touch session over a screenshot. It checks agreement state, takes the
 * screenshot from the launching intent or captures a new one, shows it in a zoomable photo view,
 * and runs recognition through the vision overlay on a background thread. Results arrive on a
 * worker thread and are reduced to flags there. The UI thread then either raises a notice dialog
 * or builds the action menu. When the overlay calls showCapture, a car, thing or shopping panel in
 * the bottom sheet requests data, and the answer returns through onDataFetched and onNetResult.
 * onCreate fixes the call order: launchers, orientation and light mode, intent flags, and the
 * sheet view all come before detection starts.
 */
package com.hihonor.lens.touch;

import static com.hihonor.lens.touch.widget.menu.MenuItem2.MenuId.CALENDAR;
import static com.hihonor.lens.touch.widget.menu.MenuItem2.MenuId.IMAGE_EXTRACT;
import static com.hihonor.lens.touch.widget.menu.MenuItem2.MenuId.MORE;
import static com.hihonor.lens.touch.widget.menu.MenuItem2.MenuId.PRIVACY;
import static com.hihonor.lens.touch.widget.menu.MenuItem2.MenuId.SELECT;
import static com.hihonor.lens.touch.widget.menu.MenuItem2.MenuId.TRANSLATE;

import app.agreement.AgreementManager;

import screen.ScreenHelper;

import launcher.ActivityResultHelper;
import launcher.ResultCallback;

import SYLELIA.IntentParams;
import SYLELIA.HapticUtils;
import SYLELIA.ActivityStarter;
import SYLELIA.ScreenUtil;
import utils.FeatureUtil;
import SYLELIA.ViewUtils;
import SYLELIA.JsonSerializer;
import SYLELIA.DeviceUtil2;

import app.lens.tracking.ReportUtils;

import overlay.DetectedObject;
import overlay.MultiObjectInfo;
import overlay.RecognitionResult;

import app.tellaren.TellaRen;
import app.tellaren.ToggleView;

import app.vision.VisionBottomSheetWrap;
import page.ModePageWrapper;

import dialog.NetworkSettingHelper;

import listener.OnMatrixChangeListener;

import geometry.BitmapUtils2;

import app.channel.CommonIntentParams;
import app.channel.ChannelType;

import panel.Boundary;
import executor.BackgroundExecutor;
import toast.ToastHelper;
import page.ResultPanel;
import listener.WordChars;
import secure.SecureRequester;
import analytics.BusinessType;
import operation.OperationType;
import pojo.LensPojo;
import detect.DetectResult2;
import keyguard.KeyguardUtils;
import logging.Logger2;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.cardview.widget.CardView;

import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;
import com.hihonor.android.hwcolorpicker.HwColorPicker;
import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.carhome.CarHomeView;
import com.hihonor.lens.common.dialog.NoticeRotateDialogFragment;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.app.IAppComp;
import com.hihonor.lens.comp.imagesegment.IimageSegmentComp;
import com.hihonor.lens.comp.magictext.IocrDetector;
import com.hihonor.lens.comp.privacyregion.PrivacyOcrInfo;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.third.IThirdComp;
import com.hihonor.lens.comp.translate.ItranslateComp;
import com.hihonor.lens.home.R;
import com.hihonor.lens.identify.view.IdentifyObjectView;
import com.hihonor.lens.photoview.PhotoView;
import com.hihonor.lens.shopping.ShoppingView;
import com.hihonor.lens.touch.presenter.LensTouchPresenter;
import com.hihonor.lens.touch.widget.ScanLineView;
import com.hihonor.lens.touch.widget.menu.DynamicMenuLinearLayout;
import com.hihonor.lens.touch.widget.menu.MenuItem2;
import com.hihonor.lens.vision.VisionConfig;
import com.hihonor.lens.vision.VisionOverLayout;
import com.hihonor.lens.vision.presenter.MultiObjPresenter;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.mcs.intelligence.visionkit.api.ImageSegmentSolution;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutCategory;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * Full-screen smart touch page that shows detection results on top of a screenshot.
 */
public class LensTouchActivity extends BaseActivity implements ToggleView, TellaRen,
        OnMatrixChangeListener,
        VisionOverLayout.ResultListener {
    /**
     * Card that frames the photo view. layoutContent sets its margins and corner radius, and
     * getContentWidth subtracts its start and end margins from the menu width.
     */
    public CardView contentLayout;
    public CardView shoppingLayout;
    public DynamicMenuLinearLayout menuLayout;
    public HwImageView exitButton;
    public HwImageView visionButton;
    /**
     * Shows the screenshot. Its display rect drives the overlay matrix in onMatrixChanged, and its
     * tap, long-press and touch events are forwarded to the overlay.
     */
    public PhotoView photoView;
    public View rootLayout;
    public VisionOverLayout visionOverlay;
    public LensTouchPresenter presenter;
    public ScanLineView scanLineView;
    /**
     * Scratch objects reused on every onMatrixChanged call instead of allocating new ones.
     * displayRect holds the bitmap bounds in bitmap pixels.
     */
    public RectF displayRect = new RectF();
    /**
     * Mirrors the select state reported back through onSelectionState. onSelectClick reads it to
     * choose between selecting and clearing all.
     */
    public boolean allSelected = false;
    public Matrix drawMatrix = new Matrix();
    /**
     * The screenshot under analysis, null until it is read from the intent or captured.
     * layoutContent takes its size from this field, and the translate, privacy, calendar,
     * image-extract and feedback intents all send it.
     */
    public Bitmap bitmap;
    public SecureRequester secureConfigHelper;
    public boolean showScrollTranslate = true;
    /**
     * Reported by onDestroy as the way the page was left. It stays SYSTEM_BEHAVIOUR unless the
     * exit button sets CLK_CLOSE_BTN.
     */
    public OperationType exitOperation = OperationType.SYSTEM_BEHAVIOUR;
    /**
     * Set in onCreate from whether saved state exists. When true and no screenshot is held,
     * startDetect finishes instead of starting a capture.
     */
    public boolean restored;
    /**
     * Feature switches read in parseIntent and copied into a new VisionConfig by initView, so
     * parseIntent must run first.
     */
    public boolean supportPrivacy;
    public boolean fullScreen = true;
    public boolean magicTextEnable = true;
    public boolean multiObjectEnable = true;
    /**
     * Bottom sheet built in createPanelView and installed as the content view. The car, thing and
     * shopping panel views are placed inside it.
     */
    public VisionBottomSheetWrap sheetPanel;
    public ResultPanel thingPanel;
    public ModePageWrapper carPanel;

    /**
     * Holds the dialog raised by showDetectResult or onOcrDetected. isNoticeShowing checks it so a
     * second dialog is not stacked on one that is still showing.
     */
    public NoticeRotateDialogFragment noticeDialog;
    /**
     * Sheet hidden state, sampled when a panel is shown and passed to both the show and the close
     * reports.
     */
    public boolean panelHidden;

    /**
     * A single listener instance passed to every setMenuItems call. It routes menu clicks by
     * MenuId through onMenuItemClick.
     */
    public final WordChars menuItemListener = this::onMenuItemClick;

    /**
     * Handed to notice dialogs. Its result restarts the agreement check and detection through
     * onNoticeResult.
     */
    public ActivityResultLauncher<Intent> panelLauncher;
    /**
     * -1 means no preset panel. Other values are compared with Boundary ordinals in initView to
     * choose SHOPPING or THING; any other value leaves the boundary null.
     */
    public int panelStyle = -1;
    /**
     * Computed once in refreshHighlight from the night-mode bits. Every theme choice for the sheet
     * and the panels reads it, including the one in onConfigurationChanged.
     */
    public boolean lightMode;
    /**
     * Handed to the network error view. Its result reloads the current panel through
     * onRefreshResult.
     */
    public ActivityResultLauncher<Intent> refreshLauncher;

    /**
     * Created lazily in showShoppingPanel. Its pending request is cancelled on error status and in
     * clearResult, and the panel is released both when the sheet closes and in onDestroy.
     */
    public ModePageWrapper shoppingPanel;
    public String packageName;
    public String activityName;
    /**
     * Launches the translate page with a result callback. It is created in initLaunchers together
     * with the two launchers.
     */
    public ActivityResultHelper activityStarter;

    /**
     * Wires photo view gestures and the two buttons to this activity. It is called from showScreen
     * after initView has looked up the views, so the fields are set here.
     */
    private void bindListeners() {
        photoView.setOnMatrixChangeListener(this);
        visionOverlay.setOnResultListener(this);
        photoView.setOnViewTapListener(this::onViewTap);
        photoView.setOnLongPressListener(this::onLongPress);
        photoView.setOnTouchEventListener(this::onTouchOverlay);
        exitButton.setOnClickListener(this::onExitClick);
        visionButton.setOnClickListener(this::onVisionClick);
    }

    /**
     * Runs when the page started by a notice dialog returns. It forgets the dialog so
     * isNoticeShowing and showDetectResult no longer see it, clears the overlay's child views, and
     * restarts the scan line. It then repeats the agreement check, which leads back to startDetect
     * and a new recognition of the same bitmap.
     */
    private void onNoticeResult(ActivityResult result) {
        noticeDialog = null;
        visionOverlay.removeAllViewsInLayout();
        if (scanLineView != null) {
            scanLineView.startScan();
        }
        checkPrivacyAndDetect();
    }

    /**
     * Creates a new presenter on each showScreen call and binds it to this view through
     * BaseActivity.
     */
    private void initPresenter() {
        presenter = new LensTouchPresenter();
        bindViewToPresenter(presenter, this);
    }

    /**
     * Chooses the screenshot source. A bitmap from the intent, or one stored by onPrivacyChanged,
     * is shown directly; otherwise a capture is requested and onScreenshotReady continues. After a
     * state restore with no bitmap, the page finishes instead of capturing.
     */
    private void startDetect() {
        HapticUtils.perform("haptic.common.long_press_context_menu");
        if (bitmap == null) {
            if (restored) {
                finish();
                return;
            }
            // onScreenshotReady finishes the page if the capture yields null.
            capture.WordChars.getInstance().capture(this, this::onScreenshotReady);
            return;
        }
        showScreen(bitmap);
    }

    /**
     * Must be called from onCreate, because the ActivityResult API requires
     * registerForActivityResult before the activity reaches STARTED and throws otherwise.
     */
    private void initLaunchers() {
        activityStarter = new ActivityResultHelper(this);
        panelLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onNoticeResult);
        refreshLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::onRefreshResult);
    }

    private void onRefreshResult(ActivityResult result) {
        refreshCurrentPanel();
    }

    /**
     * Captures a new screenshot for feedback. postFeedback moves to the UI thread before the
     * feedback intent is built.
     */
    private void captureScreenshot() {
        capture.WordChars.getInstance().capture(this,
                this::postFeedback);
    }

    /**
     * Looks up views and builds a new VisionConfig from the intent flags. Because showScreen calls
     * it, every detection run replaces the overlay config, including the highlight flag that
     * onVisionClick toggles.
     */
    private void initView() {
        photoView = findViewById(R.id.touch_image_view);
        menuLayout = findViewById(R.id.menuLayout);
        visionButton = findViewById(R.id.hitouch_vision_iv);
        exitButton = findViewById(R.id.hitouch_exit_iv);
        visionOverlay = findViewById(R.id.vision_over_layout);
        scanLineView = findViewById(R.id.scan_line);
        rootLayout = findViewById(R.id.hitouch_root_layout);
        contentLayout = findViewById(R.id.hitouch_content_layout);
        shoppingLayout = findViewById(R.id.thing_shopping_layout);

        applyNavBarPadding();

        VisionConfig config = new VisionConfig();
        VisionConfig.FeatureConfig featureConfig = config.featureConfig;
        featureConfig.supportPrivacy = supportPrivacy;
        featureConfig.magicTextEnable = magicTextEnable;
        featureConfig.multiObjectEnable = multiObjectEnable;
        config.displayConfig.fullScreen = fullScreen;
        // panelStyle is matched against enum ordinals, so this depends on the declaration order of
        // Boundary.
        if (panelStyle == Boundary.SHOPPING.ordinal()) {
            config.panelBoundary = Boundary.SHOPPING;
        } else if (panelStyle == Boundary.THING.ordinal()) {
            config.panelBoundary = Boundary.THING;
        } else {
            config.panelBoundary = null;
        }
        visionOverlay.setVisionConfig(config);
        ViewUtils.applyBlur(exitButton);
        // Uses the blurred back-button background only when blur is supported, which pairs with
        // the applyBlur call above.
        exitButton.setBackgroundResource(ViewUtils.isBlurSupported(this) ? R.drawable.hitouch_icon_back_blur_selector
                : R.drawable.hitouch_icon_back_selector);
    }

    /**
     * Reads the screenshot and feature switches from the launching intent. When an extra is absent
     * the defaults apply: true for text, objects, full screen and scroll translate, false for
     * privacy, and -1 for panel style. imgSourceType is put into the params after the common
     * params are filled.
     */
    private void parseIntent() {
        IntentParams params = new IntentParams(getIntent());
        CommonIntentParams.fillCommonParams(this, params, "LensTouchActivity", "non_lens_page");
        params.putString("imgSourceType", "screenshot");
        bitmap = BitmapBundleUtils.getBitmapBundle(params.getExtras());
        showScrollTranslate = params.getBoolean("intent_key_showScrollTranslate", true);
        supportPrivacy = params.getBoolean("is_support_privacy", false);
        magicTextEnable = params.getBoolean("magicTextEnable", true);
        multiObjectEnable = params.getBoolean("multiObjectEnable", true);
        panelStyle = params.getInt("PanelStyle", -1);
        fullScreen = params.getBoolean("isActivityFullScreen", true);

        packageName = params.getString("packageName");
        activityName = params.getString("activityName");

        ReportUtils.reportEnter(this, bitmap, packageName, activityName);
    }

    /**
     * Called by the overlay with the region to identify. It drops the navigation bar padding while
     * the sheet is up (showRecognitionResult restores it), shows loading, then routes by boundary.
     * SHOPPING is served only when shopping is not disabled. The sheet's hidden state is sampled
     * after the panel is set up and then reported.
     */
    @Override
    public void showCapture(Boundary boundary, Bitmap bitmap, int angle) {
        if (sheetPanel != null) {
            clearNavBarPadding();
            sheetPanel.updateNavigationView(this);
            sheetPanel.showLoadingView();
            if (boundary == Boundary.CAR) {
                showCarPanel(bitmap, angle);
            } else if (boundary == Boundary.THING) {
                showThingPanel(bitmap, angle);
            } else if (!FeatureUtil.isShoppingDisabled() && boundary == Boundary.SHOPPING) {
                showShoppingPanel(bitmap, angle);
            }
            panelHidden = sheetPanel.isSheetHidden();
            ReportUtils.reportPanelShow(this, boundary, sheetPanel.getSheetStateName(this),
                    panelHidden, visionOverlay);
        }
    }

    /**
     * Width left for the menu: screen width, minus the card's start and end margins, minus the
     * vision button's width and start margin, minus the ui_20_dp dimension in pixels. Example:
     * 1080 - (24 + 24) = 1032, then 1032 - (96 + 12) = 924, then 924 - 60 = 864. Before layout the
     * button width is 0, so only its margin is subtracted.
     */
    public final int getContentWidth() {
        int sw = ScreenUtil.getScreenWidth(this);

        if (contentLayout != null && contentLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            int horizontal = layoutParams.getMarginStart() + layoutParams.getMarginEnd();
            sw = sw - horizontal;
        }
        if (visionButton != null && visionButton.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) visionButton.getLayoutParams();
            int horizontal = visionButton.getWidth() + layoutParams.getMarginStart();
            sw = sw - horizontal;
        }

        sw = (int) (sw - getResources().getDimension(R.dimen.ui_20_dp));
        return sw;
    }

    /**
     * Builds the bottom sheet that onCreate installs as the content view. Its theme comes from
     * lightMode, so refreshHighlight must run first.
     */
    public final View createPanelView() {
        sheetPanel = new VisionBottomSheetWrap(this);
        if (lightMode) {
            sheetPanel.applyLightTheme();
        } else {
            sheetPanel.applyDarkTheme();
        }
        sheetPanel.setClickCloseListener(this::onCloseBtnClick);
        sheetPanel.setRefreshListener(this::onRefreshClick);
        sheetPanel.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(View view, float slideOffset) {
            }

            // The overlay sees every state change, including DRAGGING. The thing panel is updated
            // only on settled states, and it expands only when the new state is EXPANDED.
            @Override
            public void onSheetStateChanged(View view, HwBottomSheet.SheetState oldState,
                                            HwBottomSheet.SheetState newState) {
                Logger2.debug("VisionConfig", "sheet state: " + newState);
                if (visionOverlay != null) {
                    visionOverlay.onSheetStateChanged(sheetPanel, view, oldState, newState);
                }
                if (newState == HwBottomSheet.SheetState.DRAGGING) {
                    return;
                }
                if (thingPanel != null) {
                    thingPanel.setExpand(newState == HwBottomSheet.SheetState.EXPANDED);
                    thingPanel.adjustWikiHeight(LensTouchActivity.this);
                }
            }
        });
        sheetPanel.setClickMenuListener(this::onMenuClick);
        return sheetPanel.getRootView();
    }

    /**
     * Stores and displays the bitmap, then starts recognition in the background. The overlay reads
     * the field, so the field must be set before updateOverlayAsync runs.
     */
    public final void setScreenshot(Bitmap bitmap) {
        this.bitmap = bitmap;
        photoView.setImageBitmap(bitmap);
        updateOverlayAsync();
    }

    /**
     * The capture callback may arrive off the UI thread, so building the feedback intent is moved
     * onto it.
     */
    public final void postFeedback(Bitmap bitmap) {
        runOnUiThread(() -> showFeedback(bitmap));
    }

    /**
     * MORE only reports the click; unknown ids are ignored.
     */
    public final void onMenuItemClick(MenuItem2 item) {
        switch (item.getMenuId()) {
            case SELECT:
                onSelectClick();
                break;
            case TRANSLATE:
                onTranslateClick();
                break;
            case CALENDAR:
                onCalendarMenuClick();
                break;
            case PRIVACY:
                onPrivacyClick();
                break;
            case IMAGE_EXTRACT:
                onImageExtractClick();
                break;
            case MORE:
                onMoreClick();
                break;
            default:
                break;
        }
    }

    /**
     * Called on the worker thread from onResultReady. It returns false for empty text, no network,
     * or no translate component. Otherwise it initialises the first translate component and asks
     * it whether the text and its lines call for a recommended translation.
     */
    public final boolean shouldTranslate(String text, List<LineInfo> lineInfoList) {
        if (TextUtils.isEmpty(text)) {
            Logger2.info("VisionConfig", "text is empty, do not translation。");
        } else if (!NetworkUtil.isNetworkConnected(this.getApplicationContext())) {
            Logger2.info("VisionConfig", "network is not connected, do not translation。");
        } else {
            Optional<ItranslateComp> translateOpt = CompManager.getFirstComp(ItranslateComp.class);
            if (translateOpt.isPresent()) {
                ItranslateComp itranslateComp = translateOpt.get();
                itranslateComp.init(this.getApplicationContext());
                return itranslateComp.isRecommendTranslate(this, text, lineInfoList);
            }
        }
        return false;
    }

    /**
     * Reports the type of each multi-object entry together with the entry count, then the detected
     * object count. A null list skips its report.
     */
    public final void recordDetectInfo(List<DetectedObject> detectedObjects,
                                       List<MultiObjectInfo> multiObjectInfos, RegularTextInfo regularTextInfo) {
        if (multiObjectInfos != null) {
            ArrayList<Integer> typeNumbers = new ArrayList<>();
            for (MultiObjectInfo objectInfo : multiObjectInfos) {
                typeNumbers.add(objectInfo.getType());
            }
            ReportUtils.reportMultiObject(this, typeNumbers, multiObjectInfos.size());
        }
        if (detectedObjects != null) {
            ReportUtils.reportObjectCount(this, detectedObjects.size());
        }
        RegularTextInfo.isEmpty(regularTextInfo);
    }

    public final boolean isNoticeShowing() {
        return noticeDialog != null && noticeDialog.isShowing();
    }

    /**
     * Uses the first third-party component; without one, no feedback page opens.
     */
    public final void showFeedback(Bitmap bitmap) {
        CompManager.getFirstComp(IThirdComp.class)
                .ifPresent(thirdComp -> sendFeedbackIntent(bitmap, thirdComp));
    }

    /**
     * Pads the root layout's bottom by the navigation bar height so content stays above the bar.
     * Nothing changes when there is no bar or its height is 0.
     */
    public final void applyNavBarPadding() {
        boolean hasNavBar = ScreenUtil.hasNavigationBar(this);
        int bottom = ScreenUtil.getNavigationBarHeight(this);
        if (hasNavBar && bottom > 0 && rootLayout != null) {
            rootLayout.setPadding(0, 0, 0, bottom);
        }
    }

    /**
     * Shows the network error view for a status code; onNetResult passes -2 for a null response.
     * Any shopping request is cancelled first, and the refresh action returns through
     * refreshLauncher.
     */
    @Override
    public void showStatus(int status) {
        if (sheetPanel != null) {
            if (shoppingPanel != null) {
                shoppingPanel.cancelRequest();
            }
            sheetPanel.showNetErrorView(this, status, refreshLauncher);
        }
    }


    /**
     * Runs on a worker thread. All flags, including the network-checking shouldTranslate, are
     * computed here, so the UI thread only applies them in showDetectResult.
     */
    @Override
    @WorkerThread
    public void onResultReady(@NonNull RecognitionResult visionResult, Bitmap originBitmap, boolean isSuperResolution) {
        DetectResult2<RegularTextInfo> regularTextInfoResult = visionResult.getTextInfo();
        DetectResult2<List<MultiObjectInfo>> multiObjectInfoResult = visionResult.getMultiObjects();
        List<DetectedObject> objectList = visionResult.getDetectedObjects();
        VisionLayoutInfo visionLayoutInfo = visionResult.getLayoutInfo();
        Bitmap displayBitmap = visionResult.getBitmap();
        HwColorPicker.PickedColor pickedColor = visionResult.getPickedColor();

        RegularTextInfo regularTextInfo = regularTextInfoResult != null ? regularTextInfoResult.getData() : null;
        List<MultiObjectInfo> multiObjectInfoList =
                multiObjectInfoResult != null ? multiObjectInfoResult.getData() : null;

        boolean isGoneTextInfo = RegularTextInfo.isEmpty(regularTextInfo);
        boolean isGoneMultiObj = multiObjectInfoList == null || multiObjectInfoList.isEmpty();
        boolean isGoneObj = objectList == null || objectList.isEmpty();
        // Short-circuiting means regularTextInfo is dereferenced only after isEmpty reports it as
        // non-empty. The calendar action also needs API 34 (UPSIDE_DOWN_CAKE).
        boolean shouldShowTime = !isGoneTextInfo && regularTextInfo.isContainNluTime()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
        // Translate is offered whenever text exists. shouldShowTranslate only decides whether it
        // is recommended and moved to the front of the menu.
        boolean shouldShow = !isGoneTextInfo;
        boolean shouldShowTranslate = shouldShow && shouldTranslate(regularTextInfo.getValue(),
                regularTextInfo.getLineInfos());
        // A missing layout result counts as not a chat, so only the CHAT category enables the
        // privacy action.
        boolean isNotChat = visionLayoutInfo == null
                || visionLayoutInfo.getImageCategory() != VisionLayoutCategory.CHAT;

        runOnUiThread(() -> showDetectResult(displayBitmap, pickedColor, regularTextInfoResult,
                multiObjectInfoResult, isGoneTextInfo, isGoneMultiObj, isGoneObj, isNotChat, shouldShowTime,
                multiObjectInfoList, originBitmap, shouldShow, shouldShowTranslate, objectList,
                regularTextInfo, isSuperResolution));
    }

    /**
     * A null capture ends the page; otherwise the screen is built on the UI thread.
     */
    public final void onScreenshotReady(Bitmap bitmap) {
        if (bitmap != null) {
            runOnUiThread(() -> setBitmapAndShow(bitmap));
        } else {
            finish();
        }
    }

    /**
     * Reuses the panel across requests but reapplies the theme each time. It puts the panel view
     * in the sheet tagged SHOPPING and starts the request.
     */
    public final void showShoppingPanel(Bitmap bitmap, int angle) {
        if (shoppingPanel == null) {
            shoppingPanel = new ShoppingView(this);
        }

        if (lightMode) {
            shoppingPanel.applyLightTheme();
        } else {
            shoppingPanel.applyDarkTheme();
        }
        sheetPanel.setPanelContent(shoppingPanel.getView(), shoppingPanel.getScrollViewId(),
                Boundary.SHOPPING);
        fetchPanelData(shoppingPanel, Boundary.SHOPPING, angle, bitmap);
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The response callback is bound to this boundary, bitmap and angle, so onNetResult can retry
     * or report with the same inputs. onDataFetched moves the response to the UI thread.
     */
    public final void fetchPanelData(ModePageWrapper panel, Boundary boundary, int angle, Bitmap bitmap) {
        Logger2.info("VisionConfig", "Lens getDataFromNet start: " + boundary);
        panel.requestData(this, bitmap, angle,
                result -> onDataFetched(boundary, bitmap, angle, panel, result));
    }

    /**
     * The click is reported before the bitmap check, so it is counted even when nothing opens.
     */
    public final void onTranslateClick() {
        ReportUtils.reportMenuClick(this, menuLayout.getItemPosition(TRANSLATE),
                menuLayout.getItemTag(TRANSLATE), menuLayout.getCapsuleList(),
                "translate_full_screen");
        if (bitmap == null) {
            Logger2.info("VisionConfig",
                    "LensTouchActivity:mBitmap is empty when click translate.");
            return;
        }
        openTranslate();
    }

    /**
     * The menu returns an Optional holding the new state; allSelected changes only when that
     * Optional has a value.
     */
    public final void updateSelectState(boolean isAllFlag) {
        if (menuLayout == null) {
            Logger2.error("VisionConfig",
                    "MenuLayout has not been initialized when changeSelectBtnStatus");
            return;
        }
        menuLayout.updateSelectState(isAllFlag).ifPresent(this::setAllSelected);
    }

    public final void openPrivacyRegionAsync() {
        runOnUiThread(this::openPrivacyRegion);
    }

    /**
     * Sends the screenshot and the overlay's privacy result to the privacy page; the result is
     * JSON, or null when serialisation yields nothing. It also sends the launch cost time from the
     * original intent (0 when absent). A missing target activity is only logged.
     */
    public final void openPrivacyRegion() {
        Intent intent = new Intent();
        intent.setClassName("com.hihonor.lens", "com.hihonor.privacyregion.PrivacyRegionActivity");
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(bitmap));
        intent.putExtra("privacyInfo", JsonSerializer.toJsonOptional(
                visionOverlay.getPrivacyResult()).orElse(null));
        intent.putExtra("ocrInfo", true);
        intent.putExtra("costTime", getIntent().getLongExtra("costTime", 0L));
        intent.putExtra("channel", ChannelType.HI_TOUCH.getName());
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Logger2.info("VisionConfig", "Privacy ActivityNotFoundException");
        }
    }

    @Override
    public void onObjClicked(MultiObjectInfo multiObjectInfo) {

    }

    /**
     * Recognition must run off the UI thread; the background executor calls showOverlayBitmap.
     */
    public final void updateOverlayAsync() {
        BackgroundExecutor.getInstance().execute(this::showOverlayBitmap);
    }

    /**
     * Locks the orientation. Phones are always portrait. Other devices keep the current rotation:
     * 90 maps to landscape, 180 to reverse portrait, 270 to reverse landscape, and any other value
     * to portrait. lightMode is true only for night mode NO, so an undefined night mode counts as
     * dark.
     */
    public final void refreshHighlight() {
        if (DeviceUtil2.isPhoneMode()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            int rotation = ScreenHelper.getRotation(this);
            switch (rotation) {
                case 90:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case 180:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case 270:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        }
        lightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_NO;
    }

    /**
     * Detection starts only when the agreement is accepted and the update type is 0. A non-zero
     * update type goes through the update notice first. Without the agreement, the welcome page
     * opens and this page ends.
     */
    public final void checkPrivacyAndDetect() {
        if (AgreementManager.isAgreementAccepted(this)) {
            int updateType = AgreementManager.getUpdateType(this);
            if (updateType != 0) {
                onPrivacyChanged(updateType);
            } else {
                Logger2.info("VisionConfig",
                        "privacy agreed,startDetect run");
                startDetect();
            }
        } else {
            goWelcome();
        }
    }

    public final void onImageExtractClick() {
        runOnUiThread(this::startImageExtract);
    }

    public void onCalendarClick() {
        runOnUiThread(this::openCalendar);
    }

    /**
     * Reached from onTimeout. A client-side OCR detector shows an empty-content toast; otherwise a
     * network notice dialog is raised unless one is already showing.
     */
    public final void onOcrDetected(IocrDetector iocrDetector) {
        if (iocrDetector.isClientOcr()) {
            showToast(getString(R.string.context_empty));
        } else {
            if (!isNoticeShowing()) {
                noticeDialog = NetworkSettingHelper.showNoticeDialog(this,
                        "smartTouch", true, true);
            }
        }
    }

    /**
     * Runs on the background executor; results come back through onResultReady.
     */
    public final void showOverlayBitmap() {
        visionOverlay.recognize(bitmap);
    }

    public final void setBitmapAndShow(Bitmap bitmap) {
        showScreen(bitmap);
    }

    /**
     * Insets the content card so that the screenshot, scaled to the card width, sits vertically
     * centred. Sizes come from the bitmap field. The parameter only sets the root background,
     * which is white when that parameter is null.
     */
    public final void layoutContent(Bitmap bitmap, HwColorPicker.PickedColor pickedColor) {
        if (BitmapUtils2.isInvalid(this.bitmap)) {
            return;
        }

        int radius = (int) getResources().getDimension(R.dimen.magic_dimens_element_horizontal_middle);

        if (bitmap == null) {
            rootLayout.setBackgroundColor(Color.WHITE);
        } else {
            rootLayout.setBackground(new BitmapDrawable(getResources(), bitmap));
        }

        if (pickedColor != null) {
            photoView.setBackgroundColor(pickedColor.get(HwColorPicker.ResultType.Domain));
        }

        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();
        // h is half the height freed by shrinking the image to width - 2 * radius. Example: a 1080
        // x 2400 bitmap with radius 24 gives 1032 * 2400 / 1080 = 2293 after integer division, so
        // h = (2400 - 2293) / 2 = 53.
        int h = (height - (width - 2 * radius) * height / width) / 2;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.setMarginStart(radius);
        layoutParams.setMarginEnd(radius);
        layoutParams.topMargin = h;
        layoutParams.bottomMargin = h;
        contentLayout.setLayoutParams(layoutParams);
        // Window rounded corners exist only from API 31 (S). The card takes the radius of the
        // first corner found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RoundedCorner roundedCorner = getRoundedCorner();
            if (roundedCorner != null) {
                contentLayout.setRadius(roundedCorner.getRadius());
            }
        }
    }

    /**
     * The page opens on a later UI-thread pass, after the click is reported.
     */
    public final void onPrivacyClick() {
        openPrivacyRegionAsync();
        ReportUtils.reportMenuClick(this, menuLayout.getItemPosition(PRIVACY),
                menuLayout.getItemTag(PRIVACY), menuLayout.getCapsuleList(), "blur_private_info");
    }

    /**
     * Runs on the UI thread through onImageExtractClick. It passes the screenshot with is_touch,
     * the screenshot source type and the launching intent's common extras. Nothing opens if the
     * bitmap is invalid or no segmentation component exists.
     */
    public final void startImageExtract() {
        ReportUtils.reportMenuClick(this, menuLayout.getItemPosition(IMAGE_EXTRACT),
                menuLayout.getItemTag(IMAGE_EXTRACT), menuLayout.getCapsuleList(), "extract_image");
        if (!BitmapUtils2.isInvalid(bitmap)) {
            IimageSegmentComp segmentComp = CompManager.getFirstComp(IimageSegmentComp.class).orElse(null);
            if (segmentComp != null) {
                Intent intent = segmentComp.getImageExtractIntent(this);
                Bundle bundle = BitmapBundleUtils.createBitmapBundle(bitmap);
                bundle.putBoolean("is_touch", true);
                bundle.putString("imgSourceType", "screenshot");
                intent.putExtras(bundle);
                CommonIntentParams.copyIntentExtras(getIntent(), intent);
                ActivityStarter.startActivity(this, intent);
            }
        }
    }

    public final void onCalendarMenuClick() {
        onCalendarClick();
        ReportUtils.reportMenuClick(this, menuLayout.getItemPosition(CALENDAR),
                menuLayout.getItemTag(CALENDAR), menuLayout.getCapsuleList(), "create_event");
    }

    public final void clearNavBarPadding() {
        if (rootLayout != null) {
            rootLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Stops a pending panel load: hides the sheet's loading view and cancels any shopping request.
     */
    @Override
    public void clearResult() {
        if (sheetPanel != null) {
            sheetPanel.hideLoading();
        }
        if (shoppingPanel != null) {
            shoppingPanel.cancelRequest();
        }
    }

    public final void onViewTap(View view, float x, float y) {
        visionOverlay.onTap(x, y);
    }

    /**
     * Also used as the fallback when a CAR request returns a negative error code.
     */
    public final void showThingPanel(Bitmap bitmap, int angle) {
        if (thingPanel == null) {
            thingPanel = new IdentifyObjectView(this);
        }

        if (lightMode) {
            thingPanel.applyLightTheme();
        } else {
            thingPanel.applyDarkTheme();
        }
        sheetPanel.setPanelContent(thingPanel.getView(), thingPanel.getScrollViewId(),
                Boundary.THING);
        fetchPanelData(thingPanel, Boundary.THING, angle, bitmap);
    }

    /**
     * Runs on the UI thread. A null entity shows status -2. A negative error code on CAR retries
     * the same bitmap and angle as a THING request; on other boundaries it shows that code. Error
     * code 1 shows a recognition error. Any other code hands the entity to the panel. Each path
     * reports the identity result once.
     */
    public final void onNetResult(LensPojo entity,
                                  Boundary boundary, Bitmap bitmap, int angle, ModePageWrapper modePageWrapper) {
        if (entity == null) {
            Logger2.error("VisionConfig", "entity is null");
            showStatus(-2);
            ReportUtils.dispatchIdentityResult(this, boundary, bitmap, null);
            return;
        }
        if (entity.getErrorCode() < 0) {
            if (boundary == Boundary.CAR) {
                showThingPanel(bitmap, angle);
                ReportUtils.dispatchIdentityResult(this, boundary, bitmap, entity);
            } else {
                showStatus(entity.getErrorCode());
                ReportUtils.dispatchIdentityResult(this, boundary, bitmap, entity);
            }
            return;
        }
        if (entity.getErrorCode() == 1) {
            Logger2.info("VisionConfig", "Lens getDataFromNet error: " + boundary);
            sheetPanel.showRecognizeError();
            ReportUtils.dispatchIdentityResult(this, boundary, bitmap, entity);
            return;
        }
        // SHOPPING leaves the loading view untouched here; for other panels loading is hidden
        // before the data is shown.
        if (boundary != Boundary.SHOPPING) {
            sheetPanel.hideLoading();
        }
        Logger2.info("VisionConfig", "getDataFromNet end: " + boundary);
        modePageWrapper.showData(entity, this);
        ReportUtils.dispatchIdentityResult(this, boundary, bitmap, entity);
    }

    /**
     * Records the close-button exit so that onDestroy reports it.
     */
    public final void onExitClick(View view) {
        exitOperation = OperationType.CLK_CLOSE_BTN;
        finish();
    }

    /**
     * Chooses the action from the current state. allSelected itself changes only when the overlay
     * reports back through onSelectionState.
     */
    public final void onSelectClick() {
        String action = !allSelected ? "select_all" : "un_select";
        ReportUtils.reportMenuClick(this, menuLayout.getItemPosition(SELECT),
                menuLayout.getItemTag(SELECT), menuLayout.getCapsuleList(), action);
        visionOverlay.selectAll(!allSelected);
    }

    /**
     * Toggles highlighting and keeps the button icon, its content description and the menu in step
     * with the new flag. INVISIBLE keeps the menu's space so the layout does not shift.
     */
    public final void onVisionClick(View view) {
        visionOverlay.getVisionConfig().highlight = !visionOverlay.getVisionConfig().highlight;
        visionOverlay.updateHighlight();
        visionButton.setContentDescription(visionOverlay.getVisionConfig().highlight
                ? getString(R.string.hitouch_vision_unhighlight)
                : getString(R.string.hitouch_vision_highlight));
        visionButton.setImageResource(visionOverlay.getVisionConfig().highlight
                ? R.drawable.hitouch_icon_btn_on_selector : R.drawable.hitouch_icon_btn_off_selector);
        menuLayout.setVisibility(visionOverlay.getVisionConfig().highlight ? View.VISIBLE : View.INVISIBLE);
        ReportUtils.reportOperation(this, BusinessType.NON,
                visionOverlay.getVisionConfig().highlight ? OperationType.HIGHLIGHT : OperationType.UNHIGHLIGHT);
    }

    @Override
    public void onTypeChanged(boolean visible, @Nullable Boundary boundary) {
    }

    /**
     * Applied on the UI thread after recognition. It ends the scan and lays out the card, then
     * shows at most one notice dialog, in priority order: a text error, a multi-object error, or
     * nothing detected in a non-chat image.
     */
    public final void showDetectResult(Bitmap displayBitmap, HwColorPicker.PickedColor pickedColor,
                                       DetectResult2<RegularTextInfo> regularTextInfoResult,
                                       DetectResult2<List<MultiObjectInfo>> multiObjectInfoResult,
                                       boolean isGoneTextInfo, boolean isGoneMultiObj, boolean isGoneObj,
                                       boolean isNotChat, boolean shouldShowTime,
                                       List<MultiObjectInfo> multiObjectInfoList,
                                       Bitmap originBitmap, boolean shouldShow, boolean shouldShowTranslate,
                                       List<DetectedObject> objectList, RegularTextInfo regularTextInfo,
                                       boolean isSuperResolution) {
        scanLineView.stopScan();
        layoutContent(displayBitmap, pickedColor);
        // Negative result codes count as errors. A chat layout with nothing detected does not
        // raise the empty-result dialog.
        if (regularTextInfoResult != null && regularTextInfoResult.getCode() < 0) {
            if (!isNoticeShowing()) {
                noticeDialog = NetworkSettingHelper.showResultDialog(this,
                        regularTextInfoResult, true,
                        "smartTouch", true, panelLauncher);
            }
        } else if (multiObjectInfoResult != null && multiObjectInfoResult.getCode() < 0) {
            if (!isNoticeShowing()) {
                noticeDialog = NetworkSettingHelper.showResultDialog(this,
                        multiObjectInfoResult, true,
                        "smartTouch", true, panelLauncher);
            }
        } else if (isGoneTextInfo && isGoneMultiObj && isGoneObj && isNotChat && !isNoticeShowing()) {
            noticeDialog = NetworkSettingHelper.showResultDialog(this,
                    null, true,
                    "smartTouch", true, panelLauncher);
        }

        // Checks the field, which may be set by a branch above; the notice result clears it before
        // detection runs again. When set, the overlay is cleared and no menu is built.
        if (noticeDialog != null) {
            visionOverlay.resetResults();
            return;
        }

        Logger2.info("VisionConfig", "calculate the buttons that will be displayed.");
        // Before translate is placed, the order is privacy, calendar, image extract, select.
        // Example: a chat with dated text and a recommended translation gives TRANSLATE, PRIVACY,
        // CALENDAR, SELECT; without the recommendation, TRANSLATE goes last.
        List<MenuItem2> menuItems = new ArrayList<>();
        if (!isNotChat) {
            Logger2.info("VisionConfig", "show privacy button.");
            menuItems.add(new MenuItem2(getString(R.string.text_privacy_title), R.drawable.hneditor_mosaic_icon, PRIVACY));
            PrivacyOcrInfo ocrInfo = PrivacyOcrInfo.getInstance();
            // The OCR result is stored in the shared PrivacyOcrInfo instance for the privacy page,
            // and onDestroy releases it.
            ocrInfo.setData(regularTextInfoResult);
        }

        if (shouldShowTime) {
            Logger2.info("VisionConfig", "show time button.");
            menuItems.add(new MenuItem2(getString(R.string.hitouch_calendar),
                    R.drawable.icsvg_hnhitouch_small_calendar, CALENDAR));
        }

        // Image extraction needs multi-objects that can be extracted from the original bitmap,
        // SUPPORT from the segment solution, and a segmentation component that supplies the label.
        if (!isGoneMultiObj && MultiObjPresenter.canExtractImage(multiObjectInfoList, originBitmap)) {
            FeatureAbility ability = ImageSegmentSolution.getAvailability(this);
            Logger2.info("VisionConfig", "show image segment button and code " + ability);
            if (ability == FeatureAbility.SUPPORT) {
                IimageSegmentComp imageSegmentComp = CompManager.getFirstComp(IimageSegmentComp.class).orElse(null);
                if (imageSegmentComp != null) {
                    int textId = imageSegmentComp.getImageExtractStrResId();
                    menuItems.add(new MenuItem2(getString(textId),
                            R.drawable.icsvg_hnhitouch_image_extraction, IMAGE_EXTRACT));
                }
            }
        }

        if (!isGoneTextInfo) {
            Logger2.info("VisionConfig", "show select button.");
            menuItems.add(new MenuItem2(getString(R.string.hitouch_select_all),
                    R.drawable.icsvg_hnhitouch_magictext_select_all, SELECT));
        }

        if (shouldShow) {
            Logger2.info("VisionConfig", "show translate button.");
            // A recommended translation goes to the front of the menu
            int index = shouldShowTranslate ? 0 : menuItems.size();
            menuItems.add(index, new MenuItem2(getString(R.string.full_screen_translation),
                    R.drawable.icsvg_public_translate_c2e_filled, TRANSLATE));
        }

        if (menuLayout != null) {
            menuLayout.setMenuItems(menuItems, menuItemListener, false, getContentWidth());
        }
        recordDetectInfo(objectList, multiObjectInfoList, regularTextInfo);
        if (isSuperResolution) {
            ReportUtils.reportObjLabelDetectResult(this, bitmap, multiObjectInfoResult);
        }
        Logger2.info("VisionConfig", "The calculation ends with the button that will be displayed.");
    }

    /**
     * Sends the screenshot, the scroll translate flag, the source type and the common extras. When
     * the translate page returns RESULT_OK, this page finishes too. Without a translate component,
     * nothing happens.
     */
    public final void openTranslate() {
        Optional<ItranslateComp> translateOpt = CompManager.getFirstComp(ItranslateComp.class);
        if (translateOpt.isPresent()) {
            Intent intent = translateOpt.get().getHitouchTranslateActivityIntent(this);
            Bundle bundle = BitmapBundleUtils.createBitmapBundle(bitmap);
            bundle.putBoolean("intent_key_showScrollTranslate", showScrollTranslate);
            intent.putExtras(bundle);
            CommonIntentParams.copyExtra(getIntent(), intent, "imgSourceType");
            CommonIntentParams.copyIntentExtras(getIntent(), intent);
            activityStarter.launch(intent, null, new ResultCallback() {
                @Override
                public void onResult(ActivityResult result) {
                    if (result != null && result.getResultCode() == RESULT_OK) {
                        LensTouchActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * The callback is registered only while the device is locked, so isLock is true on every call.
     * The page finishes whenever no warning is to be shown.
     */
    public final void onSecureResult(boolean isLock, boolean showWarning) {
        if (!showWarning && isLock) {
            finish();
        }
    }

    /**
     * If no screenshot exists yet, one is captured and stored through setBitmap without being
     * shown. startDetect can then display it once the update dialog is accepted through
     * onUpdateDecision.
     */
    public final void onPrivacyChanged(int updateType) {
        Logger2.info("VisionConfig", "privacy agreed,handlePrivacyChange run");
        if (bitmap == null) {
            Logger2.info("VisionConfig", "mBitmap is null,ScreenshotManager run");
            capture.WordChars.getInstance().capture(this, this::setBitmap);
        }
        IAppComp updateManager = CompManager.getFirstComp(IAppComp.class).orElse(null);
        if (updateManager != null) {
            Logger2.info("VisionConfig", "showUpdateNoticeDialog run");
            updateManager.showUpdateNoticeDialog(this, this::onUpdateDecision, updateType);
        } else {
            Logger2.error("VisionConfig", "can't get update manager");
        }
    }

    /**
     * Passing true disables the menu, the vision button and the photo view; false enables them
     * again. The overlay is redrawn in both cases.
     */
    @Override
    public void setToggleEnabled(boolean isEnabled) {
        menuLayout.setChildEnable(!isEnabled);

        visionButton.setEnabled(!isEnabled);

        photoView.setEnabled(!isEnabled);
        visionOverlay.invalidate();
    }

    /**
     * Maps bitmap pixels onto the photo view's current display rect, so overlay results drawn in
     * bitmap coordinates follow zoom and pan. Example: a 1080 x 2400 bitmap shown in a 1032 x 2293
     * rect scales by about 0.955 and is centred.
     */
    @Override
    public void onMatrixChanged(RectF rectF) {
        if (BitmapUtils2.isInvalid(bitmap)) {
            return;
        }

        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }

        drawMatrix.reset();
        displayRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

        // The matrix has already been reset here. If a view is missing, the overlay keeps its
        // previous matrix.
        if (photoView == null || visionOverlay == null) {
            Logger2.error("VisionConfig",
                    "TouchImageView or mVisionOverLayout has not been initialized when onMatrixChanged");
            return;
        }

        drawMatrix.setRectToRect(
                displayRect,
                photoView.getDisplayRect(),
                Matrix.ScaleToFit.CENTER);

        visionOverlay.setDrawMatrix(drawMatrix);
    }

    /**
     * The sheet's menu button leads to feedback. After the keyguard is unlocked, a new screenshot
     * is captured and sent along with the original.
     */
    public final void onMenuClick(View view) {
        KeyguardUtils.runAfterUnlock(this, this::onRequestCapture);
    }

    public final void onMoreClick() {
        ReportUtils.reportMenuClick(this, menuLayout.getItemPosition(MORE),
                menuLayout.getItemTag(MORE), menuLayout.getCapsuleList(),
                "more");
    }

    /**
     * Returns the first corner the window reports, in the order top-left, top-right, bottom-left,
     * bottom-right. It returns null below API 31 or when no corner is reported.
     */
    @Nullable
    public final RoundedCorner getRoundedCorner() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();

            RoundedCorner roundedCorner;
            roundedCorner = windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
            if (roundedCorner != null) {
                return roundedCorner;
            }

            roundedCorner = windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
            if (roundedCorner != null) {
                return roundedCorner;
            }

            roundedCorner = windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
            if (roundedCorner != null) {
                return roundedCorner;
            }

            roundedCorner = windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
            return roundedCorner;
        }

        return null;
    }

    /**
     * Like the other panel entry points, it creates the panel once, rethemes it, places it in the
     * sheet tagged CAR and starts the request.
     */
    public final void showCarPanel(Bitmap bitmap, int angle) {
        if (carPanel == null) {
            carPanel = new CarHomeView(this);
        }

        if (lightMode) {
            carPanel.applyLightTheme();
        } else {
            carPanel.applyDarkTheme();
        }
        sheetPanel.setPanelContent(carPanel.getView(), carPanel.getScrollViewId(),
                Boundary.CAR);
        fetchPanelData(carPanel, Boundary.CAR, angle, bitmap);
    }

    /**
     * The feedback text embeds the sheet's recognised text. The attachments are the newly captured
     * bitmap followed by the screenshot field.
     */
    public final void sendFeedbackIntent(Bitmap bitmap, IThirdComp thirdComp) {
        String content = getString(R.string.content_inaccurate, sheetPanel.getRecognizeText());
        Intent intent = thirdComp.getFeedBackActivityIntent(this, content,
                Arrays.asList(bitmap, this.bitmap));
        ActivityStarter.startActivity(this, intent);
    }

    public final void onRefreshClick(View view) {
        refreshCurrentPanel();
    }


    @Override
    public void onResultApplied() {

    }

    /**
     * Posted by showRecognitionResult. The title is the sheet state name captured before the sheet
     * was hidden.
     */
    public final void onCloseDone(String title, OperationType operationType) {
        if (sheetPanel != null) {
            Boundary boundary = sheetPanel.getCurrentPanelType();
            sheetPanel.hideAllViews();
            ReportUtils.reportPanelClose(this, boundary, title, panelHidden,
                    visionOverlay, operationType);
        }
    }

    /**
     * Ends the scan animation, then lets the first OCR detector component decide between a toast
     * and a notice dialog.
     */
    @Override
    public void onTimeout() {
        if (scanLineView != null) {
            scanLineView.stopScan();
        }
        CompManager.getFirstComp(IocrDetector.class)
                .ifPresent(this::onOcrDetected);
    }

    /**
     * A refresh passes angle -1 and reuses the bitmap the panel stored from its last
     * request.
     */
    public final void refreshCurrentPanel() {
        // Loading is shown before the type check. Each case refetches only if that panel was
        // created.
        sheetPanel.showLoadingView();
        Boundary type = sheetPanel.getCurrentPanelType();
        if (type == null) {
            Logger2.error("VisionConfig", "get current panel failed");
            return;
        }
        switch (type) {
            case CAR:
                if (carPanel != null) {
                    fetchPanelData(carPanel, type, -1, carPanel.getPojoBitmap());
                }
                break;
            case THING:
                if (thingPanel != null) {
                    fetchPanelData(thingPanel, type, -1, thingPanel.getPojoBitmap());
                }
                break;
            case SHOPPING:
                if (shoppingPanel != null) {
                    fetchPanelData(shoppingPanel, type, -1, shoppingPanel.getPojoBitmap());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Touches go to the overlay's views first; without an overlay the event is not consumed.
     */
    public final boolean onTouchOverlay(View view, MotionEvent event) {
        return visionOverlay != null && visionOverlay.dispatchTouchToViews(view, event);
    }

    /**
     * The sheet's detected panel type, or null before the sheet exists.
     */
    @Nullable
    @Override
    public Boundary getSelectedBoundary() {
        if (sheetPanel != null) {
            return sheetPanel.detectPanelType();
        }
        return null;
    }

    public final void setAllSelected(Boolean isAllFlag) {
        allSelected = isAllFlag;
    }

    /**
     * Callback for panel requests. It posts to the UI thread because onNetResult updates views.
     */
    public final void onDataFetched(Boundary boundary, Bitmap bitmap, int angle,
                                    ModePageWrapper modePageWrapper, LensPojo entity) {
        runOnUiThread(() -> onNetResult(entity, boundary, bitmap, angle, modePageWrapper));
    }

    @Override
    public VisionOverLayout getOverlay() {
        return visionOverlay;
    }

    public final void showToast(String content) {
        new ToastHelper(this).show(content);
    }

    /**
     * The long press is forwarded to the overlay but reported to the photo view as not consumed.
     */
    public final boolean onLongPress(View view, MotionEvent e) {
        visionOverlay.onLongPress(e);
        return false;
    }

    /**
     * Closing from the sheet's button uses the same path as back, tagged as a close-button click.
     */
    public final void onCloseBtnClick(View view) {
        showRecognitionResult(OperationType.CLK_CLOSE_BTN);
    }

    /**
     * Shares the screenshot as an image content bundle with the calendar's smart-scan page. An
     * invalid bitmap opens nothing, and a missing target is only logged.
     */
    public final void openCalendar() {
        if (!BitmapUtils2.isInvalid(bitmap)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setClassName("com.hihonor.calendar",
                    "com.hihonor.calendar.ocr.screenshot.smart.SmartScanActivity");
            intent.putExtra("content_type", "image/*");
            intent.putExtras(BitmapBundleUtils.createContentBundle(bitmap));
            intent.setType("image/*");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger2.info("VisionConfig", "ActivityNotFoundException");
            }
        }
    }

    /**
     * Accepting the update notice continues to detection; declining ends the page.
     */
    public final void onUpdateDecision(Boolean isAgree) {
        if (isAgree) {
            Logger2.info("VisionConfig",
                    "privacy agreed,startDetect run,UpdateNoticeDialog button:true");
            startDetect();
        } else {
            finish();
        }
    }

    /**
     * Builds the page around a screenshot in a set order: views and config, card made visible,
     * listeners, presenter, then the image, which starts recognition. It runs again after each
     * notice result.
     */
    public final void showScreen(Bitmap bitmap) {
        initView();
        contentLayout.setVisibility(View.VISIBLE);
        bindListeners();
        initPresenter();
        setScreenshot(bitmap);
    }

    /**
     * A selection type of 2 counts as all selected.
     */
    @Override
    public void onSelectionState(RecognitionResult.Insets2 selectionState) {
        updateSelectState(selectionState.getType() == 2);
    }

    /**
     * Closes the sheet. It samples the state name, hides the sheet, restores the navigation
     * padding removed in showCapture, and posts onCloseDone to the sheet's view so it runs on a
     * later UI-thread pass. The shopping panel is released on every close.
     */
    @Override
    public void showRecognitionResult(OperationType operationType) {
        if (sheetPanel != null) {
            String typeName = sheetPanel.getSheetStateName(this);
            sheetPanel.hideSheetAndMinibar();
            applyNavBarPadding();
            if (sheetPanel.getRootView() != null) {
                sheetPanel.getRootView().post(() -> onCloseDone(typeName, operationType));
            }
        }
        if (shoppingPanel != null) {
            shoppingPanel.release(this);
        }
    }

    /**
     * Reuses the launching intent, without the new-task and clear-task flags, to start the welcome
     * page with is_touch. It calls super.finish, which skips this class's finish override.
     */
    public final void goWelcome() {
        Logger2.info("VisionConfig", "privacy not agree,start to WelcomeActivity");
        Intent intentWelcome = getIntent();
        if (intentWelcome != null) {
            intentWelcome.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentWelcome.removeFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentWelcome.setComponent(new ComponentName(this, "com.hihonor.lens.welcome.WelcomeActivity"));
            intentWelcome.putExtra("is_touch", true);
            startActivity(intentWelcome);
        }
        super.finish();
    }

    public final void onRequestCapture() {
        captureScreenshot();
    }

    /**
     * Every finish through this override resets the window state and removes the task along with
     * the activity.
     */
    @Override
    public void finish() {
        ScreenHelper.updateWindowState(this, false, 0L);
        finishAndRemoveTask();
    }

    /**
     * When the sheet is showing, back closes the sheet instead of leaving; otherwise the default
     * back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (sheetPanel != null && sheetPanel.getRootView() != null) {
            if (!sheetPanel.isSheetHidden()) {
                showRecognitionResult(OperationType.SYSTEM_BEHAVIOUR);
            } else {
                exitOperation = OperationType.SYSTEM_BEHAVIOUR;
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Relays out the menu for the new width. lightMode is not recomputed here, so the sheet keeps
     * the theme decided in onCreate.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (menuLayout != null) {
            menuLayout.relayout(false, getContentWidth());
        }
        if (sheetPanel != null) {
            if (lightMode) {
                sheetPanel.applyLightTheme();
            } else {
                sheetPanel.applyDarkTheme();
            }
            sheetPanel.updateSheetLayout(this);
        }
    }

    /**
     * restored is read before super.onCreate. The steps are ordered: launchers before STARTED,
     * lightMode before the sheet is themed, intent flags before initView, and the content view
     * before detection.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        restored = savedInstanceState != null;
        Logger2.info("VisionConfig", "onCreate::" + savedInstanceState);
        super.onCreate(savedInstanceState);
        initSecureConfig();
        initLaunchers();
        refreshHighlight();
        parseIntent();
        setContentView(createPanelView());
        ScreenHelper.updateWindowState(this, true, 1_000L);
        checkPrivacyAndDetect();
    }

    /**
     * When unlocked, the keyguard window flags are applied directly. When locked, a requester is
     * registered, and its result goes to onSecureResult.
     */
    private void initSecureConfig() {
        boolean isLock = KeyguardUtils.isLocked(this);
        if (!isLock) {
            KeyguardUtils.applyWindowFlags(this);
        } else {
            secureConfigHelper = new SecureRequester();
            secureConfigHelper.register(this, warning -> onSecureResult(isLock, warning));
        }
    }

    /**
     * Unregisters the secure requester, releases every created panel and the shared OCR info, then
     * reports the exit with exitOperation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (secureConfigHelper != null) {
            secureConfigHelper.unregister(this);
        }
        if (carPanel != null) {
            carPanel.release(this);
        }
        if (thingPanel != null) {
            thingPanel.release(this);
        }
        if (shoppingPanel != null) {
            shoppingPanel.release(this);
        }
        PrivacyOcrInfo.getInstance().release();
        ReportUtils.reportExit(this, BusinessType.NON.getName(), exitOperation);
        Logger2.info("VisionConfig", "LensTouchActivity:;onDestroy()");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger2.info("VisionConfig", "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
