/*
 * Gives FragmentActivity subclasses shared window handling. Each lifecycle point that can change
 * the window (create, resume, configuration change, multi-window change) re-runs the fullscreen
 * flag update and then the immersive styling, and onCreate first hides overlay windows.
 * setToolbarTop builds toolbar layout params and delegates to setToolbarMargins, which picks a top
 * margin from orientation, device kind and window mode. setViewMargin pads a view away from a
 * display cutout, and the remaining helpers read the status bar height, gate startup on the
 * assistant agreement, or start an activity without crashing when no target exists.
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
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.util.HwNotchSizeUtil;

public class BaseActionbarActivity extends FragmentActivity {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "BaseActionbarActivity");

    /**
     * Reads the cutout from the current window metrics, which needs API level 30 or later. The
     * result is null when the window has no cutout.
     */
    private DisplayCutout getDisplayCutout() {
        return getWindowManager().getCurrentWindowMetrics().getWindowInsets().getDisplayCutout();
    }

    public int getStatusBarHeight() {
        // Looks up the platform's status bar height dimension by name. getIdentifier returns 0
        // when the resource is absent, so the method then returns a height of 0 instead of
        // failing.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public boolean jumpToYoYoAssistantStartActivity() {
        // Redirects only when the caller is not the settings package and the agreement has not
        // been accepted. The activity then finishes itself and returns true, so the caller can
        // stop its own setup.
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
        // Overlay windows are hidden once, at creation. The later hooks only reapply the
        // fullscreen and immersive state.
        ActivityUtil.hideOverlayWindows(this);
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
     * Each setMargins call replaces all four margins, so the last matching check decides the
     * result. If no check matches, the margins passed in stay unchanged.
     */
    public void setToolbarMargins(RelativeLayout.LayoutParams layoutParams, int topMargin) {
        // For example, a small-screen phone in portrait that is not on an enabled mode page keeps
        // the top inset. A tablet in portrait ends with zero margins because the tablet check runs
        // last.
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
        // Free-form windows override everything above: phones get the top inset back, while fold
        // screens and tablets get none.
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
        // Window modes 102 and 105 return without touching the view, so it keeps whatever layout
        // params it already had.
        int activityWindowMode = ActivityManagerEx.getActivityWindowMode(this);
        if (activityWindowMode != 102 && activityWindowMode != 105) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The params start with zero
            // margins before setToolbarMargins adjusts them.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            setToolbarMargins(layoutParams, DeviceUtil2.getTopInset(this));
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Acts only on notched screens with MarginLayoutParams. Otherwise the params are left
     * unchanged. Rotations 0 and 2 clear all margins, rotation 1 puts the left safe inset on the
     * left, and rotation 3 puts the right safe inset on the right.
     */
    public void setViewMargin(ViewGroup.LayoutParams layoutParams) {
        int safeInsetLeft;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (HwNotchSizeUtil.hasNotchInScreen()) {
                // The string is the window service name. The cast is guarded, so a different
                // service object leaves the params unchanged.
                Object systemService = getSystemService("window");
                if (systemService instanceof WindowManager) {
                    int rotation = ((WindowManager) systemService).getDefaultDisplay().getRotation();
                    if (getDisplayCutout() != null) {
                        safeInsetLeft = getDisplayCutout().getSafeInsetLeft();
                    } else {
                        safeInsetLeft = 0;
                    }
                    // Rotations follow Surface numbering, 0 to 3 for 0 to 270 degrees. Rotations 0
                    // and 2 fall through to the zeroing call below, and any other value returns
                    // with the params untouched.
                    if (rotation != 0) {
                        if (rotation == 1) {
                            marginLayoutParams.setMargins(safeInsetLeft, 0, 0, 0);
                            return;
                        }
                        if (rotation != 2) {
                            if (rotation != 3) {
                                return;
                            }
                            marginLayoutParams.setMargins(0, 0,
                                    getDisplayCutout() != null ? getDisplayCutout().getSafeInsetRight() : 0, 0);
                            return;
                        }
                    }
                    marginLayoutParams.setMargins(0, 0, 0, 0);
                }
            }
        }
    }

    public void startupActivity(Intent intent) {
        if (intent == null) {
            Logger2.warn(TAG, "startupActivity: intent is null.");
            return;
        }
        try {
            Logger2.info(TAG, "startupActivity intent:" + intent.getAction());
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.warn(TAG, "Failed to startup activity." + e.getMessage());
        }
    }
}
