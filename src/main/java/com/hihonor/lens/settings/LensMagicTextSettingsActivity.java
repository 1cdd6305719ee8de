/*
 * Hosts the settings page for a global on/off switch above a swipeable guide pager. onCreate first
 * flags view recovery when it is recreated outside the China region, may stop early after a
 * hand-off, then sets up the window, reads the intent, picks a layout, finds views and binds
 * listeners, in that order. Toggling the switch stores the state, broadcasts it to receivers
 * holding a permission and reports it. While viewRecovering is set, the switch state restored by
 * the framework is not stored. onRestoreInstanceState clears the flag and re-reads the stored
 * state. Layout choice depends on orientation, screen size, multi-window, fold and tablet checks.
 */
package com.hihonor.lens.settings;

import operation.OperationType;

import accessibility.AccessibilityGuideDelegate;

import app.channel.CommonIntentParams;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import prefs.MagicTextSettings;

import app.lens.tracking.PageReporter;

import SYLELIA.DeviceInfo;
import SYLELIA.DeviceUtil2;
import utils.ContentFocusHelper;
import SYLELIA.ImmersiveHelper;
import SYLELIA.IntentParams;
import utils.ToolbarLayoutHelper;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ScrollView;
import com.hihonor.docscan.R;
import com.hihonor.lens.common.activity.BaseActionbarActivity;
import com.hihonor.lens.settings.adapter.GuideLayoutAdapter;
import com.hihonor.lens.view.HnDotsPageIndicator;
import com.hihonor.lens.view.HnSwitchWithAgreement;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

