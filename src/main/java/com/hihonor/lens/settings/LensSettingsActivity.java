/*
 * Activity for the lens settings page: a guide pager, the experience-improvement and hitouch
 * switches, an entry to the magic text settings, an about entry, a check-update card and an
 * options menu. onCreate runs a fixed chain: window styling, intent parameters, launcher and
 * agreement setup, a layout chosen by screen state, view binding, and then the plugin update
 * presenter, which queues a version check for when the main thread is idle. onResume reloads every
 * switch from stored settings, and each switch writes its new value straight back. Update results
 * come from an update component first and from VisionPluginUpdatePresenter otherwise; the
 * presenter talks back through the BundleView methods showResult and showBundle.
 */
package com.hihonor.lens.settings;

import app.agreement.AgreementCallback;
import app.agreement.AgreementManager;

import views.BundleView;

import operation.OperationType;

import navigation.IntentNavigator;

import utils.ContentFocusHelper;
import SYLELIA.DeviceInfo;
import SYLELIA.DeviceUtil2;
import SYLELIA.ImmersiveHelper;
import SYLELIA.IntentParams;
import SYLELIA.SdkVersionUtil;
import utils.ToolbarLayoutHelper;

import logging.LensLogger;
import LensLogger.LogTagBuilder;

import network.NetworkSettingHelper;

import api.UpdateResult;

import toast.ToastHelper;

import prefs.MagicTextSettings;

import hitouch.HitouchHelper;

import initializer.ApplicationInitializer;

import accessibility.AccessibilityDelegate;

import layout.LayoutHelper;

import config.ConfigFlags;

import app.channel.CommonIntentParams;

import app.lens.tracking.PageReporter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ScrollView;
import com.hihonor.docscan.R;
import com.hihonor.lens.common.activity.BaseSettingActivity;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.update.ILensUpdateComp;
import com.hihonor.lens.comp.update.model.LensVersionInfo;
import com.hihonor.lens.home2.fragment.VisionPluginUpdateDialogFragment;
import com.hihonor.lens.home2.presenter.VisionPluginUpdatePresenter;
import com.hihonor.lens.settings.adapter.GuideLayoutAdapter;
import com.hihonor.lens.view.HnDotsPageIndicator;
import com.hihonor.lens.view.HnSwitchWithAgreement;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements BundleView so the presenter bound in initUpdatePresenter can deliver update outcomes
 * through showResult and hand over its continuation callback through showBundle.
 */
public class LensSettingsActivity extends BaseSettingActivity implements BundleView {

    public static final String LOG_TAG = LogTagBuilder.build("ExampleApp_MagicText_", "LensSettingsActivity");

    public HwToolbar toolbar;

    public HnBlurBasePattern bpTop;
    public LinearLayout contentLayout;
    public HwTextView magicTextStatus;
    public HwTextView featureText;
    public HnSwitchWithAgreement experienceSwitch;
    public HnSwitchWithAgreement hitouchSwitch;
    public HnListCardLayout extraCard;
    public ScrollView scrollView;
    public HnDotsPageIndicator guideDotIndicator;
    public HnListCardLayout magicTextCard;
    public HnListCardLayout aboutCard;
    public VisionPluginUpdatePresenter visionPluginUpdatePresenter;
    public View updateInfoView;
    public TextView statusText;
    public VisionPluginUpdateDialogFragment mVisionPluginUpdateDialogFragment;
    public ActivityResultLauncher<Intent> mActivityLauncher;
    public HnListCardLayout checkUpdateCard;

    /**
     * Stored by showBundle and null until then; onLauncherResult and onVisionUpdateAgreed deliver
     * nothing while it is null.
     */
    public BundleCallback mBundleCallback;
    /**
     * Set true in onCreate and set back to false in onRestoreInstanceState, in both places only
     * when DeviceInfo.isNotChinaRegion returns true; in this class it is otherwise only logged.
     */
    public boolean mViewRecovering = false;
    /**
     * Passed to the page-exit report in onDestroy: it stays SYSTEM_BEHAVIOUR unless the toolbar
     * navigation button set CLK_CLOSE_BTN before finish.
     */
    public OperationType mExitOperation = OperationType.SYSTEM_BEHAVIOUR;

    // 体验改进开关状态(打开/关闭)
    public Boolean experienceState;

    // Hitouch 开关状态（打开/关闭）
    public Boolean hitouchState;

    // 菜单项已选择标志，菜单关闭时据此判断是否上报无操作
    public boolean mMenuItemSelected = false;

    /**
     * Both helpers are created in initLauncher and stay null before it runs; showAgreement checks
     * for null, while the agreement callbacks use intentNavigator directly.
     */
    public IntentNavigator intentNavigator;
    public AgreementManager mAgreementManager;

