/*
 * Asks the system to hide non-system overlay windows over an activity's window, and does nothing
 * for a null activity or window. From API level S it uses the public Window call and logs the
 * SecurityException raised when the permission is denied. Below that level it invokes the window's
 * addSystemFlags through ReflectUtil.
 */
package com.hihonor.lensscan;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import com.hihonor.android.widget.DecouplingUtil.ReflectUtil;

public class ScanWindowUtil {

    public static final String logTag =
            LogTagBuilder.build("HonorLens_CodeScan_", "LensScanUtil");

    /**
     * 调用隐藏浮窗方法
     *
     * @param activity Activity
     */
    public static void hideOverlayWindows(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                window.setHideOverlayWindows(true);
            }catch (SecurityException e) {
                Logger2.logError(logTag, "permission denial:HIDE_OVERLAY_WINDOWS");
            }
        } else {
            // 524288: system flag that hides non-system overlay windows
            ReflectUtil.callMethod(window, "addSystemFlags",
                    new Class[]{int.class}, new Object[]{524288},
                    Window.class);
        }
    }
}
