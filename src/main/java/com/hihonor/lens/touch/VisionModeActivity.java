/*
 * Shows one image in a zoomable view, runs on-device recognition over it in the background, and
 * turns the result into overlay boxes, a row of action buttons and, for a picked region, a bottom
 * sheet filled with data fetched for that region. onCreate builds everything in a fixed order:
 * secure check, orientation listener, intent parsing that loads the bitmap, the bottom-sheet
 * content view, the views, listeners, presenter and result launchers, and last the image load that
 * starts recognition. Recognition results arrive on a worker thread in onResultReady, which
 * derives flags there and posts them to the UI thread, where dispatchShowButtons either opens a
 * dialog or fills the menu. Mutable fields such as sourceBitmap, visionResult, textOnlyMode and
 * panelStyle are shared by nearly all paths, so onNewIntent, the refresh launcher and
 * configuration changes re-run parts of that setup rather than starting over.
 */
package com.hihonor.lens.touch;

import panel.Boundary;

import cameralayout.LayoutFactory;
import cameralayout.ViewFinderLayout;

import app.channel.CommonIntentParams;
import app.channel.ChannelType;

import detect.DetectResult2;

import dialog.NetworkSettingHelper;

import pojo.LensPojo;

import executor.BackgroundExecutor;

import geometry.BitmapUtils2;

import page.ResultPanel;

import keyguard.KeyguardUtils;

import app.tellaren.TellaRen;
import app.tellaren.ToggleView;

import logging.LensLogger;

import listener.WordChars;

import orientation.OrientationListener;

import params.BaseParams;
import operation.OperationType;

import listener.OnMatrixChangeListener;

import runnable.ShowButtonsRunnable;

import secure.SecureRequester;


import toast.ToastHelper;

import app.lens.tracking.ReportUtils;

import ui.ViewAlpha;

import SYLELIA.ActivityStarter;
import SYLELIA.BitmapFileUtils;
import SYLELIA.DeviceInfo;
import SYLELIA.DeviceUtil2;
import SYLELIA.IntentParams;
import SYLELIA.JsonSerializer;
import SYLELIA.ScreenUtil;

import app.vision.VisionBottomSheetWrap;
import page.ModePageWrapper;

import overlay.DetectedObject;
import overlay.MultiObjectInfo;
import overlay.RecognitionResult;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.cardview.widget.CardView;

import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.carhome.CarHomeView;
import com.hihonor.lens.common.dialog.NoticeRotateDialogFragment;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.imagesegment.IimageSegmentComp;
import com.hihonor.lens.comp.magictext.IMagicUtilComp;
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
import com.hihonor.lens.touch.widget.LoadingView;
import com.hihonor.lens.touch.widget.menu.DynamicMenuLinearLayout;
import com.hihonor.lens.touch.widget.menu.MenuItem2;
import com.hihonor.lens.vision.VisionConfig;
import com.hihonor.lens.vision.VisionOverLayout;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.mcs.intelligence.visionkit.api.MultiObjectsDetector;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutCategory;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Acts as the callback target for its four interfaces: the overlay reports results, selections and
 * timeouts here, the photo view reports matrix changes, and the panel code calls showCapture and
 * showStatus.
 */
