package com.hihonor.lens.settings;

import operation.OperationType;

import app.channel.CommonIntentParams;

import embed.SettingsEmbedHelper;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import prefs.MagicTextSettings;

import app.lens.tracking.PageReporter;

import SYLELIA.ActivityStarter;
import SYLELIA.DeviceUtil2;
import SYLELIA.IntentParams;
import SYLELIA.ScreenUtil;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.docscan.R;
import com.hihonor.lens.common.activity.BaseActionbarActivity;
import com.hihonor.lens.settings.dialog.LensAboutDialog;
import com.hihonor.lens.statement.LensPrivacyStatementActivity;
import com.hihonor.lens.statement.LensUserAgreementActivity;
import com.hihonor.lens.statement.OpenSourceLicenseActivity;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;

import java.util.Locale;

public class LensAboutActivity extends BaseActionbarActivity {
    public static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "LensAboutActivity");
    /**
     * onDestroy reports this value, and only onNavigationClick changes it. A back gesture or a
     * system finish therefore reports SYSTEM_BEHAVIOUR.
     */
    public OperationType exitBehaviour = OperationType.SYSTEM_BEHAVIOUR;
    /**
     * Set true by the dialog's agreement link and cleared once onEnterAnimationComplete has shown
     * the dialog again.
     */
    public boolean pendingAboutDialog;
    public HnListCardLayout privacyStatementCard;
    public HnListCardLayout userAgreementCard;
    public HnListCardLayout openSourceCard;
    public HnListCardLayout disclaimerCard;

    // Pushes the toolbar below the status bar when the page is shown embedded in settings.
    private void adjustTopMargin(View view) {
        // Outside settings embedding the toolbar keeps the layout params it already has.
        if (SettingsEmbedHelper.isEmbeddedInSettings(this)) {
            // A fresh params object replaces the toolbar's existing params, so any margins set
            // earlier are dropped and only the ones set below apply.
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Landscape uses the status bar height as top margin, and portrait resets it to zero.
            if (DeviceUtil2.isLandscape(this)) {
                layoutParams.setMargins(
                    0,
                    DeviceUtil2.getStatusBarHeight(this),
                    0,
                    0
                );
            } else {
                layoutParams.setMargins(
                    0,
                    0,
                    0,
                    0
                );
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Static so the anonymous dialog listener can set the flag on the outer activity; returns the
     * value it was given.
     */
    public static boolean setPendingAboutDialog(LensAboutActivity activity, boolean pending) {
        activity.pendingAboutDialog = pending;
        return pending;
    }

    /**
     * Lets the dialog listener reach the inherited startupActivity through the outer instance.
     */
    public static void launchActivity(LensAboutActivity activity, Intent intent) {
        activity.startupActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be in place before any later step calls findViewById, or those lookups
        // return null.
        setContentView(R.layout.activity_lens_about);
        setSystemBarColors();
        DeviceUtil2.setTransparentSystemBars(this);
        // Runs before setupContent so the common parameters are filled and page start is reported
        // before any child page can be opened.
        parseIntent();
        setupContent();
        // Clicks are bound only after setupContent has built the page.
        bindCardListeners();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        setupWebLink();
        setCopyrightText();
        View toolbar = findViewById(R.id.tool_bar);
        setToolbarTop(toolbar);
        // On tablets this posts the embedded-settings margin adjustment again for the new
        // orientation.
        setPadInSettingsTopMargin(toolbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PageReporter.reportPageExit(
            this,
            "LensAboutActivity",
            exitBehaviour
        );
    }

    public final void onNavigationClick(View view) {
        // Marks the exit as a close-button click so onDestroy reports CLK_CLOSE_BTN instead of the
        // default.
        exitBehaviour = OperationType.CLK_CLOSE_BTN;
        finish();
    }

    private void onDisclaimerClick(View view) {
        showAboutDialog();
    }

    private void openPrivacyStatement(View view) {
        Intent intent = new Intent(
            this,
            LensPrivacyStatementActivity.class
        );
        // Passes this page's common parameters on to the child page before it starts.
        CommonIntentParams.copyActivityParams(
            this,
            intent
        );
        startupActivity(intent);
        // The page-open report is sent after startupActivity is called.
        PageReporter.reportPageOpen(
            this,
            "lens_privacy_statement"
        );
    }

    private void openUserAgreement(View view) {
        Intent intent = new Intent(
            this,
            LensUserAgreementActivity.class
        );
        CommonIntentParams.copyActivityParams(
            this,
            intent
        );
        startupActivity(intent);
        PageReporter.reportPageOpen(
            this,
            "lens_user_agreement"
        );
    }

    private void setSystemBarColors() {
        Window window = getWindow();
        if (window != null) {
            // Both bars take the card background colour so they blend with the page.
            int color = getResources().getColor(R.color.magic_color_bg_cardview);
            window.setStatusBarColor(color);
            window.setNavigationBarColor(color);
        }
    }

    private void bindCardListeners() {
        openSourceCard = findViewById(R.id.cl_open_source_license);
        userAgreementCard = findViewById(R.id.cl_user_agreement);
        privacyStatementCard = findViewById(R.id.cl_privacy_statement);
        disclaimerCard = findViewById(R.id.cl_disclaimer);
        // Each card forwards its click to one handler; the disclaimer card opens a dialog rather
        // than a new page.
        openSourceCard.setOnClickListener(view -> openOpenSourceLicense(view));
        userAgreementCard.setOnClickListener(view -> openUserAgreement(view));
        privacyStatementCard.setOnClickListener(view -> openPrivacyStatement(view));
        disclaimerCard.setOnClickListener(view -> onDisclaimerClick(view));
    }

    public final void setCopyrightText() {
        HwTextView hwTextView = findViewById(R.id.copyright_tv);
        hwTextView.setText(
            getResources().getString(
                R.string.copyright,
                Integer.valueOf(2021),
                Integer.valueOf(2025)
            )
        );
        // Read up front, but added to the bottom margin only in the last branch below.
        int navigationBarHeight = ScreenUtil.getNavigationBarHeight2(this);
        ViewGroup.LayoutParams layoutParams = hwTextView.getLayoutParams();
        // Only ConstraintLayout params are adjusted; otherwise the text keeps the margins from the
        // layout file.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams marginParams = (ConstraintLayout.LayoutParams) layoutParams;
            // The start, end and bottom margins come from theme dimensions resolved for this
            // context.
            int marginStart = DeviceUtil2.getThemeDimensionPixelSize(
                this,
                33620168
            );
            int marginEnd = DeviceUtil2.getThemeDimensionPixelSize(
                this,
                33620170
            );
            int marginBottom = DeviceUtil2.getThemeDimensionPixelSize(
                this,
                33620173
            );
            // A hidden navigation bar or a free-form window needs no extra bottom space. For
            // example, with a theme bottom margin of 24 px and a 48 px bar visible in portrait,
            // the final branch gives 72 px.
            if (!ScreenUtil.isNavigationBarVisible(this) || DeviceUtil2.isInFreeFormMode(this)) {
                marginParams.setMargins(
                    marginStart,
                    0,
                    marginEnd,
                    marginBottom
                );
            } else {
                // In phone landscape the navigation bar sits at the side, so no extra bottom space.
                if (DeviceUtil2.isLandscape(this) && !DeviceUtil2.isFoldScreen() && !DeviceUtil2.isTablet()) {
                    marginParams.setMargins(
                        marginStart,
                        0,
                        marginEnd,
                        marginBottom
                    );
                } else {
                    marginParams.setMargins(
                        marginStart,
                        0,
                        marginEnd,
                        marginBottom + navigationBarHeight
                    );
                }
            }
            // The params object was changed in place; setting it again applies the new margins.
            hwTextView.setLayoutParams(layoutParams);
        }
    }

    private void setPadInSettingsTopMargin(View view) {
        // Only tablets get the embedded margin. post defers adjustTopMargin to a later pass of the
        // view's message queue.
        if (DeviceUtil2.isTablet() && view != null) {
            view.post(() -> adjustTopMargin(view));
        }
    }

    private void parseIntent() {
        // Records this page's name and the "non_lens_page" type among the common parameters before
        // the start report.
        CommonIntentParams.fillCommonParams(
            this,
            new IntentParams(getIntent()),
            "LensAboutActivity",
            "non_lens_page"
        );
        PageReporter.reportPageStart(
            this,
            "LensAboutActivity"
        );
    }

    private void setupToolbar() {
        HwToolbar hwToolbar = findViewById(R.id.tool_bar);
        hwToolbar.setTitle(R.string.about);
        hwToolbar.setBackgroundColor(getResources().getColor(R.color.magic_color_bg_cardview));
        // The toolbar must be installed as the action bar before getActionBar can return it for
        // the flags below.
        setActionBar(hwToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        setToolbarTop(hwToolbar);
        // Runs after setToolbarTop, and its posted adjustment replaces the toolbar params on
        // tablets embedded in settings.
        setPadInSettingsTopMargin(hwToolbar);
        hwToolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    private void setupContent() {
        setupToolbar();
        setupVersionText();
        refreshCopyrightText();
        setupWebLink();
    }

    public final void setupVersionText() {
        HwTextView hwTextView = findViewById(R.id.version);
        // Kept as the initial value if the package lookup fails; the error is only logged.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(
                getPackageName(),
                0
            ).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(
                TAG,
                e.toString()
            );
        }
        // Locale.ROOT keeps the format independent of the device locale; the label comes first,
        // then the version name.
        hwTextView.setText(
            String.format(
                Locale.ROOT,
                "%s %s",
                getString(R.string.version_id),
                versionName
            )
        );
    }

    public final void refreshCopyrightText() {
        setCopyrightText();
    }

    public final void setupWebLink() {
        ((HwTextView) findViewById(R.id.web_link)).setText(
            getString(
                R.string.registries,
                getString(R.string.registries_value)
            )
        );
        // Each call sets a new listener that replaces the previous one, so repeated calls from
        // onConfigurationChanged do not stack handlers.
        findViewById(R.id.web_link_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read from resources at click time and opened with a generic view
                // intent through ActivityStarter.
                Uri uri = Uri.parse(LensAboutActivity.this.getString(R.string.registries_website));
                Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    uri
                );
                ActivityStarter.startActivity(
                    LensAboutActivity.this,
                    intent
                );
            }
        });
    }

    public final void openOpenSourceLicense(View view) {
        Intent intent = new Intent(
            this,
            OpenSourceLicenseActivity.class
        );
        CommonIntentParams.copyActivityParams(
            this,
            intent
        );
        startupActivity(intent);
        PageReporter.reportPageOpen(
            this,
            "open_source_license"
        );
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Reopen the dialog when coming back from the user agreement page.
        if (pendingAboutDialog) {
            // Cleared after showing, so the dialog reopens only once for each agreement-link
            // visit.
            showAboutDialog();
            pendingAboutDialog = false;
        }
    }

    public final void showAboutDialog() {
        // The dialog's appearance is reported as a page open before the dialog is shown.
        PageReporter.reportPageOpen(
            this,
            "stop_lens_service"
        );
        final LensAboutDialog lensAboutDialog = new LensAboutDialog();
        lensAboutDialog.setLensAboutDialogListener(new LensAboutDialog.LensAboutDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onLinkClicked() {
                // The dialog is dismissed before the agreement page opens, and the pending flag
                // brings it back afterwards.
                lensAboutDialog.dismiss();
                Intent intent = new Intent(
                    LensAboutActivity.this,
                    LensUserAgreementActivity.class
                );
                CommonIntentParams.copyActivityParams(
                    LensAboutActivity.this,
                    intent
                );
                launchActivity(
                    LensAboutActivity.this,
                    intent
                );
                setPendingAboutDialog(
                    LensAboutActivity.this,
                    true
                );
                PageReporter.reportPageNavigate(
                    LensAboutActivity.this,
                    "lens_user_agreement"
                );
            }

            @Override
            public void onConfirm() {
                // Set before finish so the caller receives it.
                LensAboutActivity.this.setResult(RESULT_OK);
                // Confirming withdraws the stored agreement, reports a DISAGREE choice for the
                // user agreement, and closes this page with RESULT_OK.
                MagicTextSettings.setAgreed(
                    LensAboutActivity.this,
                    false
                );
                PageReporter.reportAgreeChoice(
                    LensAboutActivity.this,
                    "lens_user_agreement",
                    OperationType.DISAGREE
                );
                LensAboutActivity.this.finish();
            }
        });
        // Shown through the support fragment manager under the dialog's own identity tag.
        lensAboutDialog.show(
            getSupportFragmentManager(),
            lensAboutDialog.identityTag()
        );
    }
}
