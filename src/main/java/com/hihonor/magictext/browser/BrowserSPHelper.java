/*
 * Persists one chosen browser app (label, package and activity class) in a private preferences
 * file so it can be reused later. setSpAppInfo writes all three keys synchronously, getSpAppInfo
 * rebuilds an AppInfo only when a non-empty package was stored, and removeSpAppInfo wipes the
 * file. All three methods open the same file by name and share state only through it.
 */
package com.hihonor.magictext.browser;

import app.link.AppInfo;
import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

/**
 * BrowserSPHelper
 *
 */
public class BrowserSPHelper {
    private static final String TAG = LogTagBuilder.buildTag("HonorLens_MagicText_", "BrowserSPHelper");

    /**
     * Name of the preferences file. It holds only the three keys below, so clearing the whole file
     * in removeSpAppInfo removes exactly the saved browser.
     */
    private static final String SP_BROWSER_INFO = "sp_browser_info";

    private static final String KEY_PACKAGE = "key_package";

    private static final String KEY_CLASS = "key_class";

    private static final String KEY_LABEL = "key_label";

    private BrowserSPHelper() {

    }

    /**
     * getSpAppInfo
     *
     * @param context context
     * @return AppInfo
     */
    @Nullable
    public static AppInfo getSpAppInfo(Context context) {
        Context appContext = context.getApplicationContext();
        // The file name and mode are the same in all three methods, so each one reads or writes
        // the same stored entry.
        SharedPreferences prefs = appContext.getSharedPreferences(SP_BROWSER_INFO, Context.MODE_PRIVATE);
        String packageName = null;
        String className = "";
        String appLabel = "";
        if (prefs == null) {
            return null;
        }

        // The package defaults to null, so a missing entry and a stored empty string both fail the
        // check below. Label and class default to empty strings and never make the result null.
        packageName = prefs.getString(KEY_PACKAGE, null);
        appLabel = prefs.getString(KEY_LABEL, "");
        className = prefs.getString(KEY_CLASS, "");
        if (packageName == null || packageName.isEmpty()) {
            Logger2.warn(TAG, "getSpAppInfo fail");

            return null;
        }
        Logger2.info(TAG, "get PackageName = " + packageName + "get AppLabel = " + appLabel + "get ClassName = "
                + className);
        // The AppInfo constructor takes the label first and then the package, which differs from
        // the order of the reads above.
        return new AppInfo(appLabel, packageName, className);
    }

    /**
     * removeSpAppInfo
     *
     * @param context context
     */
    public static void removeSpAppInfo(Context context) {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(SP_BROWSER_INFO, Context.MODE_PRIVATE);
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // clear() drops every key in this file. apply() updates the in-memory copy at once and
        // writes to disk in the background, so a getSpAppInfo call right after this one already
        // sees no package.
        editor.clear().apply();
    }

    /**
     * setSpAppInfo
     *
     * @param context  context
     * @param appInfo  appInfo
     * @return boolean
     */
    public static boolean setSpAppInfo(Context context, AppInfo appInfo) {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(SP_BROWSER_INFO, Context.MODE_PRIVATE);
        if (prefs == null) {
            return false;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // appInfo must not be null, because its three getters are called directly.
        editor.putString(KEY_PACKAGE, appInfo.getPackageName());
        editor.putString(KEY_LABEL, appInfo.getAppLabel());
        editor.putString(KEY_CLASS, appInfo.getClassName());
        Logger2.info(TAG, "save PackageName = " + appInfo.getPackageName() + "save AppLabel = "
                + appInfo.getAppLabel() + "save ClassName = " + appInfo.getClassName());
        // commit() writes synchronously and returns whether the write succeeded, and that value
        // becomes this method's result.
        return editor.commit();
    }

}