public class VisionModeActivity extends BaseActivity implements ToggleView, TellaRen,
        OnMatrixChangeListener, VisionOverLayout.ResultListener {
    /**
     * Log tag used by most log calls here; a few calls pass the class name as a literal tag
     * instead.
     */
    private static final String TAG = "VisionConfig";

    /**
     * Image under recognition; cleared and reloaded by parseIntent on every intent, saved into
     * instance state, and read by recognition, translation, extraction, privacy and calendar
     * launches.
     */
    public Bitmap sourceBitmap;

    /**
     * Value of the "lensTab" extra; "text_extract" forces textOnlyMode, and the value is forwarded
     * to image extraction and to the exit report.
     */
    public String lensTab;

    /**
     * Set only when the bitmap came from a URI; translation then passes the URI instead of the
     * bitmap.
     */
    public Uri imageUri;

    /**
     * 图片控件
     */
    public PhotoView photoView;

    /**
     * 图片识别结果
     */
    public RecognitionResult visionResult;

    /**
     * 真实图片大小
     */
    public RectF imageRect = new RectF();

    /**
     * 是否已全选文本
     */
    public boolean selectAll = false;

    /**
     * 当前弹出的提示对话框
     */
    public NoticeRotateDialogFragment dialogFragment;

    /**
     * 画图使用的Matrix
     */
    public Matrix drawMatrix = new Matrix();

    /**
     * 底部菜单按钮父视图
     */
    public DynamicMenuLinearLayout menuLayout;

    /**
     * 图片上处理两个手势的外层覆盖布局
     */
    public VisionOverLayout overLayout;

    /**
     * 识别中的加载视图
     */
    public LoadingView loadingView;

    /**
     * 仅检测文本模式
     */
    public boolean textOnlyMode = false;

    /**
     * Hint text above the image; in the portrait phone layout its height is set to the photo's top
     * margin so it fills the space above the picture.
     */
    public TextView noteView;

    /**
     * Given the photo view's layout params so it covers the same area as the image.
     */
    public FrameLayout recognizeButton;

    /**
     * Chooses how orientation is handled: true follows the system auto-rotate setting through
     * rotationObserver, false relies on orientationListener alone.
     */
    public boolean fromVisionService = false;

    /**
     * -1 when the extra is absent; any value above 0 hides the menu, and a value equal to the
     * SHOPPING or THING ordinal also picks that single-panel mode.
     */
    public int panelStyle = -1;

    /**
     * Reported in onDestroy; the toolbar exit sets it to the close-button value before finishing.
     */
    public OperationType exitReason = OperationType.SYSTEM_BEHAVIOUR;

    /**
     * Passed to showRecognitionResult when the sheet's close button is tapped.
     */
    public OperationType closeReason = OperationType.SYSTEM_BEHAVIOUR;

    /**
     * Computed once in onCreate from the night-mode bits of the configuration; every panel picks
     * its light or dark theme from it.
     */
    public boolean lightMode;

    public LensTouchPresenter presenter;

    public SecureRequester secureConfigHelper;

    /**
     * Becomes true once the overlay has applied a result; onConfigurationChanged uses it to choose
     * between a full reload and a redraw of the existing result.
     */
    public boolean imageLoaded;

    public RotationObserver rotationObserver;

    public OrientationListener orientationListener;

    /**
     * Its result re-requests the current panel's data; handed to the panel's network error view.
     */
    public ActivityResultLauncher<Intent> panelResultLauncher;

    /**
     * Its result rebuilds views and reruns recognition; handed to every network dialog opened
     * here.
     */
    public ActivityResultLauncher<Intent> refreshLauncher;

    /**
     * Toolbar save item; its alpha doubles as its enabled state, since onMenuItemSelected acts
     * only when the item is bright.
     */
    public View saveView;

    /**
     * Extra keys read by parseIntent; the image URI key lives inside the intent's bundle.
     */
    private static final String INTENT_SINGLE_PANEL_STYLE_KEY = "key_single_panel_style";

    private static final String INTENT_DETECT_TEXT_KEY = "key_detect_text_only";

    private static final String INTENT_IMAGE_KEY = "intent_key_image_uri";

    private static final String INTENT_SMART_KEY = "key_call_from_vision_service";

    private static final String LENS_TAB = "lensTab";

    public ResultPanel thingPanel;

    public CardView thingShoppingLayout;

    /**
     * Bottom-sheet controller created in createPanelView; its root view is the activity's content
     * view, so it exists before initViews runs.
     */
    public VisionBottomSheetWrap panelController;

    public ModePageWrapper carHomeView;

    public ModePageWrapper shoppingView;

    /**
     * Copies the intent into fields; runs in onCreate and again in onNewIntent, which is why the
     * image fields are reset first and every other field is assigned with a default.
     */
    private void parseIntent() {
        // 每次打开前复位相关变量状态
        resetIntentState();

        // 解析公共参数
        IntentParams params = new IntentParams(getIntent());
        CommonIntentParams.fillCommonParams(this, params, "VisionModeActivity", "non_lens_page");

        // The boolean extra defaults to false, but the "text_extract" tab below can still turn
        // text-only mode on.
        textOnlyMode = params.getBoolean(INTENT_DETECT_TEXT_KEY, false);
        panelStyle = params.getInt(INTENT_SINGLE_PANEL_STYLE_KEY, -1);
        lensTab = params.getString(LENS_TAB);
        if (TextUtils.equals(lensTab, "text_extract")) {
            textOnlyMode = true;
        }

        // A bitmap carried in the bundle wins; the URI is loaded only when no bitmap was found,
        // and imageUri stays set either way.
        Bundle bundle = params.getBundle();
        if (bundle != null) {
            sourceBitmap = BitmapBundleUtils.getBitmapBundle(bundle);
            imageUri = bundle.getParcelable(INTENT_IMAGE_KEY);
            if (sourceBitmap == null && imageUri != null) {
                sourceBitmap = BitmapFileUtils.loadBitmap(this, imageUri);
                // 重置参数
                bundle.putParcelable(INTENT_IMAGE_KEY, null);
            }
        }
        // Read before setupSensorListeners, which branches on this value; reversing the two lines
        // would apply the previous intent's setting.
        fromVisionService = params.getBoolean(INTENT_SMART_KEY, false);
        setupSensorListeners();
        // 上报系统进入页面事件上报
        ReportUtils.reportPageShow(this, sourceBitmap);
    }

    /**
     * 重置intent相关参数
     */
    public final void resetIntentState() {
        // Only the image fields need clearing here, because parseIntent reassigns every other
        // intent-derived field with its default.
        imageUri = null;
        sourceBitmap = null;
    }

    /**
     * 根据传感器，设置屏幕方向
     */
    public final void setupSensorListeners() {
        // From the vision service the observer re-applies the system auto-rotate setting whenever
        // it changes; on other entries any earlier registration is dropped and the sensor listener
        // is left enabled.
        if (fromVisionService) {
            // 创建旋转方向监听者
            if (rotationObserver == null) {
                rotationObserver = new RotationObserver(null);
            }
            rotationObserver.register();
            updateScreenOrientation();
        } else {
            // 如果曾经注册过Observer，需要解除
            if (rotationObserver != null) {
                rotationObserver.unregister();
            }
            if (orientationListener != null) {
                orientationListener.enable();
            }
        }
    }

    /**
     * 更新屏幕展示方向
     */
    public final void updateScreenOrientation() {
        // Starts at 1 so a missing setting is treated as auto-rotate on.
        int systemRotate = 1;
        try {
            systemRotate = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            LensLogger.error("VisionModeActivity", "get system setting error");
        }
        // With auto-rotate on (1) the activity follows the sensor and the listener stays enabled;
        // with 0 the orientation is left unspecified and the listener is disabled.
        if (systemRotate == 1) {
            // 系统开启自动旋转，监听屏幕翻转
            if (orientationListener != null) {
                orientationListener.enable();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            // 系统关闭自动旋转，停止监听屏幕翻转
            if (orientationListener != null) {
                orientationListener.disable();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * 初始化各种事件监听
     */
    private void bindListeners() {
        // 转换图片大小的监听
        photoView.setOnMatrixChangeListener(this);
        // vision识别结果监听设置
        overLayout.setOnResultListener(this);
        // 图片轻触初始化
        photoView.setOnViewTapListener(this::onViewTap);
        photoView.setOnLongPressListener(this::onImageLongPress);
        photoView.setOnTouchEventListener(this::onImageTouch);
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        presenter = new LensTouchPresenter();
        bindViewToPresenter(presenter, this);
    }

    private void initLauncher() {
        // Fires when the screen opened from a network dialog returns: stale overlay children are
        // removed, the spinner is shown, and views plus recognition are rebuilt from the current
        // sourceBitmap.
        refreshLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    overLayout.removeAllViewsInLayout();
                    if (loadingView != null) {
                        loadingView.show();
                    }
                    initViews();
                    showImageOrError();
                });
        // Any panel result, whatever its code, re-requests data for the panel type currently
        // shown.
        panelResultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                        this::onPanelResult);
    }

    /**
     * Called from onCreate, the refresh launcher and configuration changes; each call finds the
     * views again and writes a fresh VisionConfig to the overlay.
     */
    public final void initViews() {
        photoView = findViewById(R.id.touch_vision_mode_photo_img_view);
        menuLayout = findViewById(R.id.vision_mode_menuLayout);
        overLayout = findViewById(R.id.vision_mode_over_layout);
        loadingView = findViewById(R.id.vision_mode_loading);
        noteView = findViewById(R.id.txt_note_view);
        recognizeButton = findViewById(R.id.recognize_button);
        thingShoppingLayout = findViewById(R.id.thing_shopping_layout);

        setupToolbar();
        // The menu turns vertical only in landscape on a tablet or in phone mode; everywhere else
        // it stays horizontal.
        int menuOrientation = LinearLayout.HORIZONTAL;
        if (DeviceUtil2.isLandscape(this) && (DeviceUtil2.isTablet() || DeviceUtil2.isPhoneMode())) {
            menuOrientation = LinearLayout.VERTICAL;
        }
        menuLayout.setOrientation(menuOrientation);

        // 重新设置config
        VisionConfig config = new VisionConfig();
        // Text-only mode hides both the menu and the recognize button; any positive panelStyle
        // instead hides the menu, the panel button and the whole menu layout.
        if (textOnlyMode) {
            config.buttonConfig.showMenu = false;
            config.buttonConfig.showRecognizeButton = false;
        } else if (panelStyle > 0) {
            // Panel Capture Mode
            config.buttonConfig.showMenu = false;
            config.buttonConfig.showPanelButton = false;
            menuLayout.setVisibility(View.GONE);
        }
        config.cloudEnabled = false;
        // Example: panelStyle -1 matches neither ordinal, so defaultMode stays null and no panel
        // type is preselected.
        if (panelStyle == Boundary.SHOPPING.ordinal()) {
            config.defaultMode = Boundary.SHOPPING;
        } else if (panelStyle == Boundary.THING.ordinal()) {
            config.defaultMode = Boundary.THING;
        } else {
            config.defaultMode = null;
        }
        overLayout.setVisionConfig(config);
        layoutForTablet();
    }

    /**
     * 按4:3比例重新布局图片及周边控件
     */
    public final void layoutForTablet() {
        // Runs the 4:3 layout only in portrait phone mode; other devices and orientations keep
        // their layout, and only the recognize button below is adjusted.
        if (DeviceUtil2.isPhoneMode() && !DeviceUtil2.isLandscape(this)) {
            ViewFinderLayout cameraLayout = LayoutFactory.getInstance().create(this);
            cameraLayout.setup(this, null);
            cameraLayout.layoutView(null, photoView, 4.0F, 3.0F);
            // The cast assumes photoView sits in a FrameLayout; the overlay and spinner then get
            // the very same params object so their bounds match the image.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView.getLayoutParams();
            overLayout.setLayoutParams(photoView.getLayoutParams());
            loadingView.setLayoutParams(photoView.getLayoutParams());
            ViewGroup.LayoutParams layoutParams = noteView.getLayoutParams();
            layoutParams.height = params.topMargin;
            noteView.setLayoutParams(layoutParams);
            noteView.setPadding(0, 0, 0, ScreenUtil.getDimenSizeSafe(this, R.dimen.vision_tip_bottom_margin));
            LinearLayout.LayoutParams menuParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            menuParams.leftMargin = ScreenUtil.dpToPx(this, 18.0F);
            // Places the menu 24dp below the photo's bottom edge; example: topMargin 100px, height
            // 600px, 24dp at density 3 gives 100 + 600 + 72 = 772px.
            menuParams.topMargin = params.topMargin + params.height + ScreenUtil.dpToPx(this, 24.0F);
            menuLayout.setLayoutParams(menuParams);
        }
        if (recognizeButton != null) {
            recognizeButton.setLayoutParams(photoView.getLayoutParams());
        }
    }

    /**
     * 根据intent内容，确定要处理的基础逻辑
     */
    private void showImageOrError() {
        // With no bitmap only a toast and a log remain, and recognition never starts for this
        // intent.
        if (sourceBitmap == null) {
            showToast(getString(R.string.context_empty));
            LensLogger.error(TAG, "vision mode mBitmap is null");
        } else {
            loadingView.show();
            setSourceBitmap(sourceBitmap);
        }
    }

    /**
     * 展示最初传递过来的原始图
     */
    private void setSourceBitmap(Bitmap bitmap) {
        // Stores the bitmap before recognition is scheduled, since updateOverlay reads the field
        // rather than a parameter.
        sourceBitmap = bitmap;
        photoView.setImageBitmap(bitmap);
        scheduleOverlayUpdate();
    }

    @Override
    @WorkerThread
    public void onResultApplied() {
        // Marks that the overlay has a result, so a later configuration change redraws it instead
        // of recognizing again.
        imageLoaded = true;
    }

    /**
     * 在后台识别图片
     */
    private void scheduleOverlayUpdate() {
        // Recognition runs on the background executor; its outcome comes back through
        // onResultReady.
        BackgroundExecutor.getInstance().execute(this::updateOverlay);
    }

    /**
     * 识别图片并更新视觉框
     */
    public final void updateOverlay() {
        // Runs on the executor thread and passes whatever sourceBitmap holds at that moment.
        overLayout.recognize(sourceBitmap);
    }

    /**
     * 处理识别结果
     */
    @WorkerThread
    @Override
    public void onResultReady(@NonNull RecognitionResult result, Bitmap bitmap, boolean visionRedrawed) {
        // Runs on the worker thread: it stores the result, derives every flag the buttons need,
        // and leaves all view work to the UI thread.
        this.visionResult = result;

        DetectResult2<RegularTextInfo> textInfo = result.getTextInfo();
        DetectResult2<List<MultiObjectInfo>> multiObjectsResult =
                visionResult.getMultiObjects();
        List<DetectedObject> detectedObjects = visionResult.getDetectedObjects();
        VisionLayoutInfo layoutInfo = visionResult.getLayoutInfo();
        // Each part of the result may be null, so each is unwrapped to null and then folded into
        // an empty flag.
        RegularTextInfo regularTextInfo = textInfo != null ? textInfo.getResult() : null;
        List<MultiObjectInfo> multiObjectInfoList =
                multiObjectsResult != null ? multiObjectsResult.getResult() : null;
        boolean isRegularTextEmpty = RegularTextInfo.isEmpty(regularTextInfo);
        boolean isMultiObjectsListEmpty =
                multiObjectInfoList == null || multiObjectInfoList.isEmpty();
        boolean isDetectedObjectsEmpty =
                detectedObjects == null || detectedObjects.isEmpty();
        // A cross-device channel turns off the calendar and text features and makes the image
        // count as non-chat, which hides the privacy button.
        boolean isCrossDevice = ChannelType.isCrossDevice(ChannelType.getChannel(this));
        // The calendar button needs non-empty text that contains an NLU time, UPSIDE_DOWN_CAKE or
        // later, and a channel that is not cross-device.
        boolean isContainNluTime = !isRegularTextEmpty && regularTextInfo.isContainNluTime()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && !isCrossDevice;
        boolean isMagicTextAvailable = !isRegularTextEmpty && !isCrossDevice;
        // shouldRecommendTranslate, which checks the network and initializes a component, is
        // reached only when text exists, so it also runs on this worker thread.
        boolean recommendTranslate = isMagicTextAvailable && shouldRecommendTranslate(
                regularTextInfo.getValue(), regularTextInfo.getLineInfos());
        // Only a known layout whose category is CHAT makes this false; missing layout info counts
        // as a non-chat image.
        boolean isNotChatImage = isCrossDevice || layoutInfo == null
                || layoutInfo.getImageCategory() != VisionLayoutCategory.CHAT;

        // Every derived value travels to the UI thread in one runnable, so the menu is built from
        // a single consistent snapshot of this result.
        runOnUiThread(new ShowButtonsRunnable(this, textInfo, isRegularTextEmpty,
                multiObjectsResult, isMultiObjectsListEmpty, isDetectedObjectsEmpty, isNotChatImage,
                isContainNluTime, multiObjectInfoList, bitmap, regularTextInfo, isMagicTextAvailable,
                recommendTranslate, detectedObjects, visionRedrawed));
    }

    /**
     * 判断识别的文本检测结果中是否有可以翻译的文本。
     *
     * @param text     文本内容。
     * @param lineInfo 文本顺序列表。
     */
    private boolean shouldRecommendTranslate(String text, List<LineInfo> lineInfo) {
        // Returns false for empty text, no network connection, or no translate component;
        // otherwise the first component is initialized on each call and makes the decision.
        if (TextUtils.isEmpty(text)) {
            LensLogger.debug(TAG, "text is empty, do not translation。");
        } else if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
            LensLogger.debug(TAG, "network is not connected, do not translation。");
        } else {
            Optional<ItranslateComp> translateApi =
                    CompManager.getFirstComp(ItranslateComp.class);
            if (translateApi.isPresent()) {
                ItranslateComp translateComp = translateApi.get();
                translateComp.init(getApplicationContext());
                return translateComp.isRecommendTranslate(this, text, lineInfo);
            }
        }
        return false;
    }

    /**
     * 计算并显示底部按钮
     */
    @UiThread
    public final void dispatchShowButtons(DetectResult2 textInfo, boolean isRegularTextEmpty,
            DetectResult2 multiObjectsResult, boolean isObjectListEmpty, boolean isDetectedObjectsEmpty,
            boolean isNotChatImage, boolean isContainNluTime, List<MultiObjectInfo> multiObjectInfoList,
            Bitmap bitmap, RegularTextInfo result, boolean isMagicTextAvailable, boolean recommendTranslate,
            List<DetectedObject> detectedObjects, boolean visionRedrawed) {
        // 识别结束后，加载的那个转圈圈的动作就应该移除了
        loadingView.hide();
        // Drops a reference to a dialog that is no longer showing, so the check after the branches
        // reflects only a dialog that is open now.
        if (!isDialogShowing()) {
            dialogFragment = null;
        }

        // Text-only and the two single-panel modes each judge emptiness on their own part of the
        // result; the general mode below checks errors first.
        if (textOnlyMode) {
            if (!isDialogShowing()) {
                dialogFragment = NetworkSettingHelper.showDialogWithLauncher(this, textInfo,
                        isRegularTextEmpty, "textExtract", false, refreshLauncher);
            }
        } else if (panelStyle == Boundary.SHOPPING.ordinal()) {
            if (!isDialogShowing()) {
                dialogFragment = NetworkSettingHelper.showDialogWithLauncher(this,
                        multiObjectsResult, isObjectListEmpty, "shopping", false,
                        refreshLauncher);
            }
        } else if (panelStyle == Boundary.THING.ordinal()) {
            if (!isDialogShowing()) {
                dialogFragment = NetworkSettingHelper.showDialogWithLauncher(this,
                        multiObjectsResult, isObjectListEmpty, "identification", false,
                        refreshLauncher);
            }
        } else {
            // In the general mode a text error wins over an object error, and the all-empty dialog
            // appears only for a non-chat image with no text, objects or codes; example: a text
            // error code of -1 opens the dialog even when objects were found.
            if (textInfo != null && textInfo.getErrorCode() < 0) {
                if (!isDialogShowing()) {
                    dialogFragment = NetworkSettingHelper.showDialogWithLauncher(this, textInfo,
                            true, "smartIdentification", false, refreshLauncher);
                }
            } else if (multiObjectsResult != null && multiObjectsResult.getErrorCode() < 0) {
                if (!isDialogShowing()) {
                    dialogFragment = NetworkSettingHelper.showDialogWithLauncher(this,
                            multiObjectsResult, true, "smartIdentification", false, refreshLauncher);
                }
            } else if (isRegularTextEmpty && isObjectListEmpty && isDetectedObjectsEmpty
                    && isNotChatImage) {
                if (!isDialogShowing()) {
                    dialogFragment = NetworkSettingHelper.showDialogWithLauncher(this, null,
                            true, "smartIdentification", false, refreshLauncher);
                }
            }
        }

        // 已弹出对话框时不再显示按钮
        if (dialogFragment != null) {
            // Any dialog, whether opened just now or still showing from before, stops the menu
            // from being built for this result, and the overlay is released.
            overLayout.release();
            return;
        }

        updateNoteText(isRegularTextEmpty);
        // BEGIN 计算将要显示的按钮
        LensLogger.debug(TAG, "calculate the buttons that will be displayed.");
        // Buttons are appended in the order privacy, calendar, image extract, select all;
        // translate is then added last or moved to the front.
        List<MenuItem2> items = new ArrayList<>();

        // Only chat images get the privacy button; the text result is also stored in the
        // PrivacyOcrInfo singleton, which onDestroy releases.
        if (!isNotChatImage && !textOnlyMode) {
            LensLogger.debug(TAG, "show privacy button.");
            items.add(new MenuItem2(getString(R.string.text_privacy_title),
                    R.drawable.hneditor_mosaic_icon,
                    MenuItem2.MenuId.PRIVACY));
            PrivacyOcrInfo.getInstance().setData(textInfo);
        }

        if (isContainNluTime && !textOnlyMode) {
            LensLogger.debug(TAG, "show time button.");
            items.add(new MenuItem2(getString(R.string.hitouch_calendar),
                    R.drawable.icsvg_hnhitouch_small_calendar,
                    MenuItem2.MenuId.CALENDAR));
        }

        // Extraction needs objects, at least one object region larger than a fifth of the bitmap
        // in some dimension, and an available segmentation component.
        if (!isObjectListEmpty && !textOnlyMode && !isRectsTooSmall(multiObjectInfoList,
                bitmap)) {
            LensLogger.debug(TAG, "show image segment button.");
            IimageSegmentComp imageSegmentComp = CompManager.getFirstComp(
                    IimageSegmentComp.class).orElse(null);
            if (imageSegmentComp != null) {
                int strResId = imageSegmentComp.getImageExtractStrResId();
                items.add(new MenuItem2(
                        getString(strResId),
                        R.drawable.icsvg_hnhitouch_image_extraction,
                        MenuItem2.MenuId.IMAGE_EXTRACT));
            }
        }

        if (!isRegularTextEmpty) {
            IMagicUtilComp magicUtilComp = CompManager.getFirstComp(IMagicUtilComp.class)
                    .orElse(null);
            if (magicUtilComp != null) {
                // Gives screen readers the recognized text, prefixed by the component's label, and
                // makes the overlay focusable so the text can be reached.
                overLayout.setContentDescription(getString(magicUtilComp.getRecognizedTextResId())
                        + " " + result.getValue());
                overLayout.setFocusable(true);
                overLayout.setFocusableInTouchMode(true);
            }
            LensLogger.debug(TAG, "show select button.");
            items.add(new MenuItem2(getString(R.string.hitouch_select_all),
                    R.drawable.icsvg_hnhitouch_magictext_select_all,
                    MenuItem2.MenuId.SELECT));
        }

        if (isMagicTextAvailable && !textOnlyMode) {
            LensLogger.debug(TAG, "show translate button.");
            // Example: text found and translation recommended gives [TRANSLATE, SELECT]; not
            // recommended gives [SELECT, TRANSLATE].
            items.add(recommendTranslate ? 0 : items.size(), new MenuItem2(
                    getString(R.string.full_screen_translation),
                    R.drawable.icsvg_public_translate_c2e_filled,
                    MenuItem2.MenuId.TRANSLATE));
        }

        if (menuLayout != null) {
            // Width excludes the menu's left margin when it has LinearLayout params, so the items
            // are laid out within the space left of the screen edge.
            menuLayout.setItems(items, menuClickListener, true, getAvailableWidth());
        }
        if (!isDetectedObjectsEmpty) {
            ReportUtils.reportEmptyEvent(this, "VisionModeActivity", "", 1);
        }

        reportResults(detectedObjects, multiObjectInfoList, isRegularTextEmpty);
        // The recommend-entity report is sent only when the overlay says it redrew the vision
        // boxes for this result.
        if (visionRedrawed) {
            ReportUtils.reportRecommendEntity(
                    this, sourceBitmap, multiObjectsResult);
        }
        // END 计算将要显示的按钮
        LensLogger.debug(TAG, "The calculation ends with the button that will be displayed.");
    }

    /**
     * Reports one match index per multi-object entry along with the count, and the number of
     * detected objects separately; a null list skips its report.
     */
    public final void reportResults(List<DetectedObject> detectedObjects,
            List<MultiObjectInfo> multiObjectInfoList, boolean isRegularTextEmpty) {
        if (multiObjectInfoList != null) {
            ArrayList<Integer> typeList = new ArrayList<>();
            for (MultiObjectInfo eachOb : multiObjectInfoList) {
                typeList.add(eachOb.getMatchIndex());
            }
            ReportUtils.reportObjLabelView(this, typeList, multiObjectInfoList.size());
        }
        if (detectedObjects != null) {
            ReportUtils.reportQrCodeView(this, detectedObjects.size());
        }
    }

    /**
     * Touches go to the overlay's views first; without an overlay the event is not consumed here.
     */
    public final boolean onImageTouch(View v, MotionEvent ev) {
        return overLayout != null && overLayout.dispatchTouchToViews(v, ev);
    }

    /**
     * Always returns false after forwarding the long press to the overlay.
     */
    public final boolean onImageLongPress(View v, MotionEvent ev) {
        overLayout.onLongPress(ev);
        return false;
    }

    /**
     * Mirrors the menu's select-all state; it is only written through changeSelectBtnStatus.
     */
    public final void setSelectAll(Boolean selectAll) {
        this.selectAll = selectAll;
    }

    /**
     * 判断碰撞矩形是否太小不显示抠图图标
     */
    public final boolean isRectsTooSmall(List<MultiObjectInfo> multiObjectInfoList, Bitmap sourceBitmap) {
        // 判断如果源图片不存在则直接返回不支持抠图
        if (BitmapUtils2.isEmpty(sourceBitmap)) {
            // With no usable source image extraction is never offered, so the method reports every
            // rect as too small.
            return true;
        }
        int smallRectCount = 0;
        RectF rectF;
        for (MultiObjectInfo each : multiObjectInfoList) {
            // Points 0 and 2 of the region are used as the top-left and bottom-right corners, so
            // every region must have at least three points.
            Point leftTop = each.getRegionPoints().get(0);
            Point rightBottom = each.getRegionPoints().get(2);
            rectF = new RectF(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y);

            // 判断绘抠图按钮的矩形太小
            if ((rectF.width() <= sourceBitmap.getWidth() / 5f)
                    && (rectF.height() <= sourceBitmap.getHeight() / 5f)) {
                // A rect is small only when both sides are at most a fifth; example: on a 1000x800
                // bitmap a 150x300 rect is not small, since 300 exceeds 160.
                LensLogger.debug(TAG, "rect area size <= minimum limit");
                // The method returns true when every rect was counted small; an empty list also
                // gives true because 0 equals 0.
                smallRectCount = smallRectCount + 1;
            }
        }
        // 判断矩形不显示抠图图标的数量等于矩形的list size列表，则不要进行抠图的逻辑
        return multiObjectInfoList.size() == smallRectCount;
    }

    /**
     * A tap on the image is forwarded to the overlay with view coordinates unchanged.
     */
    public final void onViewTap(View view, float x, float y) {
        overLayout.onTap(x, y);
    }

    /**
     * Uses INVISIBLE rather than GONE so the hint keeps its space and the layout does not shift.
     */
    public final void setNoteVisible(boolean visible) {
        if (noteView != null) {
            noteView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 识别到文本时更新提示文字
     */
    public final void updateNoteText(boolean isRegularTextEmpty) {
        // Only text results change the hint; with no text the previous note stays as it was.
        if (!isRegularTextEmpty) {
            String noteText = getResources().getString(R.string.magic_text_pre_long_press_select_text);
            TextView view = findViewById(R.id.txt_note_view);
            if (view != null) {
                view.setText(noteText);
            }
        }
    }

    /**
     * The menu returns the new select-all state when it has a select button, and only then is
     * selectAll updated.
     */
    private void changeSelectBtnStatus(boolean isAllSelected) {
        if (menuLayout == null) {
            LensLogger.error(TAG, "MenuLayout has not been initialized when changeSelectBtnStatus");
            return;
        }
        menuLayout.setSelectAllState(isAllSelected).ifPresent(this::setSelectAll);
        LensLogger.debug(TAG, "changeSelectBtnStatus " + isAllSelected);
        // Selecting everything brightens the save item; dimming is left to onSelectionState.
        if (isAllSelected && saveView != null) {
            saveView.setAlpha(1.0F);
        }
    }

    /**
     * 在主线程显示按钮
     */
    @UiThread
    public static void showButtons(VisionModeActivity activity, DetectResult2 textInfo,
            boolean isRegularTextEmpty, DetectResult2 multiObjectsResult, boolean isObjectListEmpty,
            boolean isDetectedObjectsEmpty, boolean isNotChatImage, boolean isContainNluTime,
            List<MultiObjectInfo> multiObjectInfoList, Bitmap bitmap, RegularTextInfo result,
            boolean isMagicTextAvailable, boolean recommendTranslate, List<DetectedObject> detectedObjects,
            boolean visionRedrawed) {
        // Static entry that forwards every argument unchanged to the instance method on the UI
        // thread.
        activity.dispatchShowButtons(textInfo, isRegularTextEmpty, multiObjectsResult, isObjectListEmpty,
                isDetectedObjectsEmpty, isNotChatImage, isContainNluTime, multiObjectInfoList,
                bitmap, result, isMagicTextAvailable, recommendTranslate, detectedObjects, visionRedrawed);
    }

    /**
     * Routes menu taps by menu id; created with the instance and passed to the menu each time
     * items are set.
     */
    public final WordChars menuClickListener = this::onMenuItemClicked;

    /**
     * MORE only sends a report; ids not listed here are ignored.
     */
    private void onMenuItemClicked(MenuItem2 menuItem) {
        switch (menuItem.getMenuId()) {
            case SELECT:
                onSelectAllClicked();
                break;
            case CALENDAR:
                onCalendarClicked();
                break;
            case TRANSLATE:
                onTranslateClicked();
                break;
            case PRIVACY:
                onPrivacyClicked();
                break;
            case IMAGE_EXTRACT:
                onImageExtractClicked();
                break;
            case MORE:
                onMoreMenuClicked();
                break;
            default:
                break;
        }
    }

    private void onSelectAllClicked() {
        // The report names the action this tap performs, the opposite of the current state;
        // selectAll itself changes later, when the overlay reports a selection.
        String containType = !selectAll ? "select_all" : "un_select";
        ReportUtils.reportMenuClick(this,
                menuLayout.getItemPosition(MenuItem2.MenuId.SELECT),
                menuLayout.getItemIndex(MenuItem2.MenuId.SELECT),
                menuLayout.getCapsuleList(), containType);
        overLayout.setCaptureMode(!selectAll);
    }

    private void onCalendarClicked() {
        // Opens the scan page first and then reports the tap, which reads the calendar item's
        // position from the menu.
        scanImageAsync();
        ReportUtils.reportMenuClick(this,
                menuLayout.getItemPosition(MenuItem2.MenuId.CALENDAR),
                menuLayout.getItemIndex(MenuItem2.MenuId.CALENDAR),
                menuLayout.getCapsuleList(), "create_event");
    }

    private void onTranslateClicked() {
        ReportUtils.reportMenuClick(this,
                menuLayout.getItemPosition(MenuItem2.MenuId.TRANSLATE),
                menuLayout.getItemIndex(MenuItem2.MenuId.TRANSLATE),
                menuLayout.getCapsuleList(), "translate_full_screen");
        // Without a bitmap the tap is reported but nothing opens.
        if (sourceBitmap == null) {
            LensLogger.debug(TAG, "LensTouchActivity:mBitmap is empty when click translate.");
            return;
        }
        translateFullScreen();
    }

    public final void onExitClicked(View view) {
        LensLogger.debug(TAG, "VisionModeActivity:mHitouchExitView:click");
        // Marks the exit as a close-button tap so onDestroy reports that reason instead of the
        // default.
        exitReason = OperationType.CLK_CLOSE_BTN;
        finish();
    }

    private void onMoreMenuClicked() {
        ReportUtils.reportMenuClick(this,
                menuLayout.getItemPosition(MenuItem2.MenuId.MORE),
                menuLayout.getItemIndex(MenuItem2.MenuId.MORE),
                menuLayout.getCapsuleList(), "more");
    }

    private void onPrivacyClicked() {
        postPrivacyActivity();
        ReportUtils.reportMenuClick(this,
                menuLayout.getItemPosition(MenuItem2.MenuId.PRIVACY),
                menuLayout.getItemIndex(MenuItem2.MenuId.PRIVACY),
                menuLayout.getCapsuleList(), "blur_private_info");
    }

    /**
     * Both the privacy and extraction taps go through runOnUiThread before opening their screens.
     */
    private void postPrivacyActivity() {
        runOnUiThread(this::openPrivacyActivity);
    }

    public final void openPrivacyActivity() {
        // Sends the bitmap, the overlay's privacy result as JSON or null, a fixed ocr flag and the
        // launching intent's costTime, which defaults to 0; a missing target activity is only
        // logged.
        Intent intent = new Intent();
        intent.setClassName("com.hihonor.lens", "com.hihonor.privacyregion.PrivacyRegionActivity");
        intent.putExtras(BitmapBundleUtils.createBitmapBundle(sourceBitmap));
        intent.putExtra("privacyInfo", JsonSerializer.toJsonOptional(overLayout.getPrivacyResult())
                .orElse(null));
        intent.putExtra("ocrInfo", true);
        Intent launcherIntent = getIntent();
        intent.putExtra("costTime", launcherIntent.getLongExtra("costTime", 0L));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            LensLogger.debug(TAG, "Privacy ActivityNotFoundException");
        }
    }

    private void onImageExtractClicked() {
        runOnUiThread(this::extractImage);
    }

    /**
     * 抠图
     */
    public final void extractImage() {
        ReportUtils.reportMenuClick(this,
                menuLayout.getItemPosition(MenuItem2.MenuId.IMAGE_EXTRACT),
                menuLayout.getItemIndex(MenuItem2.MenuId.IMAGE_EXTRACT),
                menuLayout.getCapsuleList(), "extract_image");
        // Needs both a non-empty bitmap and a segmentation component; the launch carries the
        // bitmap, lensTab and the common extras of the current intent.
        if (!BitmapUtils2.isEmpty(sourceBitmap)) {
            IimageSegmentComp imageSegmentComp = CompManager.getFirstComp(
                    IimageSegmentComp.class).orElse(null);
            if (imageSegmentComp != null) {
                Intent imageExtractIntent = imageSegmentComp.getImageExtractIntent(this);
                Bundle bundle = BitmapBundleUtils.createBitmapBundle(sourceBitmap);
                bundle.putString(LENS_TAB, lensTab);
                imageExtractIntent.putExtras(bundle);
                CommonIntentParams.copyIntentExtras(getIntent(), imageExtractIntent);
                ActivityStarter.startActivity(this, imageExtractIntent);
            }
        }
    }

    @Override
    public void showCapture(Boundary type, Bitmap bitmap, int offset) {
        // Does nothing without a panel controller; otherwise navigation and a spinner are shown
        // before the panel type picks which view to fill.
        if (panelController != null) {
            panelController.updateNavigationView(this);
            panelController.showLoadingView();
            if (type == Boundary.CAR) {
                showCarPanel(bitmap, offset);
            } else if (type == Boundary.THING) {
                showThingPanel(bitmap, offset);
            } else {
                // The shopping panel opens only when DeviceInfo.isNotChinaRegion() is false; other
                // types not listed keep the spinner.
                if (!DeviceInfo.isNotChinaRegion()) {
                    if (type == Boundary.SHOPPING) {
                        showShoppingPanel(bitmap, offset);
                    }
                }
            }

            // 控制露出视觉框的View
            panelShown = panelController.isSheetHidden();
            // Reports the panel type, the sheet state name and panelShown together with the
            // overlay.
            ReportUtils.reportShowBottomPopView(this, type, panelController.getSheetStateName(this),
                    panelShown, overLayout);
        }
    }

    /**
     * Each panel view is created once and reused; its theme is reapplied on every show so it
     * follows lightMode.
     */
    private void showCarPanel(Bitmap bitmap, int offset) {
        if (carHomeView == null) {
            carHomeView = new CarHomeView(this);
        }
        if (lightMode) {
            carHomeView.applyLightTheme();
        } else {
            carHomeView.applyDarkTheme();
        }
        // The view is placed in the sheet before the request starts, so the spinner shown by
        // showCapture appears inside it.
        panelController.setPanelContent(carHomeView.getView(), carHomeView.getScrollViewId(),
                Boundary.CAR);
        fetchPanelData(carHomeView, Boundary.CAR, offset, bitmap);
    }

    private void showThingPanel(Bitmap bitmap, int offset) {
        if (thingPanel == null) {
            thingPanel = new IdentifyObjectView(this);
        }
        if (lightMode) {
            thingPanel.applyLightTheme();
        } else {
            thingPanel.applyDarkTheme();
        }
        panelController.setPanelContent(thingPanel.getView(), thingPanel.getScrollViewId(),
                Boundary.THING);
        fetchPanelData(thingPanel, Boundary.THING, offset, bitmap);
    }

    private void showShoppingPanel(Bitmap bitmap, int offset) {
        if (shoppingView == null) {
            shoppingView = new ShoppingView(this);
        }
        if (lightMode) {
            shoppingView.applyLightTheme();
        } else {
            shoppingView.applyDarkTheme();
        }
        panelController.setPanelContent(shoppingView.getView(), shoppingView.getScrollViewId(),
                Boundary.SHOPPING);
        fetchPanelData(shoppingView, Boundary.SHOPPING, offset, bitmap);
    }

    /**
     * The panel's request callback may arrive off the UI thread; postDataResult moves handling
     * onto it.
     */
    private void fetchPanelData(ModePageWrapper visionPanel, Boundary type, int offset, Bitmap bitmap) {
        LensLogger.debug(TAG, "Vision getDataFromNet start: " + type);
        visionPanel.requestData(this, bitmap, offset,
                data -> postDataResult(type, bitmap, offset, visionPanel, data));
    }

    public final void postDataResult(Boundary type, Bitmap bitmap, int offset, ModePageWrapper visionPanel,
            LensPojo data) {
        runOnUiThread(() -> onDataResult(data, type, bitmap, offset, visionPanel));
    }

    /**
     * Builds the feedback title from the text the panel recognized; onInaccurateFeedback builds it
     * from the mode title instead.
     */
    public final void feedbackInaccurate() {
        showFeedback(getString(R.string.content_inaccurate, panelController.getRecognizeText()));
    }

    public final void showFeedback(String title) {
        // Asks the capture singleton for a bitmap, then opens feedback on the UI thread with that
        // bitmap and the source image.
        capture.WordChars.getInstance().fetchBitmap(this, bitmap -> shareToThirdPartyAsync(title,
                bitmap));
    }

    public final void shareToThirdPartyAsync(String title, Bitmap bitmap) {
        runOnUiThread(() -> shareToThirdParty(title, bitmap));
    }

    public final void shareToThirdParty(String title, Bitmap bitmap) {
        // Feedback opens only when a third-party component is present; otherwise the request ends
        // silently.
        CompManager.getFirstComp(IThirdComp.class)
                .ifPresent(thirdComp -> openFeedbackPage(title, bitmap, thirdComp));
    }

    /**
     * The attachment list holds the captured bitmap first and sourceBitmap second.
     */
    public final void openFeedbackPage(String title, Bitmap bitmap, IThirdComp thirdComp) {
        ActivityStarter.startFeedback(this, thirdComp.getFeedBackActivityIntent(this, title,
                Arrays.asList(new Bitmap[]{bitmap, sourceBitmap})));
    }

    public final void onInaccurateClicked(View view) {
        // Feedback waits for the keyguard check, so it only opens once that check runs the
        // callback.
        KeyguardUtils.runAfterSecureCheck(this, this::feedbackInaccurate);
    }

    private void onCloseClicked(View view) {
        closeReason = OperationType.CLK_CLOSE_BTN;
        showRecognitionResult(closeReason);
    }

    /**
     * 关闭底部面板
     */
    @Override
    public void showRecognitionResult(OperationType operationType) {
        // Clears the highlight and the chosen boundary on the stored result; single-panel entries
        // also drop the selected vision box.
        if (visionResult != null) {
            visionResult.setBoundary(null);
            visionResult.setHighlighted(false);
        }

        // 单功能入口，清除掉选中视觉框
        if (panelStyle > 0 && overLayout != null) {
            overLayout.clearSelection();
        }

        // panel关闭事件上报
        if (panelController != null) {
            // The panel type is read before navigation is hidden, and the close report is sent
            // only if the sheet is still visible.
            Boundary type = panelController.getCurrentPanelType();
            panelController.hideNavigationWithDelay();
            if (!panelController.isSheetHidden()) {
                ReportUtils.reportCloseBottomPopView(this, type,
                        panelController.getSheetStateName(this), panelShown,
                        overLayout, operationType);
            }
        }

        // The shopping view is released whenever a panel closes, whichever type was showing.
        if (shoppingView != null) {
            shoppingView.release(this);
        }
    }

    /**
     * 获取菜单可用宽度
     *
     * @return 返回可用宽度
     */
    private int getAvailableWidth() {
        // Example: a 1080px screen with a 54px menu left margin gives 1026px; without LinearLayout
        // params the full screen width is used.
        int width = ScreenUtil.getScreenWidth(this);
        // 减去菜单左边距
        if (menuLayout != null && menuLayout.getLayoutParams() instanceof
                LinearLayout.LayoutParams) {
            int leftMargin = ((LinearLayout.LayoutParams) menuLayout.getLayoutParams()).leftMargin;
            width -= leftMargin;
        }
        return width;
    }

    private void setupToolbar() {
        // panel is shopping or thing
        if (panelStyle == Boundary.SHOPPING.ordinal()
                || panelStyle == Boundary.THING.ordinal()) {
            return;
        }

        HwToolbar toolbar = findViewById(R.id.toolbar);
        // 将自定义工具栏设置成当前页面的ActionBar
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // 显示“退回”按钮
            actionBar.setDisplayHomeAsUpEnabled(true);
            // 关闭自定义显示
            actionBar.setDisplayShowCustomEnabled(false);
            // 不需要显示标题
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(this::onExitClicked);
        // The save item is looked up later on the toolbar's queue; it exists only when
        // onCreateOptionsMenu added it, so saveView can stay null.
        toolbar.post(() -> bindSaveView(toolbar));
    }

    public final void bindSaveView(HwToolbar toolbar) {
        saveView = toolbar.findViewById(R.id.vision_mode_head_save);
        if (saveView != null) {
            // Starts dimmed, which onMenuItemSelected treats as disabled until a selection
            // brightens it.
            saveView.setAlpha(ViewAlpha.DIM_ALPHA);
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press closes a visible sheet and keeps the activity; with the sheet hidden
        // back falls through to the default handling.
        LensLogger.debug(TAG, "VisionModeActivity:onBackPressed()");
        // 点击返回键关闭底部视觉框显示
        if (panelController != null && panelController.getRootView() != null) {
            if (!panelController.isSheetHidden()) {
                showRecognitionResult(OperationType.SYSTEM_BEHAVIOUR);
                LensLogger.debug(TAG, "VisionModeActivity:closePanel()");
                return;
            }
            exitReason = OperationType.SYSTEM_BEHAVIOUR;
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        LensLogger.debug(TAG, "VisionModeActivity:finish()");
        // Every finish also removes the task, including the close button and a failed secure
        // check.
        finishAndRemoveTask();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LensLogger.debug(TAG, "onCreate");
        // restoreBitmapFromBundle must precede parseIntent so a saved bitmap is back in the
        // intent; lightMode must precede setPanelContent, and the content view must exist before
        // initViews finds views.
        super.onCreate(savedInstanceState);
        restoreBitmapFromBundle(savedInstanceState);
        lightMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_NO;
        initSecureConfig();
        initOrientationListener();
        parseIntent();
        setPanelContent();
        initViews();
        // 绑定视觉框监听器
        bindListeners();
        initPresenter();
        // Launchers are registered during creation, which the activity result API requires before
        // the activity is started.
        initLauncher();
        showImageOrError();
    }

    private void initSecureConfig() {
        // Without a secure lock only a setup prompt is shown; with one, an unlock request runs and
        // a locked result finishes the activity.
        boolean isSecure = KeyguardUtils.isSecureEnabled(this);
        if (!isSecure) {
            KeyguardUtils.promptSecureSetup(this);
        } else {
            secureConfigHelper = new SecureRequester();
            secureConfigHelper.request(this, unLocked ->
                    onSecureCheckResult(isSecure, unLocked));
        }
    }

    public final void onSecureCheckResult(boolean isSecure, boolean unLocked) {
        if (!unLocked && isSecure) {
            finish();
        }
    }

    private void restoreBitmapFromBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The saved bitmap is written back only when the intent already has extras; otherwise
            // parseIntent finds no image after recreation.
            Bitmap sourceBitmap = BitmapBundleUtils.getBitmapBundle(savedInstanceState);
            // Restore the bitmap from Bundle to the Intent if it exists.
            if (!BitmapUtils2.isEmpty(sourceBitmap) && getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                BitmapBundleUtils.setBitmapBundle(
                        bundle, "BitmapBinder", Collections.singletonList(sourceBitmap));
                getIntent().putExtras(bundle);
            }
        }
    }

    public final void initOrientationListener() {
        // Angles where angle % 180 equals 90 count as landscape; example: last 90 and current 270
        // are both landscape, so 270 requests LANDSCAPE and 90 requests REVERSE_LANDSCAPE.
        orientationListener = new OrientationListener(this) {
            @Override
            public void onRotationChanged(int lastOrientation, int curOrientation) {
                boolean lastOrientationIsLandscape = (lastOrientation % 180) == 90;
                boolean currentOrientationIsLandscape = (curOrientation % 180) == 90;
                // Without a visible navigation bar or outside phone mode the sensor decides
                // freely; the landscape lock applies only to phone mode with a navigation bar.
                if (!ScreenUtil.isNavigationBarVisible(VisionModeActivity.this)
                        || !DeviceUtil2.isPhoneMode()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else if (lastOrientationIsLandscape && currentOrientationIsLandscape) {
                    if (curOrientation == 90) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (curOrientation == 270) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    // After a landscape-to-landscape flip the sheet margin is recalculated for the
                    // new angle.
                    if (panelControllerOf(VisionModeActivity.this) != null) {
                        panelControllerOf(VisionModeActivity.this)
                                .updateSheetMargin(VisionModeActivity.this, curOrientation);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        };
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that restoreBitmapFromBundle reads back into the intent.
        BitmapBundleUtils.setBitmapBundle(outState, "BitmapBinder",
                Collections.singletonList(sourceBitmap));
    }

    @Override
    public void onNewIntent(Intent intent) {
        LensLogger.debug(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // A new intent reparses and reruns recognition on the existing views without rebuilding
        // them.
        parseIntent();
        showImageOrError();
    }

    @Override
    public void onDestroy() {
        // Releases the secure request, both orientation sources, the car and thing panels and the
        // privacy singleton, then reports the exit with the lensTab parameters.
        super.onDestroy();
        if (secureConfigHelper != null) {
            secureConfigHelper.release(this);
        }
        if (rotationObserver != null) {
            rotationObserver.unregister();
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (carHomeView != null) {
            carHomeView.release(this);
        }

        if (thingPanel != null) {
            thingPanel.release(this);
        }

        PrivacyOcrInfo.getInstance().release();

        ReportUtils.exitRecognizePage(this, BaseParams.fromLensTab(lensTab), exitReason);
        LensLogger.debug(TAG, "VisionModeActivity:;onDestroy()");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The angle returned here counts the opposite way for 90 and 270, as getScreenOrientation
        // shows, and the sheet margin is updated with it.
        int screenOrientation = getScreenOrientation();
        LensLogger.debug(TAG,
                "onConfigurationChanged() occurred, screen orientation is : " + screenOrientation);
        // Panel theme, layout, navigation and mode layout are refreshed before the activity's own
        // views are rebuilt.
        if (panelController != null) {
            panelController.updateSheetMargin(this, screenOrientation);
            if (lightMode) {
                panelController.applyLightTheme();
            } else {
                panelController.applyDarkTheme();
            }
            panelController.updateSheetLayout(this);
            // 配置改变时根据配置重新刷新导航按钮
            panelController.updateNavigationView(this);
            panelController.refreshModeLayout(this);
        }
        if (photoView == null || overLayout == null) {
            LensLogger.error(TAG,
                    "TouchImageView or VisionOverLayout has not been initialized when "
                            + "onConfigurationChanged");
        } else {
            // Views are found again and listeners and presenter rebound; an image that never
            // finished loading is recognized again, while an existing result is only redrawn.
            overLayout.refreshOcrView();
            initViews();
            bindListeners();
            initPresenter();
            if (!imageLoaded) {
                showImageOrError();
            } else if (visionResult != null) {
                refreshImageAndOverlay();
            }
        }

        if (menuLayout != null) {
            // Recomputes the menu for the new available width after any layout change above.
            menuLayout.updateMenu(true, getAvailableWidth());
        }
    }

    /**
     * Re-requests the shown panel with offset -1 and the bitmap stored in that panel; with no
     * current type it logs and leaves the spinner showing.
     */
    private void refreshCurrentPanel() {
        panelController.showLoadingView();
        Boundary type = panelController.getCurrentPanelType();
        if (type == null) {
            LensLogger.error(TAG, "get current panel failed");
            return;
        }
        switch (type) {
            case CAR:
                if (carHomeView != null) {
                    fetchPanelData(carHomeView, type, -1, carHomeView.getPojoBitmap());
                }
                break;
            case THING:
                if (thingPanel != null) {
                    fetchPanelData(thingPanel, type, -1, thingPanel.getPojoBitmap());
                }
                break;
            case SHOPPING:
                if (shoppingView != null) {
                    fetchPanelData(shoppingView, type, -1, shoppingView.getPojoBitmap());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the image on the UI thread and redraws the stored result on the background executor
     * without recognizing again.
     */
    public final void refreshImageAndOverlay() {
        photoView.setImageBitmap(sourceBitmap);
        BackgroundExecutor.getInstance().execute(this::refreshOverlay);
    }

    public final void refreshOverlay() {
        // Passes false as the redraw flag while showing the stored result.
        overLayout.showResult(sourceBitmap, visionResult, false);
    }

    /**
     * 全屏翻译
     */
    public final void translateFullScreen() {
        // Nothing happens when no translate component is present.
        CompManager.getFirstComp(ItranslateComp.class).ifPresent(this::gotoTranslatePreview);
    }

    /**
     * 跳转翻译
     */
    public final void gotoTranslatePreview(ItranslateComp picTransApi) {
        // The URI is preferred when the image came from one; otherwise the bitmap is passed.
        if (imageUri != null) {
            picTransApi.gotoPicTransPreviewActivity(this, imageUri);
        } else {
            picTransApi.gotoPicTransPreviewActivity(this, sourceBitmap);
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, @NonNull MenuItem item) {
        // The save item acts only when its alpha is above the midpoint between dim and full;
        // example: were DIM_ALPHA 0.4, the threshold would be 0.7.
        if (item.getItemId() == R.id.iv_suggest) {
            KeyguardUtils.runAfterSecureCheck(this, this::onInaccurateFeedback);
        } else if (item.getItemId() == R.id.vision_mode_head_save) {
            if (saveView != null && saveView.getAlpha() > (ViewAlpha.DIM_ALPHA + 1.0F) / 2.0F) {
                overLayout.attachActivity(this);
            }
        }
        return super.onMenuItemSelected(featureId, item);
    }

    public final void onInaccurateFeedback() {
        showFeedback(getString(R.string.content_inaccurate, getRecognizeTitle()));
    }

    /**
     * Text-only mode wins over the panel styles; anything else gets the general recognition title.
     */
    public final String getRecognizeTitle() {
        String title = getString(R.string.intelligent_recognition);
        if (textOnlyMode) {
            title = getString(R.string.text_extraction);
        } else if (panelStyle == Boundary.SHOPPING.ordinal()) {
            title = getString(R.string.recognize_shopping);
        } else if (panelStyle == Boundary.THING.ordinal()) {
            title = getString(R.string.recognize_things);
        }
        return title;
    }

    @Override
    public void setToggleEnabled(boolean enabled) {
        // The flag is inverted: enabling the toggle disables the menu and the photo view, and
        // disabling it enables them.
        menuLayout.setChildEnable(!enabled);
        photoView.setEnabled(!enabled);
        overLayout.invalidate();
    }

    @Override
    public void onTypeChanged(boolean toggleEnabled, @Nullable Boundary type) {
        // Marks the stored result highlighted with the chosen boundary; showRecognitionResult
        // undoes both.
        if (visionResult != null) {
            visionResult.setHighlighted(true);
            visionResult.setBoundary(type);
        }
    }

    @Override
    public void onTimeout() {
        if (loadingView != null) {
            loadingView.hide();
        }
        if (textOnlyMode) {
            CompManager.getFirstComp(IocrDetector.class).ifPresent(this::handleOcrDetector);
        } else if (panelStyle != Boundary.SHOPPING.ordinal() && panelStyle != Boundary.THING.ordinal()) {
            showToast(getString(R.string.context_empty));
        } else if (MultiObjectsDetector.getAvailability(this) == FeatureAbility.SUPPORT) {
            showToast(getString(R.string.context_empty));
        } else if (!isDialogShowing()) {
            if (panelStyle == Boundary.SHOPPING.ordinal()) {
                dialogFragment = NetworkSettingHelper.showDialog(this, "shopping", false, true);
            } else {
                dialogFragment = NetworkSettingHelper.showDialog(this, "identification", false, true);
            }
        }
    }

    /**
     * 校验Ocr服务是否可以使用
     */
    public final void handleOcrDetector(IocrDetector ocrApi) {
        // Client-side OCR gets a toast; otherwise a text-extraction dialog opens unless one is
        // already showing.
        if (ocrApi.isClientOcr()) {
            showToast(getString(R.string.context_empty));
        } else if (isDialogShowing()) {
            // 服务器OCR，如果正在弹框，直接返回
        } else {
            dialogFragment = NetworkSettingHelper.showDialog(this, "textExtract", false, true);
        }
    }

    private boolean isDialogShowing() {
        // False both when no dialog was stored and when the stored dialog has closed.
        return dialogFragment != null && dialogFragment.isShowing();
    }

    @Override
    public void onObjClicked(MultiObjectInfo obj) {
        // Records the tapped object on the stored result; taps before any result are dropped.
        if (visionResult != null) {
            visionResult.setSelectedObject(obj);
        }
    }

    @Override
    @UiThread
    public void onSelectionState(RecognitionResult.Insets2 selection) {
        // Type 0 shows the hint and dims save, type 2 marks select-all on, and any other nonzero
        // type hides the hint and brightens save with select-all off.
        if (selection == null) {
            return;
        }
        if (visionResult != null) {
            visionResult.setInsets(selection);
        }
        int selectState = selection.getType();
        setNoteVisible(selectState == 0);
        changeSelectBtnStatus(selectState == 2);
        LensLogger.debug(TAG, "onOcrTextSelect " + selectState);
        if (saveView != null) {
            saveView.setAlpha(selectState != 0 ? 1.0F : ViewAlpha.DIM_ALPHA);
        }
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // Maps bitmap pixels onto the displayed rect with CENTER fit; example: a 2000x1000 bitmap
        // shown at (0,300,1000,800) scales by 0.5 and shifts down 300px.
        if (!BitmapUtils2.isEmpty(sourceBitmap) && sourceBitmap.getWidth() > 0 && sourceBitmap.getHeight() > 0) {
            drawMatrix.reset();
            imageRect.set(0.0F, 0.0F, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            if (photoView != null && overLayout != null) {
                drawMatrix.setRectToRect(imageRect, photoView.getDisplayRect(), Matrix.ScaleToFit.CENTER);
                overLayout.setDrawMatrix(drawMatrix);
            } else {
                LensLogger.error(TAG,
                        "TouchImageView or mVisionOverLayout has not been initialized when onMatrixChanged");
            }
        }
    }

    @Override
    @Nullable
    public Boundary getSelectedBoundary() {
        // Asks the panel controller which panel type applies; null before the controller exists.
        if (panelController != null) {
            return panelController.detectPanelType();
        }
        return null;
    }

    @Override
    public VisionOverLayout getOverlay() {
        return overLayout;
    }

    public void scanImageAsync() {
        runOnUiThread(this::openSmartScan);
    }

    /**
     * Sends the bitmap as image content to an activity in another package; a missing target is
     * only logged.
     */
    public final void openSmartScan() {
        if (BitmapUtils2.isEmpty(sourceBitmap)) {
            return;
        }
        Intent scanIntent = new Intent(Intent.ACTION_SEND);
        scanIntent.setClassName("com.hihonor.calendar",
                "com.hihonor.calendar.ocr.screenshot.smart.SmartScanActivity");
        scanIntent.putExtra("content_type", "image/*");
        scanIntent.putExtras(BitmapBundleUtils.createContentBundle(sourceBitmap));
        scanIntent.setType("image/*");
        try {
            startActivity(scanIntent);
        } catch (ActivityNotFoundException exception) {
            LensLogger.debug(TAG, "ActivityNotFoundException");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The save item is added only for cross-device channels, so in other channels saveView
        // stays null.
        getMenuInflater().inflate(R.menu.menu_view, menu);
        if (ChannelType.isCrossDevice(
                ChannelType.getChannel(this))) {
            MenuItem item = menu.add(0, R.id.vision_mode_head_save, 0, "");
            item.setIcon(R.drawable.icsvg_touch_confirm);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Whatever the returned result, the current panel is requested again.
     */
    public final void onPanelResult(ActivityResult result) {
        refreshCurrentPanel();
    }

    public final void onDataResult(LensPojo data, Boundary type, Bitmap bitmap, int offset,
            ModePageWrapper visionPanel) {
        // Each outcome reports the identity result: null data shows status -2, a negative code
        // falls back from car to thing or shows the error, code 1 shows a recognize error.
        if (data == null) {
            LensLogger.error(TAG, "entity is null");
            showStatus(-2);
            ReportUtils.dispatchIdentityResult(this, type, bitmap, null);
            return;
        }
        if (data.getErrorCode() < 0) {
            if (type == Boundary.CAR) {
                showThingPanel(bitmap, offset);
                ReportUtils.dispatchIdentityResult(this, type, bitmap, data);
            } else {
                showStatus(data.getErrorCode());
                ReportUtils.dispatchIdentityResult(this, type, bitmap, data);
            }
            return;
        }
        if (data.getErrorCode() == 1) {
            LensLogger.debug(TAG, "Vision getDataFromNet error: " + type);
            panelController.showRecognizeError();
            ReportUtils.dispatchIdentityResult(this, type, bitmap, data);
            return;
        }
        // Shopping keeps its existing views while data is shown; other types clear the sheet
        // first.
        if (type != Boundary.SHOPPING) {
            panelController.hideAllViews();
        }
        LensLogger.debug(TAG, "Vision getDataFromNet end: " + type);
        visionPanel.showData(data, this);
        ReportUtils.dispatchIdentityResult(this, type, bitmap, data);
    }

    @Override
    public void showStatus(int errorCode) {
        if (panelController != null) {
            if (shoppingView != null) {
                shoppingView.cancelRequest();
            }
            panelController.showNetErrorView(this, errorCode, panelResultLauncher);
        }
    }

    @Override
    public void clearResult() {
        if (panelController != null) {
            panelController.hideAllViews();
        }
        if (shoppingView != null) {
            shoppingView.cancelRequest();
        }
    }

    public final void setPanelContent() {
        setContentView(createPanelView());
    }

    private View createPanelView() {
        // The controller is rebuilt with each call, and its root view becomes the content view, so
        // the views found in initViews live inside it.
        panelController = new VisionBottomSheetWrap(this);
        if (lightMode) {
            panelController.applyLightTheme();
        } else {
            panelController.applyDarkTheme();
        }
        panelController.setClickCloseListener(this::onCloseClicked);
        panelController.setRefreshListener(this::onRefreshClicked);
        panelController.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetStateChanged(View sheet, HwBottomSheet.SheetState lastState,
                    HwBottomSheet.SheetState curState) {
                LensLogger.info(TAG, "sheet state: " + curState);
                // The overlay sees every state change including dragging; the thing panel is
                // updated only when a drag ends.
                if (overLayoutOf(VisionModeActivity.this) != null) {
                    overLayoutOf(VisionModeActivity.this)
                            .onSheetStateChanged(panelControllerOf(VisionModeActivity.this),
                                    sheet, lastState, curState);
                }

                // do nothing during dragging
                if (curState == HwBottomSheet.SheetState.DRAGGING) {
                    return;
                }
                // only refresh when expand or collapse state
                if (thingPanelOf(VisionModeActivity.this) != null) {
                    thingPanelOf(VisionModeActivity.this)
                            .setExpand(curState == HwBottomSheet.SheetState.EXPANDED);
                    thingPanelOf(VisionModeActivity.this)
                            .adjustWikiHeight(VisionModeActivity.this);
                }
            }

            @Override
            public void onSheetSlide(View sheet, float offset) {
            }
        });
        panelController.setClickMenuListener(this::onInaccurateClicked);
        return panelController.getRootView();
    }

    public class RotationObserver extends ContentObserver {
        /**
         * Resolver of the enclosing activity, used for both registering and unregistering.
         */
        public ContentResolver resolver = VisionModeActivity.this.getContentResolver();

        public RotationObserver(Handler handler) {
            super(handler);
        }

        public void register() {
            // Watches only the auto-rotate setting itself; descendant URIs are not included.
            resolver.registerContentObserver(
                    Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void unregister() {
            resolver.unregisterContentObserver(this);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Each change re-reads the setting and re-applies the orientation rules.
            applyRotationSetting(VisionModeActivity.this);
        }
    }

    public final void onRefreshClicked(View v) {
        refreshCurrentPanel();
    }

    /**
     * A new helper is created for each toast.
     */
    private void showToast(String msg) {
        ToastHelper toast = new ToastHelper(this);
        toast.show(msg);
    }

    /**
     * Static accessors used by the anonymous listeners to read the activity's fields.
     */
    public static VisionBottomSheetWrap panelControllerOf(VisionModeActivity activity) {
        return activity.panelController;
    }

    public static VisionOverLayout overLayoutOf(VisionModeActivity activity) {
        return activity.overLayout;
    }

    public static ResultPanel thingPanelOf(VisionModeActivity activity) {
        return activity.thingPanel;
    }

    public static void applyRotationSetting(VisionModeActivity activity) {
        activity.updateScreenOrientation();
    }

    /**
     * Converts display rotation to degrees with 90 and 270 swapped; example: ROTATION_90 returns
     * 270, and unknown values return 0.
     */
    public final int getScreenOrientation() {
        Display display = getWindowManager().getDefaultDisplay();
        final int rotation = display.getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 270;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 90;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

    /**
     * Set in showCapture from the sheet's hidden state and passed to both open and close reports.
     */
    public boolean panelShown;
}