public class LensMagicTextSettingsActivity extends BaseActionbarActivity {
    public static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "MagicTextSettings");
    public LinearLayout contentLayout;
    /**
     * Reported by onDestroy; only onCloseClick changes it from SYSTEM_BEHAVIOUR.
     */
    public OperationType exitBehaviour = OperationType.SYSTEM_BEHAVIOUR;
    public HnDotsPageIndicator pageIndicator;
    public ScrollView scrollView;
    public HnBlurBasePattern blurPattern;
    /**
     * Set in initLayout: true for a large single window or a fold screen, and then the landscape
     * full-screen guide is not used.
     */
    public boolean skipGuide = false;
    public HnSwitchWithAgreement switchBar;
    public HwToolbar toolbar;
    /**
     * Suppresses storage and broadcast in setGlobalSwitch while the framework restores the switch
     * after recreation.
     */
    public boolean viewRecovering = false;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // A non-null bundle means the activity is being recreated, and recovery is tracked only
        // outside the China region.
        if (bundle != null && DeviceInfo.isNotChinaRegion()) {
            this.viewRecovering = true;
        }
        // When this returns true, none of the setup below runs.
        if (jumpToYoYoAssistantStartActivity()) {
            return;
        }
        setupWindow();
        parseIntent();
        // initLayout must set the content view before initView looks up views, and initView must
        // fill toolbar and switchBar before bindListeners uses them.
        initLayout();
        initView();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageReporter.reportPageExit(
            this,
            "LensMagicTextSettingsActivity",
            exitBehaviour
        );
    }

    private void bindListeners() {
        this.toolbar.setNavigationOnClickListener(view -> onCloseClick(view));
        // The listener is bound after syncSwitchState in initView, so the initial setChecked does
        // not store or broadcast anything.
        this.switchBar.setOnCheckedChangeListener((compoundButton, isChecked) -> onSwitchChanged(compoundButton, isChecked));
    }

    private void onCloseClick(View view) {
        this.exitBehaviour = OperationType.CLK_CLOSE_BTN;
        finish();
    }

    public final void onSwitchChanged(CompoundButton compoundButton, boolean isChecked) {
        setGlobalSwitch(isChecked);
        PageReporter.reportSwitchChange(
            this,
            "magic_text_switch",
            isChecked ? OperationType.OPEN : OperationType.CLOSE
        );
    }

    public final void sendSwitchBroadcast(boolean enabled) {
        // The new state travels as a boolean extra. Only receivers holding the named permission
        // get the broadcast.
        Intent intent = new Intent("com.hihonor.magictext.action.switch.change");
        Bundle bundle = new Bundle();
        bundle.putBoolean(
            "magic_text_global_ability_enabled",
            enabled
        );
        intent.putExtras(bundle);
        sendBroadcast(
            intent,
            "com.hihonor.magictext.switch.info.receiver"
        );
    }

    public final void setGlobalSwitch(boolean isChecked) {
        Logger2.debug(
            TAG,
            "setGlobalSwitch isChecked = " + isChecked + " , mViewRecovering = " + this.viewRecovering
        );
        // The switch state restored after recreation is not a user change.
        if (!this.viewRecovering) {
            // Stored as 1 for on and 0 for off, matching the == 1 check in syncSwitchState.
            MagicTextSettings.setSwitchState(
                this,
                isChecked ? 1 : 0
            );
            sendSwitchBroadcast(isChecked);
        }
    }

    private void setupViewPager(Context context) {
        HwViewPager hwViewPager = findViewById(R.id.guide_view_pager);
        // Keeps three guide pages alive off screen.
        hwViewPager.setOffscreenPageLimit(3);
        GuideLayoutAdapter guideLayoutAdapter = new GuideLayoutAdapter(
            context,
            hwViewPager,
            0
        );
        // The adapter follows this activity's lifecycle as an observer.
        getLifecycle().addObserver(guideLayoutAdapter);
        // Same large-window test as initLayout.
        boolean largeWindow = false;
        if (!DeviceUtil2.isSmallScreen(this) && !DeviceUtil2.isInMultiWindow(this)) {
            largeWindow = true;
        }
        // Full-screen mode needs landscape, no guide skip and a small or multi-window screen.
        // Because a large window already forces skipGuide, landscape without skipGuide is enough.
        guideLayoutAdapter.setFullScreenMode(DeviceUtil2.isLandscape(this) && !this.skipGuide && !largeWindow);
        hwViewPager.setAdapter(guideLayoutAdapter);
        HnDotsPageIndicator hnDotsPageIndicator = findViewById(R.id.page_indicator);
        this.pageIndicator = hnDotsPageIndicator;
        hnDotsPageIndicator.setViewPager(hwViewPager);
        // One delegate is shared by the pager, the toolbar and the settings content.
        AccessibilityGuideDelegate accessibilityDelegate = new AccessibilityGuideDelegate(
            hwViewPager,
            guideLayoutAdapter
        );
        hwViewPager.setAccessibilityDelegate(accessibilityDelegate);
        this.toolbar.setAccessibilityDelegate(accessibilityDelegate);
        findViewById(R.id.settings_content).setAccessibilityDelegate(accessibilityDelegate);
    }

    private void initLayout() {
        boolean skip = false;
        // For example, a small screen in multi-window gives largeWindow false, and skip stays
        // false unless the device is a fold screen.
        boolean largeWindow = !DeviceUtil2.isSmallScreen(this) && !DeviceUtil2.isInMultiWindow(this);
        if (largeWindow || DeviceUtil2.isFoldScreen()) {
            skip = true;
        }
        this.skipGuide = skip;
        if (DeviceUtil2.isLandscape(this)) {
            // The land layout with FLAG_FULLSCREEN is used only in landscape on a small or
            // multi-window, non-fold, non-tablet device.
            if (this.skipGuide || largeWindow || DeviceUtil2.isTablet()) {
                setContentView(R.layout.activity_lens_magic_text_settings_port);
            } else {
                setContentView(R.layout.activity_lens_magic_text_settings_land);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            // Tablets in landscape get a status-bar-height top margin on the root when its params
            // are margin params, plus a card-coloured window background.
            if (DeviceUtil2.isTablet()) {
                RelativeLayout relativeLayout = findViewById(R.id.root_layout);
                ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    );
                }
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.topMargin = getStatusBarHeight();
                }
                getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
                return;
            }
            return;
        }
        // Portrait always uses the port layout.
        setContentView(R.layout.activity_lens_magic_text_settings_port);
    }

    private void setupToolbar() {
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
        setActionBar(this.toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        setToolbarTop(this.toolbar);
        // Done after the toolbar is installed, tying its layout to the blur pattern and scroll
        // view found in initView.
        ToolbarLayoutHelper.applyLayout(
            this,
            this.toolbar,
            this.blurPattern,
            this.scrollView
        );
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            ImmersiveHelper.setImmersive(this);
            DeviceUtil2.setCutoutMode(
                window,
                this
            );
            // This call replaces any earlier flags with immersive and stable layout. The
            // small-screen step below ORs full-screen layout into the result.
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            int color = getResources().getColor(R.color.magic_color_bg_cardview);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
            // Only small screens draw content behind the system bars.
            if (DeviceUtil2.isSmallScreen(this)) {
                window.getDecorView().setSystemUiVisibility(
                    window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    private void focusContent() {
        ContentFocusHelper.apply(
            this.contentLayout,
            true
        );
        // Makes the content layout take focus first after the page is built.
        this.contentLayout.setFocusable(true);
        this.contentLayout.setFocusableInTouchMode(true);
        this.contentLayout.requestFocus();
    }

    private void initView() {
        this.toolbar = findViewById(R.id.hw_toolBar);
        this.blurPattern = findViewById(R.id.hn_blur_pattern);
        ScrollView scroll = findViewById(R.id.scroll_content);
        this.scrollView = scroll;
        // Each creation starts with the scroll view at its top.
        scroll.scrollToTop();
        this.switchBar = findViewById(R.id.hn_global_switch);
        this.contentLayout = findViewById(R.id.content_layout);
        setupToolbar();
        syncSwitchState();
        setupViewPager(this);
        focusContent();
        updateStatusText();
    }

    private void parseIntent() {
        CommonIntentParams.fillCommonParams(
            this,
            new IntentParams(getIntent()),
            "LensMagicTextSettingsActivity",
            "non_lens_page"
        );
        PageReporter.reportPageStart(
            this,
            "LensMagicTextSettingsActivity"
        );
    }

    public final void updateStatusText() {
        HwTextView hwTextView = findViewById(R.id.tv_status);
        if (DeviceInfo.isNotChinaRegion()) {
            hwTextView.setText(R.string.magic_text_switch_oversea);
        } else {
            hwTextView.setText(R.string.lens_magic_text_switch_description);
        }
    }

    public final void syncSwitchState() {
        // Only 1 checks the switch; any other stored value leaves it off.
        int switchState = MagicTextSettings.getSwitchState(this);
        Logger2.debug(
            TAG,
            "switchState=" + switchState
        );
        this.switchBar.setChecked(switchState == 1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        // The framework restores the switch here while viewRecovering is still true, so that
        // restore is not stored.
        super.onRestoreInstanceState(bundle);
        Logger2.debug(
            TAG,
            "on restore instance state mViewRecovering = " + this.viewRecovering
        );
        if (DeviceInfo.isNotChinaRegion()) {
            // After clearing the flag the switch is reset from storage. If that changes its
            // checked state, the listener stores the value and broadcasts it.
            this.viewRecovering = false;
            syncSwitchState();
        }
    }
}
