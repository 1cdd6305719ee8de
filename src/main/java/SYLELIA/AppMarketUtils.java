/*
 * Asks the package manager whether apps are installed and which of two app-market packages is
 * present, and decides whether the HwApp path is supported from a vendor constant and the SDK
 * level. findMarketPackage builds on isPackageInstalled and checks the hard-coded market name
 * before the GtaPkgNameConstant one. isMarketVersion compares this app's installer against those
 * same two names. All members are static, and none keeps state beyond the log tag.
 */
package SYLELIA;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.android.app.GtaPkgNameConstant;

public class AppMarketUtils {
    public static final String TAG = LogTagBuilder.getTag(
            "PhotoKit_Common_","AppMarketUtils");

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        // A null PackageManager falls through to the final return false, just as a missing package
        // does.
        if (pm != null) {
            try {
                // getApplicationInfo throws NameNotFoundException for a package that is not
                // installed, so reaching the return below means the package exists; the
                // GET_META_DATA flag only widens what is fetched, and the result is discarded.
                pm.getApplicationInfo(packageName,
                        PackageManager.GET_META_DATA);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.error(TAG,"isAppAvailable error");
            }
        }
        return false;
    }

    public static String findMarketPackage(Context context) {
        if (isPackageInstalled(context, "com.hihonor.appmarket")) {
            return "com.hihonor.appmarket";
        }
        if (isPackageInstalled(context, GtaPkgNameConstant.GTA_PACKAGE_NAME_APPMARKET)) {
            return GtaPkgNameConstant.GTA_PACKAGE_NAME_APPMARKET;
        }
        Logger2.error(TAG,"no market app");
        // When neither market is installed, callers get an empty string rather than null, so they
        // should test the result with TextUtils.isEmpty.
        return "";
    }

    public static boolean isHwAppSupported(Context context) {
        boolean isSupport = true;
        // Support is turned off when the vendor constant is empty or
        // SdkVersionUtil.isAndroid14OrLater returns true; true is returned only when both
        // conditions are false.
        if (TextUtils.equals(GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER, "")
                || SdkVersionUtil.isAndroid14OrLater()) {
            isSupport = false;
        }
        if (isSupport) {
            Logger2.info(TAG,"Support HwApp");
        } else {
            Logger2.info(TAG,"Not Support HwApp");
        }
        return isSupport;
    }

    /**
     * True when this app was installed from an app market (the store build).
     */
    public static boolean isMarketVersion(Context context) {
        if (context == null) {
            return false;
        }
        try {
            String installer = context.getPackageManager().getInstallSourceInfo(context.getPackageName())
                    .getInstallingPackageName();
            // TextUtils.equals treats a null installer name as unequal to both market names, so an
            // app with no recorded installer yields false.
            return TextUtils.equals(installer, "com.hihonor.appmarket")
                    || TextUtils.equals(installer, GtaPkgNameConstant.GTA_PACKAGE_NAME_APPMARKET);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(TAG, "isMarketVersion: package not found");
            return false;
        }
    }
}
