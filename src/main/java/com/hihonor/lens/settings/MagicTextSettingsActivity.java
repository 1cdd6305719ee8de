/*
 * Settings screen for the magic text feature, with a global switch and a dependent
 * experience-improvement switch whose states MagicTextSettings stores. onCreate runs a fixed
 * order: window styling, intent parsing with the page-start report, a layout picked by device
 * type, view binding with the stored states loaded, then the global switch and back-button
 * listeners. Turning the global switch writes its state, reports it, enables or disables the
 * experience switch and broadcasts the change; the experience switch persists, notifies and, when
 * turned off, queues a background task. viewRecovering suppresses the global switch handler while
 * platform-mode state is being restored, and HTML links in the texts open the agreement, privacy
 * and open-source pages.
 */
package com.hihonor.lens.settings;

import executor.BackgroundExecutor;
import executor.BackgroundTask;

import link.LinkTagHandler;
import textlink.ModePageWrapper;

import prefs.MagicTextSettings;

import operation.OperationType;

import SYLELIA.DeviceInfo;
import SYLELIA.DeviceProfile;
import SYLELIA.DeviceUtil2;
import utils.ContentFocusHelper;
import SYLELIA.ImmersiveHelper;
import SYLELIA.IntentParams;

import app.channel.CommonIntentParams;

import app.lens.tracking.MagicTextStateNotifier;
import app.lens.tracking.PageReporter;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.data2cloud.Data2CloudEngine;
import com.hihonor.docscan.R;
import com.hihonor.lens.common.activity.BaseActionbarActivity;
import com.hihonor.lens.settings.adapter.GuideLayoutAdapter;
import com.hihonor.lens.statement.OpenSourceLicenseActivity;
import com.hihonor.lens.statement.PrivacyStatementWebActivity;
import com.hihonor.lens.statement.UserAgreementWebActivity;
import com.hihonor.lens.view.HnDotsPageIndicator;
import com.hihonor.uikit.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;

import java.util.Arrays;
import java.util.List;

public class MagicTextSettingsActivity extends BaseActionbarActivity {
    public static final String LOG_TAG = LogTagBuilder.build("SampleLens_MagicText_", "MagicTextSettings");

    /**
     * Set by setupContentView, which runs before setupViewPager reads it to decide full-screen
     * guide mode.
     */
    public boolean useCarousel = false;
    /**
     * True only between onCreate and onRestoreInstanceState when an activity is recreated in
     * platform mode; while set, setGlobalSwitch ignores switch changes.
     */
    public boolean viewRecovering = false;
    /**
     * Reported by onDestroy; stays SYSTEM_BEHAVIOUR unless the toolbar back button sets
     * CLK_CLOSE_BTN before finishing.
     */
    public OperationType exitReason = OperationType.SYSTEM_BEHAVIOUR;
    public final ModePageWrapper.OnLinkClickListener userAgreementLink =
            () -> startupActivity(new Intent(MagicTextSettingsActivity.this, UserAgreementWebActivity.class));
    public final ModePageWrapper.OnLinkClickListener privacyLink =
            () -> openPrivacyStatement();
    public final ModePageWrapper.OnLinkClickListener openSourceLink =
            () -> openOpenSourceLicense();
    public HnDotsPageIndicator mPageIndicator;
    public HwSwitch mMagicTextSwitch;
    public HwSwitch mExperienceSwitch;
    public HwToolbar mToolBar;
    public LinearLayout mContentLayout;

