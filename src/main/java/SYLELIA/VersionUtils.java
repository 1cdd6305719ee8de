/*
 * Helpers for app version numbers: turning a dotted version name into one integer, looking up an
 * installed package's info, and giving its long version code as text, each returning a fallback
 * (1, null or "") instead of throwing.
 */
package SYLELIA;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class VersionUtils {

    public static final String TAG = LogTagBuilder.getTag(
            "PhotoKit_Common_", "VersionUtils");

    /**
     * Keeps the first segment as written and zero-pads each later one to three digits before
     * parsing the whole: "10.2.3" becomes "10" + "002" + "003" = 10002003. Empty input, a
     * non-numeric later segment, or a result that fails parseInt, such as "3000.1.1" giving
     * 3000001001 beyond int range, all give 1.
     */
    @SuppressLint("DefaultLocale")
    public static int parseVersionCode(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return 1;
        }
        String[] strArray = versionName.split("\\.");
        StringBuilder formatCodeStrBuilder = new StringBuilder();
        for (int i = 0; i < strArray.length; ++i) {
            if (i == 0) {
                formatCodeStrBuilder.append(strArray[i]);
            } else {
                try {
                    // Segments over 999 are not cut to three digits, so "1.1234" gives 11234.
                    formatCodeStrBuilder.append(String.format("%03d", Integer.valueOf(strArray[i])));
                } catch (NumberFormatException e) {
                    Logger2.info(TAG, "NumberFormatException");
                    return 1;
                }
            }
        }
        int versionCode = 1;
        try {
            versionCode = Integer.parseInt(formatCodeStrBuilder.toString());
        } catch (NumberFormatException e) {
            Logger2.info(TAG, "NumberFormatException");
        }
        return versionCode;
    }

    /**
     * The installed package's info, or null when the package is missing.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            // Flags 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.info(TAG, "package not found: " + packageName);
            return null;
        }
    }

    /**
     * The long version code as text, or "" for a null package info.
     */
    public static String getVersionCode(PackageInfo packageInfo) {
        return packageInfo == null ? "" : String.valueOf(packageInfo.getLongVersionCode());
    }
}
