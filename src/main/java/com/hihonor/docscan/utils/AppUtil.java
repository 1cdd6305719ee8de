/*
 * Static helpers for the scanner app: dp-to-pixel conversion with a density cached by initialize,
 * dimension lookup with a fallback of 0, fixed messages for known exception types, finding an
 * installed package's APK among scan-install paths, and checks for screen-reader mode, RTL layout,
 * lock screen and OCR support. displayDensity is the only shared state, and dpToPixel returns 0
 * for every input until initialize has run with a non-null context. Most checks read system
 * settings, services or configuration afresh on each call.
 */
package com.hihonor.docscan.utils;

import SYLELIA.ListUtils;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.android.app.PackageManagerEx;
import com.hihonor.mcs.intelligence.visionkit.api.TextDetector;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.sql.SQLException;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.jar.JarException;

public class AppUtil {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", AppUtil.class.getSimpleName());
    /**
     * Component names of two screen-reader accessibility services; the second pair carries a
     * vendor suffix taken from GtaPkgNameConstant.
     */
    private static final String TALKBACK_PKGNAME = "com.google.android.marvin.talkback";
    private static final String TALKBACK_SERVICENAME = "com.google.android.marvin.talkback.TalkBackService";
    private static final String SCREENREADER_PKGNAME = "com.bjbyhd.screenreader_"
            + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER;
    private static final String SCREENREADER_SERVICENAME = "com.bjbyhd.screenreader_"
            + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".ScreenReaderService";
    /**
     * Written only by initialize, and 0 until then.
     */
    private static float displayDensity;

    private AppUtil() {
    }

    /**
     * 根据指定设备密度进行尺寸换算
     *
     * @param dp px尺寸
     * @return result 指定密度下的尺寸
     */
    public static int dpToPixel(int dp) {
        // For example, density 2.75 and 8dp gives round(22.0) = 22, while 3dp gives round(8.25) =
        // 8.
        return Math.round(displayDensity * dp);
    }

    /**
     * 获取dimens实际宽度
     *
     * @param context context
     * @param dimensRes dimensRes
     * @return int
     */
    public static int getDimensionPixelSize(Context context, int dimensRes) {
        // A null context and a missing resource both yield 0, so a caller cannot tell a zero-size
        // dimension from a lookup failure.
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int result = 0;
        try {
            result = resources.getDimensionPixelSize(dimensRes);
        } catch (Resources.NotFoundException error) {
            Logger2.error(TAG, "get dimens size error, some dimens is not found!!!");
        }
        return result;
    }

    /**
     * 异常显示信息
     *
     * @param throwable 异常
     * @return 异常提示
     */
    public static String getExceptionMessage(Object throwable) {
        if (throwable == null) {
            return "Null exception message.";
        }
        if (throwable instanceof FileNotFoundException) {
            return "Invalid file.";
        }
        if (throwable instanceof JarException) {
            return "Invalid JAR.";
        }
        if (throwable instanceof MissingResourceException) {
            return "Invalid resource.";
        }
        // Matched by class name rather than instanceof, which avoids a direct reference to that
        // type.
        if ("java.security.acl.NotOwnerException".equals(throwable.getClass().getName())) {
            return "Invalid owner.";
        }
        if (throwable instanceof ConcurrentModificationException) {
            return "Detected concurrent modification.";
        }
        if (throwable instanceof BindException) {
            return "Bind fail.";
        }
        // These errors are Throwables but not Exceptions; both map to the same generic text.
        if (throwable instanceof OutOfMemoryError) {
            return "Internal error.";
        }
        if (throwable instanceof StackOverflowError) {
            return "Internal error.";
        }
        if (throwable instanceof SQLException) {
            return "Database error.";
        }
        // Anything not matched above must be a Throwable, otherwise this cast throws
        // ClassCastException. getMessage may return null.
        return ((Throwable) throwable).getMessage();
    }

