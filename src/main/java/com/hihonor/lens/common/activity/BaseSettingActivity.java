/*
 * Gives BaseActivity subclasses the same window handling as BaseActionbarActivity: each create,
 * resume, configuration change and multi-window change re-runs the fullscreen flag update and then
 * the immersive styling. setToolbarTop builds toolbar params and hands them to setToolbarMargins.
 * The other helpers gate startup on the assistant agreement or start activities without crashing
 * when no target exists.
 */
package com.hihonor.lens.common.activity;

import app.agreement.AgreementManager;

import SYLELIA.ActivityUtil;
import SYLELIA.DeviceProfile;
import SYLELIA.DeviceUtil2;
import SYLELIA.ImmersiveHelper;

import modepage.ModePageWrapper;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.lens.archmvp.view.BaseActivity;

public class BaseSettingActivity extends BaseActivity {
    /**
     * Built from the same strings as BaseActionbarActivity's tag, so log lines from both classes
     * carry identical tags.
     */
    public static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "BaseActionbarActivity");

    public boolean jumpToYoYoAssistantStartActivity() {
        // Redirects only callers other than the settings package whose agreement is not accepted.
        // Finishing and returning true tell the caller to stop its own setup.
        if (!ActivityUtil.getCallingPackageName(this).equals("com.android.setting")) {
            if (!AgreementManager.isAgreementAccepted(this)) {
                Intent intent = new Intent();
                intent.setClassName("com.hihonor.assistant", "com.hihonor.assistant.setting.activities.YoYoAssistantStartActivity");
                startActivity(intent);
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        DeviceUtil2.updateFullscreenFlag(this);
        ImmersiveHelper.applyImmersive(this);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Unlike BaseActionbarActivity, creation does not hide overlay windows. It only sets the
        // fullscreen flag and the immersive styling.
        DeviceUtil2.updateFullscreenFlag(this);
        ImmersiveHelper.applyImmersive(this);
    }

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindowMode) {
        super.onMultiWindowModeChanged(inMultiWindowMode);
        DeviceUtil2.updateFullscreenFlag(this);
        ImmersiveHelper.applyImmersive(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        DeviceUtil2.updateFullscreenFlag(this);
        ImmersiveHelper.applyImmersive(this);
    }

    /**
     * Each setMargins call replaces all four margins, so the last matching check wins. The
     * free-form check at the end overrides the orientation branches.
     */
    public void setToolbarMargins(RelativeLayout.LayoutParams layoutParams, int topMargin) {
        // Example: a phone in portrait whose screen is not small ends with zero margins, since
        // that check runs after the one that set the top inset.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!ModePageWrapper.isModePage(this) || !ModePageWrapper.isModeEnabled()) {
                layoutParams.setMargins(0, topMargin, 0, 0);
            }
            if (!DeviceUtil2.isSmallScreen(this)) {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            if (DeviceUtil2.isTablet()) {
                layoutParams.setMargins(0, 0, 0, 0);
            }
        } else if (ModePageWrapper.isModePage(this) || !isInMultiWindowMode()) {
            if (DeviceProfile.getInstance().isPad() && !DeviceProfile.getInstance().isFolded()) {
                layoutParams.setMargins(0, topMargin, 0, 0);
            }
        } else {
            layoutParams.setMargins(0, topMargin, 0, 0);
        }
        if (DeviceUtil2.isInFreeFormMode(this)) {
            if (!DeviceUtil2.isFoldScreen() && !DeviceUtil2.isTablet()) {
                layoutParams.setMargins(0, topMargin, 0, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
        }
    }

    public void setToolbarTop(View view) {
        if (view == null) {
            return;
        }
        int activityWindowMode = ActivityManagerEx.getActivityWindowMode(this);
        // Window modes 102 and 105 leave the view's existing layout params in place. Otherwise,
        // params with MATCH_PARENT width and WRAP_CONTENT height get their margins from the top
        // inset.
        if (activityWindowMode != 102 && activityWindowMode != 105) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            setToolbarMargins(layoutParams, DeviceUtil2.getTopInset(this));
            view.setLayoutParams(layoutParams);
        }
    }

    public void startupActivity(Intent intent) {
        if (intent == null) {
            Logger2.warn(TAG, "startupActivity: intent is null.");
            return;
        }
        try {
            // Only ActivityNotFoundException is caught, so a missing target is logged instead of
            // crashing, just as a null intent is logged above.
            Logger2.info(TAG, "startupActivity intent:" + intent.getAction());
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.warn(TAG, "Failed to startup activity." + e.getMessage());
        }
    }
}