    /**
     * Registered in initView before initData runs, so any setChecked call on this switch that
     * changes its value, in initData, onResume or updateExperienceSwitch, also goes through this
     * listener and persists the new state.
     */
    public CompoundButton.OnCheckedChangeListener mExperienceCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            MagicTextSettings.setExperienceState(getApplicationContext(), isChecked ? 1 : 0);
            MagicTextStateNotifier.notifyExperienceChanged(getApplicationContext(), isChecked);
            if (!isChecked) {
                // Only turning the switch off queues a BackgroundTask that runs RXZJAPL on this
                // activity off the UI thread.
                BackgroundExecutor.getInstance().execute(new BackgroundTask() {
                    @Override
                    public void run() {
                        Data2CloudEngine.RXZJAPL(MagicTextSettingsActivity.this);
                    }
                });
            }
        }
    };

    private void initWindow() {
        Window window = getWindow();
        if (null != window) {
            ImmersiveHelper.apply(this);
            DeviceUtil2.adaptWindow(window, this);
            View decorView = window.getDecorView();
            // Sets immersive and stable-layout flags first; the phone branch below reads them back
            // and ORs in LAYOUT_FULLSCREEN so they are kept.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE);
            window.setStatusBarColor(getResources().getColor(R.color.magic_color_bg_cardview));
            window.setNavigationBarColor(getResources().getColor(R.color.magic_color_bg_cardview));
            if (DeviceUtil2.isPhone(this)) {
                decorView.setSystemUiVisibility(
                        decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    private void setupToolbar() {
        // 设置toolbar的背景颜色
        mToolBar.setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
        setActionBar(mToolBar);
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            // 默认显示返回键
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        // Runs after setActionBar so the toolbar gets its top margin for the current window mode.
        applyLayoutMargins(mToolBar);
    }

    private void setupViewPager(Context context) {
        HwViewPager viewpagerGuide = findViewById(R.id.vp_guide);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // while swiping.
        viewpagerGuide.setOffscreenPageLimit(3);
        GuideLayoutAdapter adapter = new GuideLayoutAdapter(context, viewpagerGuide, 0);
        // The adapter observes the activity lifecycle, so it gets the activity's lifecycle events
        // without explicit calls.
        getLifecycle().addObserver(adapter);
        boolean isTablet = !DeviceUtil2.isPhone(this) && !DeviceUtil2.isFoldScreen(this);
        // Full-screen guide only on a compact layout without carousel and not on a tablet; for
        // example a phone in single-window compact layout gets true.
        boolean isGuideShow = DeviceUtil2.isCompactLayout(this) && !useCarousel && !isTablet;
        adapter.setFullScreenMode(isGuideShow);
        viewpagerGuide.setAdapter(adapter);
        mPageIndicator = findViewById(R.id.dot_view);
        mPageIndicator.setViewPager(viewpagerGuide);
    }

    private void applyLayoutMargins(View componentView) {
        // Fresh params replace whatever the view had, so the later branches only decide the top
        // margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int statusBarHeight = DeviceUtil2.getTopInset(this);
        // Portrait: top inset unless in split screen inside a floating window, and zero on any
        // non-phone device since that check comes second.
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            if (!(screenmode.ScreenModeHelper.isInSplitScreen(this)
                    && screenmode.ScreenModeHelper.isFloatingWindow())) {
                layoutParams.setMargins(0, statusBarHeight, 0, 0);
            }
            if (!DeviceUtil2.isPhone(this)) {
                layoutParams.setMargins(0, 0, 0, 0);
            }
        } else if ((!screenmode.ScreenModeHelper.isInSplitScreen(this) && isInMultiWindowMode())
                || (DeviceProfile.getInstance().isFoldable()
                && !DeviceProfile.getInstance().isFolded()))  {
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
        }

        // These two overrides run last, so needNoInset wins over everything above when both hold.
        if (DeviceUtil2.needTopInset(this)) {
            layoutParams.setMargins(0, DeviceUtil2.getTopInset(this), 0, 0);
        }
        if (DeviceUtil2.needNoInset(this)) {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        if (null != componentView) {
            componentView.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoration is flagged only in platform mode; onRestoreInstanceState clears it and
        // reloads stored state.
        if (savedInstanceState != null && DeviceInfo.isPlatformMode()) {
            viewRecovering = true;
        }
        initWindow();
        // Must run before any other reporting so the common params and page-start report come
        // first.
        parseIntent();
        setupContentView();
        initView();
        setupListeners();
    }

    private void setupContentView() {
        boolean isTablet = !DeviceUtil2.isPhone(this) && !DeviceUtil2.isFoldScreen(this);
        // A tablet here is neither a phone nor a fold screen; multi-window also forces the
        // carousel layout.
        useCarousel = isTablet || DeviceUtil2.isMultiWindow();
        // Compact layout without carousel, tablet or PC mode uses the layout without carousel and
        // hides the status bar.
        if (DeviceUtil2.isCompactLayout(this)) {
            if (useCarousel || isTablet || DeviceUtil2.isPcMode()) {
                setContentView(R.layout.activity_magic_text_settings);
            } else {
                setContentView(R.layout.activity_magic_text_settings_without_carousel);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // In PC mode the decor view background is set to the card background colour.
            if (DeviceUtil2.isPcMode()) {
                RelativeLayout rl = findViewById(R.id.rl_pcmode_settings);
                ViewGroup.LayoutParams lp = rl.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                ViewGroup.MarginLayoutParams margin;
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    margin = (ViewGroup.MarginLayoutParams) lp;
                } else {
                    margin = new ViewGroup.MarginLayoutParams(lp);
                }
                margin.topMargin = getStatusBarHeight();
                getWindow().getDecorView().setBackgroundColor(
                        getResources().getColor(R.color.magic_color_bg_cardview));
            }
        } else {
            setContentView(R.layout.activity_magic_text_settings);
        }
    }

    /**
     * Makes the content container focusable in both touch and non-touch modes and gives it initial
     * focus.
     */
    private void requestInitialFocus() {
        ContentFocusHelper.apply(mContentLayout, true);
        mContentLayout.setFocusable(true);
        mContentLayout.setFocusableInTouchMode(true);
        mContentLayout.requestFocus();
    }

    private void initView() {
        mToolBar = findViewById(R.id.hw_toolbar);
        mMagicTextSwitch = findViewById(R.id.switch_global_magic_text);
        mExperienceSwitch = findViewById(R.id.switch_joint_experience);
        mExperienceSwitch.setOnCheckedChangeListener(mExperienceCheckListener);
        mContentLayout = findViewById(R.id.wrapper_content);
        // initData needs all switches bound first; setupToolbar needs mToolBar, and setupViewPager
        // relies on useCarousel from setupContentView.
        initData();
        setupToolbar();
        setupViewPager(this);
        requestInitialFocus();
        updateDisclaimerVisibility();
    }

    private void parseIntent() {
        // 上报参数初始化
        IntentParams params = new IntentParams(getIntent());
        CommonIntentParams.fillCommonParams(this, params, "MagicTextSettingsActivity", "non_lens_page");

        // Paired with reportPageEnd in onDestroy, which carries exitReason.
        PageReporter.reportPageStart(this, "MagicTextSettingsActivity");
    }

    private void setGlobalSwitch(boolean isChecked) {
        Logger2.info(LOG_TAG, "setGlobalSwitch isChecked = " + isChecked
                + " , mViewRecovering = " + viewRecovering);
        // Widget restore can toggle the switch and fire its listener; returning here keeps that
        // from writing settings or broadcasting.
        if (viewRecovering) {
            return;
        }
        MagicTextSettings.setSwitchState(this, isChecked ? 1 : 0);
        // 数据上报
        PageReporter.reportSwitch(this, "experience_improvements_switch",
                isChecked ? OperationType.OPEN : OperationType.CLOSE);
        // The experience switch follows the new global value: turning global off disables and
        // unchecks it without changing its stored preference through this call.
        updateExperienceSwitch(isChecked, 1 == MagicTextSettings.getExperienceState(getApplicationContext()));
        // 广播通知开关变化
        sendSwitchBroadcast(isChecked);
    }

    private void sendSwitchBroadcast(boolean isChecked) {
        Intent intent = new Intent("com.hihonor.magictext.action.switch.change");
        Bundle globalBundle = new Bundle();
        globalBundle.putBoolean("magic_text_global_ability_enabled", isChecked);
        intent.putExtras(globalBundle);
        // Only receivers holding this permission get the broadcast; the bundle carries the new
        // global value.
        sendBroadcast(intent, "com.hihonor.magictext.switch.info.receiver");
    }

    private void onBackClicked(View v) {
        exitReason = OperationType.CLK_CLOSE_BTN;
        finish();
    }

    private void setupListeners() {
        // Back navigation records a user close so onDestroy reports CLK_CLOSE_BTN instead of the
        // default.
        mToolBar.setNavigationOnClickListener(this::onBackClicked);
        // On unsupported devices the switch is shown but cannot be toggled; its listener is still
        // attached.
        mMagicTextSwitch.setEnabled(DeviceInfo.isMagicTextSupported());
        mMagicTextSwitch.setOnCheckedChangeListener(this::onMagicTextSwitchChanged);
    }

    public final void onMagicTextSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setGlobalSwitch(isChecked);
        // 普通的点击触发的埋点上报
        PageReporter.reportSwitch(this, "magic_text_switch", isChecked ? OperationType.OPEN : OperationType.CLOSE);
    }

    public final void openOpenSourceLicense() {
        Intent intent = new Intent(this, OpenSourceLicenseActivity.class);
        // Carries this activity's common reporting params into the license page; the other two
        // link targets start without them.
        CommonIntentParams.copyActivityParams(this, intent);
        startupActivity(intent);
        PageReporter.reportClick(MagicTextSettingsActivity.this, "open_source_license");
    }

    public final void openPrivacyStatement() {
        startupActivity(new Intent(this, PrivacyStatementWebActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads both stored states on every resume, so the switches reflect changes made
        // elsewhere.
        updateExperienceSwitch(1 == MagicTextSettings.getSwitchState(getApplicationContext()),
                1 == MagicTextSettings.getExperienceState(getApplicationContext()));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageReporter.reportPageEnd(this, "MagicTextSettingsActivity", exitReason);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        // super restores widget states while viewRecovering is still true, so the global switch
        // handler skips them; afterwards stored settings are re-applied.
        super.onRestoreInstanceState(savedInstanceState);
        Logger2.info(LOG_TAG, "on restore instance state mViewRecovering = " + viewRecovering);
        if (DeviceInfo.isPlatformMode()) {
            viewRecovering = false;
            initData();
        }
    }

    private void initData() {
        TextView tvIntroduceContent = findViewById(R.id.tv_introduce_content);
        String introduceAllInfoContent = getString(R.string.magic_text_settings_oss_clause_1_introduce_all_info_hn);
        setLinkedText(tvIntroduceContent, introduceAllInfoContent, Arrays.asList(openSourceLink));

        TextView tvUserAgreement = findViewById(R.id.tv_user_agreement);
        String userAgreement = getString(R.string.magic_text_term_oss_policy);
        setLinkedText(tvUserAgreement, userAgreement, Arrays.asList(userAgreementLink, privacyLink));

        // 全局开关状态
        int globalSwitchState = MagicTextSettings.getSwitchState(this);
        Logger2.info(LOG_TAG, "switchState=" + globalSwitchState);
        // -1 means never stored. Example: unset on a supported device, so 1 is stored and the
        // switch checked; unset on an unsupported device, so it is unchecked and the method
        // returns without touching the experience switch.
        if (globalSwitchState == -1) {
            if (DeviceInfo.isMagicTextSupported()) {
                MagicTextSettings.setSwitchState(this, 1);
                globalSwitchState = 1;
            } else {
                mMagicTextSwitch.setChecked(false);
                return;
            }
        }
        mMagicTextSwitch.setChecked(globalSwitchState == 1);

        // 联合智能体验改善计划开关状态
        int experienceSwitchState = MagicTextSettings.getExperienceState(this);
        Logger2.info(LOG_TAG, "experienceState=" + experienceSwitchState);
        // Unset experience state on a supported device stores 0; the local value stays -1, so the
        // check below leaves the switch unchecked, matching what was stored.
        if (experienceSwitchState == -1) {
            if (DeviceInfo.isMagicTextSupported()) {
                MagicTextSettings.setExperienceState(this, 0);
            } else {
                mExperienceSwitch.setChecked(false);
                return;
            }
        }
        mExperienceSwitch.setChecked(experienceSwitchState == 1);
    }

    /**
     * Example: (false, true) leaves the switch disabled and unchecked; only (true, true) shows it
     * checked.
     */
    public final void updateExperienceSwitch(boolean isGlobalOn, boolean isChecked) {
        mExperienceSwitch.setEnabled(isGlobalOn);
        mExperienceSwitch.setChecked(isGlobalOn && isChecked);
    }


    /**
     * Parses the HTML with LinkTagHandler given the click listeners; LinkMovementMethod makes the
     * resulting link spans respond to taps. A null TextView is ignored.
     */
    public void setLinkedText(TextView tv, String originalString, List<ModePageWrapper.OnLinkClickListener> links) {
        if (tv == null) {
            return;
        }
        tv.setText(Html.fromHtml(originalString, 0, null,
                new LinkTagHandler(this, R.style.AlertDialogLinkText, links)));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void updateDisclaimerVisibility() {
        HnListCardLayout wrapperUserConsent = findViewById(R.id.wrapper_user_consent);
        HwTextView specialUserConsent = findViewById(R.id.special_user_consent);
        HwTextView tvUserAgreement = findViewById(R.id.tv_user_agreement);

        // Platform mode hides the consent card and agreement text and shows the platform-mode
        // title instead.
        if (DeviceInfo.isPlatformMode()) {
            wrapperUserConsent.setVisibility(View.GONE);
            tvUserAgreement.setVisibility(View.GONE);
            specialUserConsent.setText(R.string.magic_text_settings_oss_clause_2_platform_mode_title);
        } else {
            wrapperUserConsent.setVisibility(View.VISIBLE);
            tvUserAgreement.setVisibility(View.VISIBLE);
            specialUserConsent.setText(R.string.magic_text_settings_oss_clause_2_title);
        }
    }
}