    /**
     * 获取已安装app的apk包路径
     *
     * @param context 上下文
     * @param pkgName 应用包名
     * @return 获取对应包名的apk包路径
     */
    public static String getPackageApkPath(Context context, String pkgName) {
        // An empty string, never null, is returned for bad parameters, an empty scan list or no
        // match.
        String packageApk = "";
        if (context == null || TextUtils.isEmpty(pkgName)) {
            Logger2.warn(TAG, "getPackageApkPath params null");
            return packageApk;
        }
        List<String> scanInstallList = PackageManagerEx.getScanInstallList();
        if (ListUtils.isEmpty(scanInstallList)) {
            Logger2.warn(TAG, "getPackageApkPath scanInstallList empty");
            return packageApk;
        }
        PackageManager pm = context.getPackageManager();
        for (String mPackagePath : scanInstallList) {
            // Each listed path is parsed as an archive, and the first whose package name equals
            // pkgName wins; a file that cannot be parsed gives null and is skipped.
            PackageInfo mPackageInfo = pm.getPackageArchiveInfo(mPackagePath, PackageManager.GET_ACTIVITIES);
            if (mPackageInfo != null && TextUtils.equals(pkgName, mPackageInfo.packageName)) {
                return mPackagePath;
            }
        }
        return packageApk;
    }

    public static void initialize(Context context) {
        if (context == null) {
            return;
        }

        // The density is the display scale factor, for example 2.75 for a 440 dpi screen (440 /
        // 160).
        displayDensity = context.getResources().getDisplayMetrics().density;
        Logger2.info(TAG, "initialize displayDensity=" + displayDensity);
    }

    /**
     * 判断辅助功能开关是否使用
     *
     * @param context context
     * @return 辅助功能开关是否使用
     */
    public static boolean isInScreenReadMode(Context context) {
        // The main accessibility switch must read 1; otherwise the method returns false without
        // reading the service list.
        boolean isSwitchEnable = Settings.Secure.getInt(context.getContentResolver(), "accessibility_enabled", 0)
                == 1;
        if (isSwitchEnable) {
            String enabledService = Settings.Secure.
                    getString(context.getContentResolver(),Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (enabledService == null) {
                return false;
            }
            ComponentName talkBackName = new ComponentName(TALKBACK_PKGNAME, TALKBACK_SERVICENAME);
            ComponentName screenReaderName = new ComponentName(SCREENREADER_PKGNAME, SCREENREADER_SERVICENAME);
            // The enabled-services setting lists flattened package/class names, so a substring
            // match on either reader's flattened name is enough.
            boolean isTalkBackEnable = enabledService.contains(talkBackName.flattenToString());
            boolean isScreenRead = enabledService.contains(screenReaderName.flattenToString());
            return isTalkBackEnable || isScreenRead;

        }
        return false;
    }

    /**
     * 判断系统是否为RTL布局
     *
     * @param context 上下文
     * @return RTL布局返回true，LTR布局返回false
     */
    public static boolean isLayoutDirectionRtl(Context context) {
        int directionFlag = context.getResources().getConfiguration().getLayoutDirection();
        // Only an explicit RTL direction returns true.
        return directionFlag == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 判断屏幕是否处于锁屏状态
     *
     * @param context 上下文
     * @return 是否处于锁屏状态
     */
    public static boolean isScreenLocked(Context context) {
        boolean isLocked = false;
        final Object keyguardService = context.getSystemService(Context.KEYGUARD_SERVICE);
        // If the service is not a KeyguardManager, for example when it is null, the screen is
        // reported as unlocked.
        if (keyguardService instanceof KeyguardManager) {
            isLocked = ((KeyguardManager) keyguardService).isKeyguardLocked();
        }
        Logger2.info(TAG, "mIsScreenLocked = " + isLocked);
        return isLocked;
    }

    /**
     * 判断当前应用是否支持ocr
     * 支持high_precision模型或cloud模型即可
     * @param context 上下文
     * @return true 支持 false 不支持
     */
    public static boolean isSupportOcr(Context context) {
        Map<String, FeatureAbility> featureAbilityMap = TextDetector.getTotalAvailability(context);
        // A missing key yields null, which never equals SUPPORT, so an absent feature counts as
        // unsupported; support for either the high-precision model or the cloud model is enough.
        return featureAbilityMap.get("OCR_HIGH_PRECISION") == FeatureAbility.SUPPORT
                || featureAbilityMap.get("OCR_CLOUD") == FeatureAbility.SUPPORT;
    }

}
