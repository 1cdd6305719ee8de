/*
 * Reports whether the device runs Android 14 (UPSIDE_DOWN_CAKE) or later by comparing
 * Build.VERSION.SDK_INT against that API level.
 */
package SYLELIA;

import LensLogger.LogTagBuilder;

import android.os.Build;

/**
 * 版本util类
 */
public final class SdkVersionUtil {
    public static final String TAG =
            LogTagBuilder.buildTag("ScanKit_Common_", SdkVersionUtil.class.getSimpleName());

    /**
     * 是否是 Android 14 或者更高版本
     *
     * @return 是否是 Android 14 或者更高版本
     */
    public static boolean isAndroid14OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

}