    /**
     * Writes 1 or 0 to the stored experience setting on every change, and reports only real user
     * toggles: while experienceState is null the first callback just records the value, and a
     * callback that repeats the recorded value is not reported.
     */
    public final CompoundButton.OnCheckedChangeListener mExperienceSwitchListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            MagicTextSettings.setExperienceState(getApplicationContext(), isChecked ? 1 : 0);
            if (experienceState != null && experienceState != isChecked) {
                OperationType operationType = isChecked ? OperationType.OPEN : OperationType.CLOSE;
                PageReporter.reportSwitch(
                        LensSettingsActivity.this, "experience_improvements_switch", operationType);
            }
            experienceState = isChecked;
        }
    };

    /**
     * Same pattern as the experience listener: HitouchHelper is always updated, and a switch
     * report is sent only when hitouchState is already known and differs from isChecked.
     */
    public final CompoundButton.OnCheckedChangeListener hitouchSwitchListener =
            new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            HitouchHelper.setEnabled(
                    getApplicationContext(), isChecked, 2);
            if (hitouchState != null && hitouchState != isChecked) {
                OperationType operationType = isChecked ? OperationType.OPEN : OperationType.CLOSE;
                PageReporter.reportSwitch(LensSettingsActivity.this, "hitouch_switch", operationType);
            }
            hitouchState = isChecked;
        }
    };

    /**
     * The order is needed: setupContentView must set mIsGuideDisabled before initView reads it in
     * setupGuidePager, and initLauncher must register the result launcher during creation, before
     * the activity starts, as the androidx result API requires.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从保存的状态重建时，标记视图正在恢复
        if (savedInstanceState != null && DeviceInfo.isNotChinaRegion()) {
            mViewRecovering = true;
        }
        // When this returns true, creation stops here, so no layout, views, listeners or presenter
        // are set up for this instance.
        if (jumpToYoYoAssistantStartActivity()) {
            return;
        }
        setupWindow();
        parseIntent();
        initLauncher();
        setupContentView();
        initView();
        initUpdatePresenter();
    }

    /**
     * Written by setupContentView and read later by setupGuidePager; the default false does not
     * matter because setupContentView always runs first.
     */
    public boolean mIsGuideDisabled = false;

    /**
     * 根据屏幕状态选择全屏导览布局或普通设置布局
     */
    public final void setupContentView() {
        // Example: a phone in multi-window that is not a fold screen gives true here, so
        // mIsGuideDisabled is set to false below.
        boolean isSmallOrMultiWindow =
                DeviceUtil2.isSmallScreen(this) || DeviceUtil2.isInMultiWindow(this);

        // This is false only when isSmallOrMultiWindow is true and the device is not a fold screen.
        mIsGuideDisabled = !isSmallOrMultiWindow || DeviceUtil2.isFoldScreen();

        if (DeviceUtil2.isLandscape(this)) {
            // The fullscreen guide needs landscape, a small screen or multi-window, no fold screen
            // and no tablet. Example: a landscape phone in multi-window gives isSmallOrMultiWindow
            // true and mIsGuideDisabled false, so the guide container is used with FLAG_FULLSCREEN.
            // Every portrait case uses activity_settings.
            if (!mIsGuideDisabled && isSmallOrMultiWindow && !DeviceUtil2.isTablet()) {
                setContentView(R.layout.fragment_guide_fullscreen_container);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                setContentView(R.layout.activity_settings);
            }
        } else {
            setContentView(R.layout.activity_settings);
        }
    }

    /**
     * Copies the common launch parameters from the intent under this page's name and then records
     * the page-enter event; onDestroy sends the matching exit event.
     */
    private void parseIntent() {
        IntentParams intentParams = new IntentParams(getIntent());
        CommonIntentParams.fillCommonParams(
                this, intentParams, "LensSettingsActivity", "non_lens_page");
        PageReporter.reportPageEnter(this, "LensSettingsActivity");
    }

    /**
     * Every findViewById here needs the layout set by setupContentView, so both layouts must
     * contain these ids. The extra card and feature text are shown or hidden once here, from
     * ConfigFlags.
     */
    private void initView() {
        toolbar = findViewById(R.id.lens_toolbar_holder);
        bpTop = findViewById(R.id.hn_blur_pattern);
        scrollView = findViewById(R.id.scroll_view);
        scrollView.scrollToTop();
        magicTextStatus = findViewById(R.id.magic_text_text);
        experienceSwitch = findViewById(R.id.experience_bt);
        experienceSwitch.setOnCheckedChangeListener(mExperienceSwitchListener);
        extraCard = findViewById(R.id.extra_card);
        extraCard.setVisibility(ConfigFlags.isEnabled() ? View.VISIBLE : View.GONE);
        hitouchSwitch = findViewById(R.id.hitouch_bt);
        hitouchSwitch.setOnCheckedChangeListener(hitouchSwitchListener);
        featureText = findViewById(R.id.feature_text);
        featureText.setVisibility(ConfigFlags.isEnabled() ? View.VISIBLE : View.GONE);
        contentLayout = findViewById(R.id.content_layout);
        magicTextCard = findViewById(R.id.magic_text_setting_card);
        aboutCard = findViewById(R.id.about_card);
        updateInfoView = findViewById(R.id.update_info_card);
        statusText = findViewById(R.id.update_status_text);
        checkUpdateCard = findViewById(R.id.check_update_card);

        // setupToolbar must run before bindListeners, because bindListeners reads getActionBar,
        // which only returns the toolbar after setActionBar has been called.
        setupToolbar();
        setupGuidePager(this);
        setupContentLayout();
        bindListeners();
        hideMagicTextCardIfUnsupported();
    }

    /**
     * The toolbar gets the same card background color that setupWindow gives the status and
     * navigation bars, so they look like one surface.
     */
    public final void setupToolbar() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        setToolbarTop(toolbar);
        setPadInSettingsTopMargin(toolbar);
        ToolbarLayoutHelper.applyLayout(this, toolbar, bpTop, scrollView);
    }

    public final void setupContentLayout() {
        // Making the content layout focusable, including in touch mode, lets it take focus as a
        // container.
        ContentFocusHelper.apply(contentLayout, true);
        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);
    }

    /**
     * The menu visibility listener is added only when an action bar exists; without it, closing
     * the menu without choosing an item is not reported.
     */
    public final void bindListeners() {
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        magicTextCard.setOnClickListener(this::onMagicTextSettingsClicked);
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.addOnMenuVisibilityListener(this::onMenuVisibilityChanged);
        }
        aboutCard.setOnClickListener(this::onAboutClicked);
        setupCheckUpdateClick();
    }

    /**
     * Recording CLK_CLOSE_BTN before finish lets onDestroy report that the user left with the
     * close button instead of a system back or other exit.
     */
    public final void onBackClicked(View view) {
        mExitOperation = OperationType.CLK_CLOSE_BTN;
        finish();
    }

    /**
     * mMenuItemSelected is set by onOptionsItemSelected; when the menu hides after a selection the
     * no-operation report is skipped, and the flag is reset on every visibility change so the next
     * menu session starts clean.
     */
    public final void onMenuVisibilityChanged(boolean visible) {
        if (!visible && !mMenuItemSelected) {
            // 菜单关闭且未选择任何菜单项时上报无操作
            PageReporter.reportOperation(this, OperationType.NON_OPERATION);
        }
        mMenuItemSelected = false;
    }

    /**
     * The adapter is added as a lifecycle observer so it can follow this activity's lifecycle
     * events.
     */
    public final void setupGuidePager(Context context) {
        HwViewPager hwViewPager = findViewById(R.id.content_pager);
        hwViewPager.setOffscreenPageLimit(3); // 预加载三页

        GuideLayoutAdapter adapter = new GuideLayoutAdapter(context, hwViewPager, 1);
        getLifecycle().addObserver(adapter);

        boolean isSmallOrMultiWindow =
                DeviceUtil2.isSmallScreen(this) || DeviceUtil2.isInMultiWindow(this);
        // Example: landscape, small screen and mIsGuideDisabled false gives true, so the adapter
        // uses full-screen mode to match the guide container layout picked in setupContentView.
        boolean isFullscreenEnabled =
                DeviceUtil2.isLandscape(this)
                        && !mIsGuideDisabled
                        && isSmallOrMultiWindow;
        adapter.setFullScreenMode(isFullscreenEnabled);
        hwViewPager.setAdapter(adapter);

        guideDotIndicator = findViewById(R.id.guide_dots);
        guideDotIndicator.setViewPager(hwViewPager);
        guideDotIndicator.setVisibility(ConfigFlags.isEnabled() ? View.VISIBLE : View.GONE);

        // A single delegate is shared by the pager, the toolbar and the about item text, so all
        // three get the same accessibility handling.
        var delegate = new AccessibilityDelegate(hwViewPager, adapter);
        hwViewPager.setAccessibilityDelegate(delegate);
        toolbar.setAccessibilityDelegate(delegate);
        findViewById(R.id.about_item_text).setAccessibilityDelegate(delegate);
    }

    public final void setupCheckUpdateClick() {
        // Guarded because the card is looked up from the layout and may be null if the inflated
        // layout lacks that id.
        if (checkUpdateCard != null) {
            checkUpdateCard.setOnClickListener(this::onCheckUpdateClicked);
        }
    }

    /**
     * Returns true only when the package is found, its reported name matches, and its long version
     * code is at least versionCode; an empty name or a missing package returns false.
     * getInstalledMapServices passes 0, so there any installed version qualifies.
     */
    public final boolean isAppInstalled(String packageName, long versionCode) {
        LensLogger.d("CommonLibTools", "isInstallApp");
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = getPackageManager();

        try {
            int flags = PackageManager.GET_CONFIGURATIONS;
            PackageInfo targetApp = pm.getPackageInfo(packageName, flags);
            return targetApp != null
                    && packageName.equals(targetApp.packageName)
                    && targetApp.getLongVersionCode() >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LensLogger.d("CommonLibTools", "NameNotFoundException");
            return false;
        }
    }

    /**
     * The click is reported before the magic text settings page is opened with this page's common
     * parameters copied into the new intent.
     */
    public final void onMagicTextSettingsClicked(View view) {
        PageReporter.reportClick(this, "magic_text_setting");
        Intent intent = new Intent(this,
                LensMagicTextSettingsActivity.class);
        CommonIntentParams.copyActivityParams(this, intent);
        startupActivity(intent);
    }

    @Override
    public void onResume() {
        // Reloading on every resume picks up changes made on other pages, such as the magic text
        // settings opened from this screen.
        super.onResume();
        initData();
    }

    public final void hideMagicTextCardIfUnsupported() {
        if (!DeviceInfo.isMagicTextSupported()) {
            magicTextCard.setVisibility(View.GONE);
        }
    }

    public final String getMagicTextStateLabel(boolean magicTextState) {
        return getString(magicTextState ? R.string.text_recognition_switch_on : R.string.text_recognition_switch_off);
    }

    /**
     * Reads stored values and pushes them into the views. Only a global magic text state of
     * exactly 1 shows the on label; any other value shows off.
     */
    public final void initData() {
        int magicTextState = MagicTextSettings.getGlobalState(this);
        LensLogger.d(LOG_TAG, "magic text switch State=" + magicTextState);
        magicTextStatus.setText(getMagicTextStateLabel(magicTextState == 1));
        hitouchSwitch.setChecked(HitouchHelper.isEnabled(this));
        LensLogger.d(LOG_TAG, "touch switch State: " + HitouchHelper.getState(this));
        int expState = MagicTextSettings.getExperienceState(this);
        LensLogger.d(LOG_TAG, "experienceState=" + expState);
        // A value of -1 means no experience setting has been stored yet. On a device without magic
        // text support, the switch is unchecked and the method returns before any default is
        // written.
        if (expState == -1) {
            // 设备不支持magictext功能时，不再设置默认值
            if (!DeviceInfo.isMagicTextSupported()) {
                experienceSwitch.setChecked(false);
                return;
            }
            // Stores 0 as the default, but expState still holds -1, so the line below unchecks the
            // switch, matching the stored 0.
            MagicTextSettings.setExperienceState(this, 0);
        }
        // If this changes the checked state, the experience listener runs; the first such call
        // only records experienceState, because it is still null.
        experienceSwitch.setChecked(
                expState == 1);
    }

    /**
     * The about page opens only after showAgreement's check reaches AboutAgreementCallback; the
     * click is reported right away, whatever the outcome.
     */
    public final void onAboutClicked(View view) {
        showAgreement(new AboutAgreementCallback(this));
        PageReporter.reportOperation(this, OperationType.CLK_ABOUT_BTN);
    }

    public final void onCheckUpdateClicked(View view) {
        // Without a network only a toast is shown; with a network the check runs only if an
        // ILensUpdateComp is registered.
        if (!NetworkUtil.isNetworkConnected(this)) {
            showToast(R.string.vision_plugin_update_dialog_network_disconnected);
        } else {
            CompManager.getFirstComp(ILensUpdateComp.class)
                    .ifPresent(this::postCheckAppUpdate);
        }
    }

    /**
     * Defers the check until the main message queue is idle, so it does not block the click
     * handling or the current frame.
     */
    public final void postCheckAppUpdate(ILensUpdateComp updateComp) {
        Looper.myQueue().addIdleHandler(() -> checkAppUpdate(updateComp));
    }

    /**
     * Always returns false, and for an idle handler that means it is removed after running once.
     * Example: result code 0, latest "2.0", current "1.0" shows the update card and hands off to
     * the app market; equal versions, a non-zero code or a missing value fall through to the
     * plugin presenter.
     */
    public final boolean checkAppUpdate(ILensUpdateComp updateComp) {
        LensVersionInfo lensVersionInfo = updateComp.getCurrentVersionInfo(this);
        if (lensVersionInfo != null) {
            LensLogger.i(LOG_TAG,
                    lensVersionInfo.toString() + " " + lensVersionInfo.currentVersion);
        }
        // The response is cast to UpdateResult, so this relies on the update component storing
        // that type; an update counts only when both versions are non-empty and the strings
        // differ.
        boolean isUpdateResultAvailable = lensVersionInfo != null
                && lensVersionInfo.response != null
                && ((UpdateResult) lensVersionInfo.response).getResultCode() == 0
                && !TextUtils.isEmpty(
                ((UpdateResult) lensVersionInfo.response).getLatestVersion())
                && !TextUtils.isEmpty(lensVersionInfo.currentVersion)
                && !TextUtils.equals(
                ((UpdateResult) lensVersionInfo.response).getLatestVersion(),
                lensVersionInfo.currentVersion);

        if (isUpdateResultAvailable) {
            updateInfoView.setVisibility(View.VISIBLE);
            statusText.setText(R.string.available_version_title);
            LensLogger.d(LOG_TAG, "update lens app");
            updateComp.handleUpdateWithAppMarket(this, lensVersionInfo, LensSettingsActivity::ignoreResult);
        } else {
            // When there is no app update, the presenter retries its query if needed, and
            // refreshVisionStatus then runs a check that can open the plugin update dialog.
            if (visionPluginUpdatePresenter != null) {
                visionPluginUpdatePresenter.retryQueryIfNeeded(this);
                refreshVisionStatus();
            }
        }
        return false;
    }

    /**
     * Used as the result handler for handleUpdateWithAppMarket; it drops whatever it receives and
     * returns null.
     */
    public static Object ignoreResult(Object o) {
        // 忽略返回值
        return null;
    }

    public final void setupWindow() {
        final Window window = getWindow();
        // maybe window will not be initiated
        if (window != null) {
            // Runs before setContentView, so the immersive and cutout settings are in place when
            // the layout is first attached.
            ImmersiveHelper.enableImmersive(this);
            DeviceUtil2.setCutoutMode(window, this);
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(getResources().getColor(R.color.magic_color_bg_cardview));
            window.setNavigationBarColor(getResources().getColor(R.color.magic_color_bg_cardview));
            // On small screens, the full-screen layout flag is ORed into the flags already set
            // above, so the earlier immersive and stable flags stay.
            if (DeviceUtil2.isSmallScreen(this)) {
                window.getDecorView()
                        .setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The package names come from the installApps array resource, in its declared order.
     */
    public final List<String> getMapServiceNames() {
        return Arrays.asList(getResources().getStringArray(R.array.installApps));
    }

    /**
     * True only when exactly two of the listed packages are installed. Example: three names with
     * two installed gives true; with one or three installed it gives false.
     */
    public final boolean isShowMapService() {
        return getInstalledMapServices().size() == 2;
    }

    /**
     * Chooses between two menu resources by the installed map service count; on Android 14 or
     * later, dropdown blur is also turned on for the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean isShowMapService = isShowMapService();
        LensLogger.d(LOG_TAG, "isShowMapService :" + isShowMapService);
        if (!isShowMapService) {
            LensLogger.d(LOG_TAG, "refreshMapPreference, don't show map service, clear map data");
            getMenuInflater().inflate(R.menu.menu_setting_uninstall, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_setting, menu);
        }
        if (SdkVersionUtil.isAndroid14OrLater()) {
            ActionBarEx.setDropdownBlurEnabled(toolbar, true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than the two handled below is reported as NON_OPERATION.
        OperationType operationType = OperationType.NON_OPERATION;
        if (item.getItemId() == R.id.menu_settings) {
            // Both agreement result paths lead to opening the preference page through
            // intentNavigator, copying this page's common parameters; a rejection is only logged.
            AgreementCallback agreementCallback =
                    new AgreementCallback() {
                        @Override
                        public void onAgreementOK() {
                            Intent intent = new Intent(LensSettingsActivity.this, SettingPreferencesActivity.class);
                            CommonIntentParams.copyActivityParams(LensSettingsActivity.this, intent);
                            intentNavigator.navigate(intent, null, null);
                        }

                        @Override
                        public void onAgreementResultCanceled() {
                            LensLogger.d(LOG_TAG, "User rejected the agreement");
                        }

                        @Override
                        public void onAgreementResultOK() {
                            onAgreementOK();
                        }
                    };
            showAgreement(agreementCallback);
            operationType = OperationType.CLK_PREFERENCE_BTN;
        } else if (item.getItemId() == R.id.menu_autopayuninstall) {
            // After the agreement is accepted, the agreement plugins are initialized before the
            // pay switch dialog is requested, and the dialog is shown only if an AoLensRouterComp
            // is registered.
            AgreementCallback agreementCallback =
                    new AgreementCallback() {
                        @Override
                        public void onAgreementOK() {
                            ApplicationInitializer.initAgreementPlugins(LensSettingsActivity.this);
                            CompManager.getFirstComp(AoLensRouterComp.class)
                                    .ifPresent(this::showPaySwitch);
                        }

                        private void showPaySwitch(AoLensRouterComp aoLensComp) {
                            aoLensComp.showPaySwitchDialog(LensSettingsActivity.this, false, () -> {
                                // empty runnable, do nothing
                            });
                        }

                        @Override
                        public void onAgreementResultCanceled() {
                            LensLogger.d(LOG_TAG, "User rejected the agreement");
                        }

                        @Override
                        public void onAgreementResultOK() {
                            onAgreementOK();
                        }
                    };
            showAgreement(agreementCallback);
            operationType = OperationType.CLK_CHOSE_PAY_BTN;
        }
        // Set before the report so that, if the menu closes after this selection,
        // onMenuVisibilityChanged does not also report a no-operation.
        mMenuItemSelected = true;
        PageReporter.reportOperation(this, operationType);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LensLogger.d(LOG_TAG, "on restore instance state mViewRecovering = " + mViewRecovering);
        // Only under this region check is the recovering flag cleared and the view data reloaded
        // from stored settings after the framework restores view state.
        if (DeviceInfo.isNotChinaRegion()) {
            mViewRecovering = false;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends the page-exit event paired with the page-enter event from parseIntent, using the
        // exit type recorded during the session.
        PageReporter.reportPageExit(this, "LensSettingsActivity", mExitOperation);
    }

    public final void initLauncher() {
        intentNavigator = new IntentNavigator(this);
        mAgreementManager = new AgreementManager(this);
        // The launcher is used by onVisionUpdateAgreed to open network settings; its result goes
        // to onLauncherResult.
        mActivityLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(), this::onLauncherResult);
    }

    /**
     * Called after the user returns from network settings; the presenter's callback receives the
     * connectivity state at that moment, so a user who left the network off gets false.
     */
    public final void onLauncherResult(ActivityResult activityResult) {
        if (mBundleCallback != null) {
            boolean isNetworkAvailable = NetworkUtil.isNetworkConnected(LensSettingsActivity.this);
            mBundleCallback.onResult(isNetworkAvailable);
        }
    }

    @Override
    public void showResult(boolean isSuccess, Bundle bundle) {
        if (isSuccess) {
            showToast(R.string.vision_plugin_update_success);
            statusText.setText("");
            updateInfoView.setVisibility(View.GONE);
        } else {
            showToast(R.string.vision_plugin_update_failed);
        }
    }

    @Override
    public void showBundle(BundleCallback callback, Bundle bundle) {
        mBundleCallback = callback;
    }

    /**
     * The early return keeps one presenter per activity instance. The startup check is posted only
     * when a network is connected and an ILensUpdateComp is registered.
     */
    public final void initUpdatePresenter() {
        if (visionPluginUpdatePresenter != null) {
            return;
        }
        visionPluginUpdatePresenter = new VisionPluginUpdatePresenter(this);
        bindViewToPresenter(visionPluginUpdatePresenter, this);
        if (NetworkUtil.isNetworkConnected(this)) {
            CompManager.getFirstComp(ILensUpdateComp.class)
                    .ifPresent(this::postCheckVisionUpdate);
        }
    }

    public final void postCheckVisionUpdate(ILensUpdateComp updateComp) {
        Looper.myQueue().addIdleHandler(() -> handleVisionVersionInfo(updateComp));
    }

    /**
     * Startup counterpart of checkAppUpdate: if an app update is found, only the card and label
     * are shown, without going to the app market. Otherwise the presenter is asked silently
     * through showPluginUpdateStatus, which never opens a dialog. Returns false so the idle
     * handler runs once.
     */
    public final boolean handleVisionVersionInfo(ILensUpdateComp updateComp) {
        LensVersionInfo versionInfo = updateComp.getCurrentVersionInfo(this);
        if (versionInfo != null) {
            boolean isUpdatable = (versionInfo.response != null
                    && ((UpdateResult) versionInfo.response).getResultCode() == 0);

            if (isUpdatable
                    && !TextUtils.isEmpty(
                    ((UpdateResult) versionInfo.response).getLatestVersion())
                    && !TextUtils.isEmpty(versionInfo.currentVersion)
                    && !TextUtils.equals(
                    ((UpdateResult) versionInfo.response).getLatestVersion(),
                    versionInfo.currentVersion)) {
                updateInfoView.setVisibility(View.VISIBLE);
                statusText.setText(R.string.available_version_title);
                return false;
            }
        }
        // visionPluginUpdatePresenter is not null here, because initUpdatePresenter creates it
        // before posting this check.
        visionPluginUpdatePresenter.checkUpdateWithCallback(
                this, this::showPluginUpdateStatus);
        return false;
    }

    /**
     * A null bundle means no plugin update, and nothing is changed. A non-null bundle shows the
     * card, with the recommend label when its fragmentTag is IdentifyClassifyFragment and the
     * plugin update label for any other tag.
     */
    public final Void showPluginUpdateStatus(Bundle bundle) {
        boolean isForceUpdate = bundle != null;
        if (isForceUpdate) {
            String fragmentTag = bundle.getString("fragmentTag");
            updateInfoView.setVisibility(View.VISIBLE);
            if ("IdentifyClassifyFragment".equals(fragmentTag)) {
                statusText.setText(R.string.recommend_version_title);
            } else {
                statusText.setText(R.string.plugin_update_version_title);
            }
        }
        return null;
    }

    /**
     * Unlike the startup check, this passes showPluginUpdateDialog, so a user-started check can
     * open a dialog or show the latest-version toast.
     */
    public final void refreshVisionStatus() {
        if (visionPluginUpdatePresenter == null) {
            return;
        }

        visionPluginUpdatePresenter.checkUpdateWithCallback(
                this, this::showPluginUpdateDialog);
    }

    /**
     * Fills the presenter's bundle with the dialog texts before showing it, so the dialog fragment
     * receives them along with the keys already there, such as isForceUpdate, which
     * onVisionUpdateDeclined reads later.
     */
    public final Void showPluginUpdateDialog(Bundle bundle) {
        boolean isForceUpdate = bundle != null;
        if (isForceUpdate) {
            String identifyClassifyFragmentFlag = bundle.getString("fragmentTag");
            updateInfoView.setVisibility(View.VISIBLE);
            if ("IdentifyClassifyFragment".equals(identifyClassifyFragmentFlag)) {
                statusText.setText(R.string.recommend_version_title);
                bundle.putString("TITLE_TEXT_KEY", getString(R.string.vision_plugin_recommend_update_dialog_title));
                bundle.putString("POSITIVE_BUTTON_TEXT_KEY", getString(R.string.vision_plugin_recommend_update_dialog_button_text));
                bundle.putString("NEGATIVE_BUTTON_TEXT_KEY",
                        getString(R.string.vision_plugin_update_dialog_cancel_button_text));
                bundle.putString("MESSAGE_TEXT_KEY",
                        getString(R.string.vision_plugin_recommend_update_dialog_content));
                showVisionUpdateDialog(bundle);
            } else {
                statusText.setText(R.string.plugin_update_version_title);
                // A forced update swaps the negative button to exit and uses the forced message;
                // onVisionUpdateDeclined then finishes the activity instead of only closing the
                // dialog.
                boolean isForced = bundle.getBoolean(("isForceUpdate"));
                bundle.putString("TITLE_TEXT_KEY",
                        getString(R.string.vision_plugin_available_update_dialog_title));
                bundle.putString("POSITIVE_BUTTON_TEXT_KEY",
                        getString(R.string.vision_plugin_available_update_dialog_button_text));
                bundle.putString("NEGATIVE_BUTTON_TEXT_KEY",
                        getString(isForced ? R.string.exit :
                                R.string.vision_plugin_update_dialog_cancel_button_text));
                bundle.putString("MESSAGE_TEXT_KEY",
                        getString(isForced ? R.string.vision_plugin_available_force_update_dialog_content
                                : R.string.vision_plugin_available_update_dialog_content));
                showVisionUpdateDialog(bundle);
            }
        } else {
            // With no update available, the card is hidden and its text cleared before the
            // latest-version toast.
            updateInfoView.setVisibility(View.GONE);
            statusText.setText(null);
            showToast(R.string.vision_plugin_already_latest_version);
        }
        return null;
    }

    /**
     * Listeners are attached only when the lookup by the same tag used in showFragment finds the
     * fragment; the negative listener keeps the bundle so it can read isForceUpdate.
     */
    public void showVisionUpdateDialog(Bundle bundle) {
        LensLogger.d(LOG_TAG, "showVisionUpdateInfoDialog");
        showFragment(0, "VisionPluginUpdateDialogFragment", bundle);
        mVisionPluginUpdateDialogFragment =
                (VisionPluginUpdateDialogFragment) getSupportFragmentManager()
                        .findFragmentByTag("VisionPluginUpdateDialogFragment");
        if (mVisionPluginUpdateDialogFragment != null) {
            mVisionPluginUpdateDialogFragment.setOnPositiveOnclickListener(
                    (dialog, which) -> onVisionUpdateAgreed(dialog, which));
            mVisionPluginUpdateDialogFragment.setOnNegativeOnclickListener(
                    ((dialog, which) -> onVisionUpdateDeclined(bundle, dialog, which)));
        }
    }

    /**
     * The dialog is removed first. Without a network, the system network settings open through
     * mActivityLauncher and the answer comes later in onLauncherResult; with a network, the stored
     * presenter callback gets true right away.
     */
    public final void onVisionUpdateAgreed(DialogInterface dialog, int which) {
        popFragment("VisionPluginUpdateDialogFragment");
        LensLogger.d(LOG_TAG, "Agree update at time: " + System.currentTimeMillis());
        if (visionPluginUpdatePresenter == null) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected(this)) {
            NetworkSettingHelper.openNetworkSettings(this, mActivityLauncher);
        } else if (mBundleCallback != null) {
            mBundleCallback.onResult(true);
        }
    }

    /**
     * Declining a forced update closes this page; declining any other update only removes the
     * dialog.
     */
    public final void onVisionUpdateDeclined(
            Bundle bundle, DialogInterface dialog, int which) {
        if (bundle.getBoolean("isForceUpdate")) {
            finish();
        } else {
            popFragment("VisionPluginUpdateDialogFragment");
        }
        LensLogger.d(LOG_TAG, "Disagree update at time: " + System.currentTimeMillis());
    }

    /**
     * Checks each configured name with a minimum version of 0 and returns the installed ones in
     * resource order; isShowMapService uses only the size of this list.
     */
    public final List<String> getInstalledMapServices() {
        List<String> installedMapApps = new ArrayList<>();
        List<String> mapApps = getMapServiceNames();
        for (String mapApp : mapApps) {
            if (isAppInstalled(mapApp, 0L)) {
                LensLogger.d(LOG_TAG, mapApp + " installed");
                installedMapApps.add(mapApp);
            }
        }
        LensLogger.d(LOG_TAG, "installMapList size : " + installedMapApps.size());
        return installedMapApps;
    }

    public void showToast(int toastId) {
        new ToastHelper(this).show(toastId);
    }

    /**
     * Does nothing while mAgreementManager is null, that is before initLauncher runs, so the
     * callback is never called in that case.
     */
    public void showAgreement(AgreementCallback callback) {
        if (mAgreementManager != null) {
            mAgreementManager.checkAgreement(this, callback);
        }
    }

    /**
     * 在平板上，为标题栏设置顶部边距
     */
    public void setPadInSettingsTopMargin(View toolBar) {
        // The margin is applied after a post so it runs once the toolbar has been laid out. New
        // RelativeLayout parameters replace the toolbar's existing ones: in landscape the top
        // margin is the device top inset, and in portrait all margins are zero.
        if (DeviceUtil2.isTablet() && toolBar != null) {
            // 使用post确保TopMargin生效
            toolBar.post(
                    () -> {
                        if (LayoutHelper.needsTopMargin(LensSettingsActivity.this)) {
                            final int topInset;
                            final ViewGroup.MarginLayoutParams params =
                                    new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (DeviceUtil2.isLandscape(LensSettingsActivity.this)) {
                                topInset = DeviceUtil2.getTopInset(LensSettingsActivity.this);
                                params.setMargins(0, topInset, 0, 0);
                            } else {
                                params.setMargins(0, 0, 0, 0);
                            }
                            toolBar.setLayoutParams(params);
                        }
                    });
        }
    }

    /**
     * Result handler for the about page: it keeps a reference to the activity so it can change the
     * switches and finish the page when the about page returns RESULT_OK.
     */
    class AboutAgreementCallback implements AgreementCallback {
        public final LensSettingsActivity activity;

        public AboutAgreementCallback(LensSettingsActivity activity) {
            this.activity = activity;
        }

        /**
         * Unchecking both switches runs their listeners, which store the off state for experience
         * and hitouch and report CLOSE for any switch that was known to be on; then this settings
         * page finishes.
         */
        public final void onAboutResult(ActivityResult activityResult) {
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                activity.experienceSwitch.setChecked(false);
                activity.hitouchSwitch.setChecked(false);
                activity.finish();
            }
        }

        @Override
        public void onAgreementOK() {
            // Opens the about page with this page's common parameters, and the result is passed to
            // onAboutResult.
            Intent intent = new Intent(activity, LensAboutActivity.class);
            CommonIntentParams.copyActivityParams(activity, intent);
            activity.intentNavigator.navigate(intent, null, this::onAboutResult);
        }

        @Override
        public void onAgreementResultCanceled() {
            LensLogger.d(LensSettingsActivity.LOG_TAG, "User rejected the agreement");
        }

        @Override
        public void onAgreementResultOK() {
            onAgreementOK();
        }
    }
}
