/*
 * Decides whether drag-and-drop should be offered, from multi-window, free-form and cast modes,
 * and fades out a view's white foreground highlight. isSupportDrag combines the multi-window check
 * with ProductShape, or cast mode alone. A static flag records whether a foreground is added;
 * foregroundCancel starts the fade and then resets that flag.
 */
package com.hihonor.docscan.utils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.pc.HwPCManagerEx;
import com.hihonor.docscan.ui.render.view.PhotoBrowseView;

public class DragViewManager {
    private static final int ANIMATION_DURATION = 50;
    private static final int CHECKED_FRAME_COLOR_ANIMA_FIRST = 0x19FFFFFF;
    private static final int CHECKED_FRAME_COLOR_CLEAR = 0x00FFFFFF;
    private static final int CHECKED_FRAME_COLOR_SECOND = 0x3FFFFFFF;
    private static final int CHECKED_FRAME_COLOR_THIRD = 0x66FFFFFF;
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "DragViewManager");
    /**
     * Shared static state: foregroundCancel resets it to false and isAddForeground reads it.
     */
    public static boolean sIsAddForeground = false;

    public static void foregroundCancel(PhotoBrowseView photoBrowseView) {
        DragViewManager.removeForeground(photoBrowseView);
        sIsAddForeground = false;
    }

    public static boolean isAddForeground() {
        return sIsAddForeground;
    }

    public static boolean isInCastMode() {
        boolean isInWindowsCastMode = HwPCManagerEx.isInWindowsCastMode();
        boolean isInSinkWindowsCastMode = HwPCManagerEx.isInSinkWindowsCastMode();
        boolean isModeSupportDrag = HwPCManagerEx.isModeSupportDrag();
        boolean isYourPhoneMode = HwPCManagerEx.isYourPhoneMode();
        Logger2.debug(TAG, "isInWindowsCastMode = " + isInWindowsCastMode + ", "
                + "isInSinkWindowsCastMode = " + isInSinkWindowsCastMode + ", "
                + "isInPadPcCastMode = " + isModeSupportDrag + ", "
                + "isInYourPhoneMode = " + isYourPhoneMode
        );
        // All four modes are queried first so each is logged; any one being true counts as cast
        // mode.
        return isInWindowsCastMode || isInSinkWindowsCastMode || isModeSupportDrag || isYourPhoneMode;
    }

    public static boolean isInDockWindowMode() {
        return ActivityManagerEx.isFreeFormVisible();
    }

    private static boolean isInMultiWindowMode(Activity activity) {
        return MultiWindowStatusHolder.isInMultiWindowMode(activity) || isInDockWindowMode();
    }

    public static boolean isSupportDrag(Activity activity) {
        // Cast mode enables drag on its own, while multi-window or free-form needs ProductShape
        // support as well.
        return (isInMultiWindowMode(activity) && ProductShape.isSupportDrag()) || isInCastMode();
    }

    public static void removeForeground(View view) {
        Logger2.debug(TAG, "removeForeground");
        // A null view does nothing beyond the log line.
        if (view != null) {
            AnimationDrawable animationDrawable = new AnimationDrawable();
            // Four 50 ms frames step white alpha 0x66, 0x3F, 0x19, 0x00, so the fade lasts 200 ms
            // and ends fully transparent.
            animationDrawable.addFrame(new ColorDrawable(CHECKED_FRAME_COLOR_THIRD), 50);
            animationDrawable.addFrame(new ColorDrawable(CHECKED_FRAME_COLOR_SECOND), 50);
            animationDrawable.addFrame(new ColorDrawable(CHECKED_FRAME_COLOR_ANIMA_FIRST), 50);
            animationDrawable.addFrame(new ColorDrawable(CHECKED_FRAME_COLOR_CLEAR), 50);
            // One-shot stops on the clear last frame instead of looping back to the brightest.
            animationDrawable.setOneShot(true);
            view.setForeground(animationDrawable);
            animationDrawable.start();
            Logger2.debug(TAG, "removeForeground mCoverView not null");
        }
    }

}
