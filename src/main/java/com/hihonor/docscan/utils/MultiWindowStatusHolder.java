/*
 * Reports an activity's multi-window state: whether it is split, whether it floats, and which
 * split position it holds. The floating and position queries are gated by a system property or
 * cast mode, and they return false or full screen when both are off or the activity is null. A
 * BaseBarActivity answers from its own state. Any other activity is queried through
 * ActivityManagerEx, and the window mode it returns is mapped onto the POSITION_* constants. The
 * class keeps no mutable state and only has static methods.
 */
package com.hihonor.docscan.utils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.app.Activity;
import android.os.Bundle;

import app.feature.FeatureFlags;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.docscan.activity.BaseBarActivity;

/**
 * MultiWindowStatusHolder
 */
public class MultiWindowStatusHolder {
    /** 默认0 */
    public static final int POSITION_FULL_SCREEN = 0;
    /** 左侧小窗 */
    public static final int POSITION_LEFT = 1;
    /** 右侧小窗 */
    public static final int POSITION_RIGHT = 2;
    /** 顶部小窗 */
    public static final int POSITION_UP = 3;
    /** 底部小窗 */
    public static final int POSITION_DOWN = 4;
    /** 自由小窗 */
    public static final int POSITION_FREE =  5;
    /**
     * Window-mode values returned by ActivityManagerEx.getActivityWindowMode for the primary split
     * stack, the secondary split stack and freeform.
     */
    private static final int MULTI_WINDOW_MODE_PRIMARY = 100;
    private static final int MULTI_WINDOW_MODE_SECONDARY = 101;
    private static final int MULTI_WINDOW_MODE_FREEFORM = 102;

    /**
     * Passed to getSplitStacksPos and compared against primaryPosition in the primary-stack
     * branch.
     */
    private static final int SPLIT_UP_DOWN = 0;

    /**
     * Compared against primaryPosition in the secondary-stack branch.
     */
    private static final int SPLIT_LEFT_RIGHT = 1;

    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "MultiWindowStatusHolder");

    private MultiWindowStatusHolder() {
    }

    /** 判断是否支持TD*/
    public static final boolean IS_HW_MULTIWINDOW_SUPPORTED = SystemPropertiesEx.getBoolean("msc.config.multiwindow_optimization", false);
    /**
     * 是否处于分屏模式
     */
    public static boolean isInMultiWindowMode(Activity activity) {
        // A null activity counts as not in multi-window mode.
        return activity != null && activity.isInMultiWindowMode();
    }

    /**
     * 是否支持TD
     */
    public static boolean isInNewMultiWindowMode(Activity activity) {
        // Needs both a feature flag (optimization or cast mode) and real multi-window mode; the
        // log line is written only when the result is true.
        if ((FeatureFlags.getInstance().isMultiwindowOptimization() ||
                FeatureFlags.getInstance().isCastMode()) && isInMultiWindowMode(activity)) {
            Logger2.info(TAG, "is In MultiWindowMode and is support new hw Multiwindow");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否悬浮分屏
     */
    public static boolean isSuspensionWindow(Activity activity) {
        if ((!IS_HW_MULTIWINDOW_SUPPORTED && !FeatureFlags.getInstance().isCastMode()) || activity == null) {
            return false;
        }
        // A BaseBarActivity supplies its own answer, so no system query is made.
        if (activity instanceof BaseBarActivity) {
            return ((BaseBarActivity)activity).isInSuspensionWindowMode();
        }
        // Modes 102 and 105 count as floating, the same two modes that updateWindowStatus maps to
        // POSITION_FREE.
        int mode = ActivityManagerEx.getActivityWindowMode(activity);
        // 105: 悬浮窗模式
        return mode == MULTI_WINDOW_MODE_FREEFORM
                || mode == 105;
    }

    /** 获取当前分屏小窗位置*/
    public static int getSplitWindowPosition(Activity activity) {
        // Prefers the BaseBarActivity's own status code and otherwise computes a fresh position.
        if (activity instanceof BaseBarActivity) {
            return ((BaseBarActivity)activity).getWindowStatusCode();
        }
        return updateWindowStatus(activity);
    }

    /**
     * Maps the current window mode to a POSITION_* value; the result is returned, not stored.
     */
    public static int updateWindowStatus(Activity activity) {
        if ((!IS_HW_MULTIWINDOW_SUPPORTED && !FeatureFlags.getInstance().isCastMode()) || activity == null) {
            return POSITION_FULL_SCREEN;
        }
        int mode = ActivityManagerEx.getActivityWindowMode(activity);
        switch(mode) {
            // Primary stack: primaryPosition 0 means the top half, and any other value means left;
            // e.g. primaryPosition 1 gives POSITION_LEFT (1).
            case MULTI_WINDOW_MODE_PRIMARY:
                Bundle splitWindowMode = ActivityManagerEx.getSplitStacksPos(activity, SPLIT_UP_DOWN);
                int primary = BundleUtils.getInt(splitWindowMode, "primaryPosition");
                if (primary == SPLIT_UP_DOWN) {
                    return POSITION_UP;
                }
                return POSITION_LEFT;

            // Secondary stack: primaryPosition 1 means the right half, and any other value means
            // bottom; e.g. 0 gives POSITION_DOWN (4).
            case MULTI_WINDOW_MODE_SECONDARY:
                splitWindowMode = ActivityManagerEx.getSplitStacksPos(activity, SPLIT_UP_DOWN);
                primary = BundleUtils.getInt(splitWindowMode, "primaryPosition");
                if (primary == SPLIT_LEFT_RIGHT) {
                    return POSITION_RIGHT;
                }
                return POSITION_DOWN;
            case MULTI_WINDOW_MODE_FREEFORM:
                return POSITION_FREE;
            case 105:
                // 悬浮窗模式
                return POSITION_FREE;
            // Any mode not listed, including ordinary full screen, maps to POSITION_FULL_SCREEN.
            default:
                return POSITION_FULL_SCREEN;
        }
    }
}
