/*
 * Runs the first-use welcome screen: a swipeable guide, linked agreement texts, and Agree and
 * Cancel buttons. onCreate registers a keyguard callback and builds the screen only when the
 * service package is installed, parsing the launch intent before the views that depend on its
 * action name. Agree, Cancel and Back set result codes 100, 101 and 102. When the intent carries
 * is_vision_service, each also sends the code in a local broadcast after half a second and then
 * removes the task; otherwise the activity finishes at once. On destroy, an entry from the touch
 * flow that ended in agreement relaunches the original intent as LensTouchActivity. getResources
 * pins density and font scale for every view it inflates.
 */
package com.hihonor.lens.welcome;

import app.agreement.AgreementManager;

import link.LinkActions.LinkAction;
import link.LinkTagHandler;

import operation.OperationType;

import app.channel.CommonIntentParams;

import SYLELIA.IntentParams;
import SYLELIA.ScanActionUtils;
import SYLELIA.BitmapFileUtils;
import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;
import util.WindowUtils;

import app.lens.tracking.PageReporter;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import accessibility.AccessibilityGuideDelegate;

import prefs.MagicTextSettings;

import keyguard.KeyguardCallback;
import keyguard.KeyguardUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.docscan.R;
import com.hihonor.lens.common.activity.BaseActionbarActivity;
import com.hihonor.lens.settings.LensSettingsActivity;
import com.hihonor.lens.settings.adapter.GuideLayoutAdapter;
import com.hihonor.lens.statement.ExtendedBusinessIntroduction;
import com.hihonor.lens.statement.LensPrivacyStatementActivity;
import com.hihonor.lens.statement.LensUserAgreementActivity;
import com.hihonor.lens.statement.PermissionUsageActivity;
import com.hihonor.lens.touch.LensTouchActivity;
import com.hihonor.lens.view.HnDotsPageIndicator;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.Arrays;
import java.util.List;

public class WelcomeActivity extends BaseActionbarActivity {
    public static final String logTag =
            LogTagBuilder.build("HonorLens_MagicText_", "WelcomeActivity");

    public String actionName;

    /**
     * Cache of the configuration context that getResources builds. Once set, it serves every later
     * lookup.
     */
    public Context context;

    /**
     * Stays SYSTEM_BEHAVIOUR unless a button is pressed; onDestroy reports whatever value it holds
     * at exit.
     */
    public OperationType agreementStatus = OperationType.SYSTEM_BEHAVIOUR;

    public final float defaultFontScale = 1.0f;

    /**
     * Set from the is_touch intent extra. Together with isJumpToTouch it decides whether onDestroy
     * opens the touch activity.
     */
    public boolean isTouchEntry = false;

    public boolean isJumpToTouch = false;

    public final CompoundButton.OnCheckedChangeListener checkedChangeListener
            = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Persists the toggle through the application context, so the write is not tied to
            // this activity's lifetime.
            MagicTextSettings.setMagicTextEnabled(getApplicationContext(), isChecked);
        }
    };

    public final LinkAction permissionUsageAction = this::openPermissionUsage;

    public final LinkAction userAgreementAction = this::openUserAgreement;

    public final LinkAction privacyStatementAction = this::openPrivacyStatement;

    /**
     * Opens the extended business page with the copied activity parameters, and reports the page
     * view.
     */
    public final LinkAction extendedBusinessAction = () -> {
        Intent intent = new Intent(this, ExtendedBusinessIntroduction.class);
        CommonIntentParams.copyActivityParams(this, intent);
        startupActivity(intent);
        PageReporter.reportPage(this, "extended_business_introduction");
    };

    private void openPermissionUsage() {
        Intent intent = new Intent(this, PermissionUsageActivity.class);
        CommonIntentParams.copyActivityParams(this, intent);
        startupActivity(intent);
        PageReporter.reportPage(this, "permission_usage");
    }

    private void bindButtons() {
        findViewById(R.id.cancel_button).setOnClickListener(this::onDisagreeClick);
        findViewById(R.id.ok_button).setOnClickListener(this::onAgreeClick);
    }

    private void openUserAgreement() {
        Intent intent = new Intent(this, LensUserAgreementActivity.class);
        CommonIntentParams.copyActivityParams(this, intent);
        startupActivity(intent);
        PageReporter.reportPage(this, "lens_user_agreement");
    }

    private void setupGuidePager() {
        HwViewPager pager = findViewById(R.id.guide_pager);
        // Keeps up to three pages on each side of the current one alive, so swiping does not
        // rebuild them.
        pager.setOffscreenPageLimit(3);
        GuideLayoutAdapter guideLayoutAdapter = new GuideLayoutAdapter(this, pager, 2);
        getLifecycle().addObserver(guideLayoutAdapter);
        // True on a large screen outside multi-window. Full screen mode is set only in landscape
        // when this is false; for example, a landscape phone with a small screen gives true.
        boolean isFullScreen = !DeviceUtil2.isSmallScreen(this)
                && !DeviceUtil2.isInMultiWindow(this);
        guideLayoutAdapter
                .setFullScreenMode(DeviceUtil2.isLandscape(this) && !isFullScreen);
        pager.setAdapter(guideLayoutAdapter);
        ((HnDotsPageIndicator) findViewById(R.id.guide_indicator)).setViewPager(pager);
        AccessibilityGuideDelegate accessibilityGuideDelegate = new AccessibilityGuideDelegate(pager,
                guideLayoutAdapter);
        pager.setAccessibilityDelegate(accessibilityGuideDelegate);
        // The liveness button is expected in both layouts, while the segment and deblur buttons
        // are null-checked because a layout may lack them.
        findViewById(R.id.access_liveness_btn).setAccessibilityDelegate(accessibilityGuideDelegate);
        View segmentBtn = findViewById(R.id.access_segment_btn);
        if (segmentBtn != null) {
            segmentBtn.setAccessibilityDelegate(accessibilityGuideDelegate);
        }
        View deblurBtn = findViewById(R.id.access_deblur_btn);
        if (deblurBtn != null) {
            deblurBtn.setAccessibilityDelegate(accessibilityGuideDelegate);
        }
    }

    /**
     * Records acceptance first. With the settings action this opens settings and leaves
     * isJumpToTouch false and the result unset. Otherwise it sets result 100, marks the touch jump
     * and reports AGREE. Either way the vision service path still broadcasts code 100 after the
     * delay.
     */
    private void onAgreeClick(View view) {
        MagicTextSettings.setAgreementAccepted(this, true);
        if (TextUtils.equals(actionName, "LAUNCH_LENS_SETTINGS_ACTIVITY")) {
            Intent intent = new Intent(WelcomeActivity.this, LensSettingsActivity.class);
            startActivity(intent);
        } else {
            isJumpToTouch = true;
            setResult(100);
            agreementStatus = OperationType.AGREE;
            PageReporter.reportOperation(this, "lens_user_agreement", agreementStatus);
        }
        if (isVisionService()) {
            finishWithResultDelayed(100);
        } else {
            finish();
        }
    }

    /**
     * Skips the welcome screen when settings were requested and the agreement was already
     * accepted, by opening settings and finishing straight away.
     */
    private void initAction() {
        if (TextUtils.equals(actionName, "LAUNCH_LENS_SETTINGS_ACTIVITY")
                && AgreementManager.isAgreementAccepted(this)) {
            Intent intent = new Intent(WelcomeActivity.this,
                    LensSettingsActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void initView() {
        // Tablets, foldables and portrait phones use the standard layout; only a phone in
        // landscape gets the landscape variant.
        if (DeviceUtil2.isTablet() || DeviceUtil2.isFoldScreen() || !DeviceUtil2
                .isLandscape(this)) {
            setContentView(R.layout.activity_welcome);
        } else {
            setContentView(R.layout.activity_welcome_land);
        }
        String linkText = getString(R.string.user_agreement_prompt_click,
                getString(R.string.magic_text),
                getString(R.string.oobe_connect_network),
                getString(R.string.national_language_take_photo),
                getString(R.string.lens_screenshot),
                getString(R.string.txt_pictures_desc));

        // Both hint texts receive the same four actions in the same order: extended business, user
        // agreement, permission usage and privacy statement.
        setClickableHtml(findViewById(R.id.user_agreement_hint), linkText,
                Arrays.asList(extendedBusinessAction, userAgreementAction,
                        permissionUsageAction, privacyStatementAction));

        String userAgreementHint = getString(R.string.user_agreement_prompt,
                getString(R.string.oobe_expansion_business),
                getString(R.string.user_agreement),
                getString(R.string.oobe_permission_usage_instructions),
                getString(R.string.title_magic_text_privacy));

        setClickableHtml(findViewById(R.id.user_agreement_detail), userAgreementHint,
                Arrays.asList(extendedBusinessAction, userAgreementAction,
                        permissionUsageAction, privacyStatementAction));
    }

    /**
     * Must run before initView and initAction, which read the actionName it sets.
     */
    private void parseIntent() {
        IntentParams intentParams = new IntentParams(getIntent());
        CommonIntentParams.fillCommonParams(this, intentParams, "WelcomeActivity",
                "non_lens_page");
        isTouchEntry = intentParams.getBoolean("is_touch", false);
        actionName = intentParams.getString("ACTION_NAME");
        PageReporter.reportEntry(this);
    }

    /**
     * A missing view is skipped. Unlike the dialog's version, this one does not change the view's
     * visibility.
     */
    public void setClickableHtml(
            TextView textView, String html, List<LinkAction> actions) {
        if (textView == null) {
            return;
        }
        textView.setText(
                Html.fromHtml(
                        html,
                        Html.FROM_HTML_MODE_LEGACY,
                        null,
                        new LinkTagHandler(this, R.style.AlertDialogLinkText, actions)));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Posts to the main looper, so the broadcast and removal of the task happen about 500 ms after
     * the click, on the UI thread; the activity stays open until then.
     */
    public final void finishWithResultDelayed(int resultCode) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            sendResultBroadcast(resultCode);
        }, 500L);
    }

    /**
     * Sends a local broadcast carrying the result code, then finishes and drops this task from
     * recents.
     */
    public final void sendResultBroadcast(int code) {
        Intent intent = new Intent("services_to_welcome");
        intent.putExtra("resultCode", code);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finishAndRemoveTask();
    }

    public final void registerPrivacyCallback() {
        // Cancelling the keyguard prompt ends the screen with result 101, the same code as
        // disagreeing, but without reporting DISAGREE. Continuing does nothing.
        KeyguardUtils.registerCallback(this, new KeyguardCallback() {
            @Override
            public void onCancel() {
                Intent intent = new Intent();
                ScanActionUtils.fillResultIntent(WelcomeActivity.this, intent);
                WelcomeActivity.this.setResult(101, intent);
                WelcomeActivity.this.finish();
            }

            @Override
            public void onContinue() {
            }
        });
    }

    /**
     * Gates all view setup in onCreate; when this returns false the activity stays without
     * content.
     */
    public final boolean isServicePackageInstalled() {
        String packageName = WindowUtils.getServicePackageName(this);
        return BitmapFileUtils.isPackageInstalled(getPackageManager(), packageName);
    }

    /**
     * Clears isJumpToTouch, so onDestroy does not open the touch activity, then sets result 101
     * with the filled result intent and reports DISAGREE.
     */
    public final void onDisagreeClick(View view) {
        isJumpToTouch = false;
        Intent intent = new Intent();
        ScanActionUtils.fillResultIntent(WelcomeActivity.this, intent);
        setResult(101, intent);
        agreementStatus = OperationType.DISAGREE;
        PageReporter.reportOperation(this, "lens_user_agreement", agreementStatus);
        if (isVisionService()) {
            finishWithResultDelayed(101);
        } else {
            finishAndRemoveTask();
        }
    }

    /**
     * False when there is no intent or the extra is absent.
     */
    public final boolean isVisionService() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra("is_vision_service", false);
        }
        return false;
    }

    public final void openPrivacyStatement() {
        Intent intent = new Intent(this, LensPrivacyStatementActivity.class);
        CommonIntentParams.copyActivityParams(this, intent);
        startupActivity(intent);
        PageReporter.reportPage(this, "lens_privacy_statement");
    }

    /**
     * Resources with a fixed density and font scale, independent of the system display and font size.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        int realDensity = ScreenUtil.getRealDensity();
        // Example: with the configuration at 480 dpi, a real density of 440 and a font scale of
        // 1.3, both values are rewritten to 440 and 1.0 and a new context is built from them. When
        // both already match, the cached context is reused.
        if (configuration.densityDpi != realDensity
                || defaultFontScale != configuration.fontScale) {
            configuration.densityDpi = realDensity;
            configuration.fontScale = defaultFontScale;
            context = createConfigurationContext(configuration);
        }
        // Builds the context once even when the configuration already matched, so later calls
        // always go through the fixed configuration.
        if (context == null) {
            context = createConfigurationContext(configuration);
        }
        return context == null ? resources : context.getResources();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        ScanActionUtils.fillResultIntent(WelcomeActivity.this, intent);
        setResult(102, intent);
        if (isVisionService()) {
            finishWithResultDelayed(102);
        } else {
            finishAndRemoveTask();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerPrivacyCallback();
        if (isServicePackageInstalled()) {
            parseIntent();
            WindowUtils.prepareWindow(this);
            WindowUtils.setInsetsListener(this);
            DeviceUtil2.setTransparentSystemBars(this);
            initView();
            setupGuidePager();
            bindButtons();
            initAction();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports agreementStatus, which is still SYSTEM_BEHAVIOUR if the user left by back press
        // or keyguard cancel.
        PageReporter.reportExit(this, "WelcomeActivity", agreementStatus);
        Logger2.log(logTag, "isTouch is " + isTouchEntry + " and isJumpToTouch is "
                + isJumpToTouch);
        // Both flags must hold: an entry from the touch flow, plus an agreement outside the
        // settings action.
        if (isTouchEntry && isJumpToTouch) {
            Intent intent = getIntent();
            if (intent != null) {
                // NEW_TASK with CLEAR_TASK starts the touch activity in a fresh task. The original
                // intent's extras are reused, with only the component replaced.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setComponent(new ComponentName(this, LensTouchActivity.class));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
