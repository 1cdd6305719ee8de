/*
 * Answers questions about installed Android packages and the calling process by querying
 * PackageManager and ActivityManager. Most public lookups go through two private helpers.
 * getPackageManager turns a null context or a null manager into an empty Optional. getPackageInfo
 * adds checks for an empty package name and for failed lookups. Each helper logs the reason before
 * returning empty, and each public method maps that emptiness to its own fallback: false, an empty
 * string, version code 0, an empty Optional or an empty list. The class keeps no mutable state;
 * every method is static and independent of call order.
 */
package com.hihonor.aipluginengine.pdk.utils.terminal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.AndroidException;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

/**
 * Obtain information such as the version name and version number of the application.
 *
 */
public final class AppUtil {
    /**
     * Tag passed to every RunLog call here; RunLog prepends its own prefix.
     */
    private static final String TAG = "AppUtil";
    private static final String EMPTY_STRING = "";
    /**
     * Version code returned when the context is null or the package info cannot be obtained.
     */
    private static final int INVALID_VERSION_CODE = 0;

    private AppUtil() {
    }

    /**
     * Check whether an application is installed.
     *
     * @param context     context
     * @param packageName packageName
     * @return true or false
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        // True exactly when getPackageInfo resolves the package; a null context, an empty name or
        // a failed lookup all count as not installed.
        return getPackageInfo(context, packageName).isPresent();
    }

    /**
     * compared the installed path, determine whether the application is system application.
     *
     * @param context context
     * @param skillPkgName package name
     * @return is system application
     */
    public static boolean compareApkInstallPath(Context context, String skillPkgName) {
        // Classifies a package as a system app purely by where its APK lives, not by any
        // ApplicationInfo flag.
        Optional<PackageManager> optPkgManager = getPackageManager(context);
        if (!optPkgManager.isPresent()) {
            return false;
        }
        try {
            // Flags 0 ask for no extra fields; an unknown package throws NameNotFoundException,
            // which the catch below turns into false.
            ApplicationInfo appInfo = optPkgManager.get().getApplicationInfo(skillPkgName, 0);
            String apkInstallPath = appInfo.sourceDir;
            RunLog.i(TAG, "compareApkInstallPath. apkPkgName: " + skillPkgName + ", apkInstallPath: "
                    + apkInstallPath);
            // A missing source path is treated as not a system app rather than passed to contains.
            if (TextUtils.isEmpty(apkInstallPath)) {
                return false;
            }
            // Plain substring test anywhere in the path, so a sourceDir of /system/app/Foo/Foo.apk
            // gives true and /data/app/Foo/base.apk gives false.
            return apkInstallPath.contains("/system/app") || apkInstallPath.contains("/product_h/region_comm");
        } catch (PackageManager.NameNotFoundException e) {
            RunLog.e(TAG, "PackageManager.NameNotFoundException in querying the install path", e);
            return false;
        }
    }

    /**
     * get the app icon.
     *
     * @param context context
     * @param pkgName package name
     * @return icon
     */
    public static Optional<Drawable> geAppIcon(Context context, String pkgName) {
        // Resolves the package first, so an unknown package returns empty before the manager is
        // fetched a second time.
        Optional<PackageInfo> optPackageInfo = getPackageInfo(context, pkgName);
        if (!optPackageInfo.isPresent()) {
            return Optional.empty();
        }
        Optional<PackageManager> optPkgManager = getPackageManager(context);
        // The icon is loaded from the package's ApplicationInfo using the same manager that
        // resolves its resources.
        return optPkgManager.isPresent()
                ? Optional.of(optPackageInfo.get().applicationInfo.loadIcon(optPkgManager.get())) : Optional.empty();
    }

    /**
     * Obtain the name of an application.
     *
     * @param context context
     * @param pkgName package name
     * @return app name
     */
    public static String geAppName(Context context, String pkgName) {
        // Gives the empty string both for an unresolvable package and for a missing manager, so
        // callers cannot tell the two cases apart.
        Optional<PackageInfo> optPackageInfo = getPackageInfo(context, pkgName);
        if (!optPackageInfo.isPresent()) {
            return EMPTY_STRING;
        }
        Optional<PackageManager> optPackageManager = getPackageManager(context);
        if (optPackageManager.isPresent()) {
            // loadLabel returns a CharSequence; String.valueOf converts it to a plain String.
            return String.valueOf(optPackageInfo.get().applicationInfo.loadLabel(optPackageManager.get()));
        }
        return EMPTY_STRING;
    }

    /**
     * get package name.
     *
     * @param context Context
     * @return package name
     */
    public static String getCurrentPkgName(Context context) {
        // Unlike the other lookups, this one does not involve PackageManager; only a null context
        // is guarded.
        if (context == null) {
            RunLog.e(TAG, "getCurrentPkgName context is null");
            return EMPTY_STRING;
        }
        return context.getPackageName();
    }

    /**
     * returns currently running processes
     *
     * @param context Context
     * @return process name
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getProcessName context is null");
            return EMPTY_STRING;
        }

        // The service is checked for null and for its type separately, so the log shows which of
        // the two went wrong.
        Object activityManagerObject = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManagerObject == null) {
            RunLog.e(TAG, "getProcessName activityManagerObject is null");
            return EMPTY_STRING;
        }
        if (!(activityManagerObject instanceof ActivityManager)) {
            RunLog.e(TAG, "getProcessName activityManagerObject is not an instance of ActivityManager");
            return EMPTY_STRING;
        }
        ActivityManager activityManager = (ActivityManager) activityManagerObject;
        // The list covers running processes visible to the caller; a null list is logged and
        // mapped to the empty string.
        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
        if (processList == null) {
            RunLog.e(TAG, "getProcessName runningAppProcesses is null");
            return EMPTY_STRING;
        }

        // Matches on the caller's own PID; the first entry with that pid supplies the name and
        // ends the scan.
        int myPid = Process.myPid();
        String processName = null;
        Iterator<ActivityManager.RunningAppProcessInfo> processInfoIterator = processList.iterator();
        while (processInfoIterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo next = processInfoIterator.next();
            if (next.pid == myPid) {
                processName = next.processName;
                return processName;
            }
        }
        // Reached only when no listed process has this PID. The result is then null, not the empty
        // string returned by the earlier guard branches.
        return processName;
    }

    /**
     * get current version code.
     *
     * @param context Context
     * @return current version code
     */
    public static long getCurrentVersionCode(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentVersionCode context is null");
            return INVALID_VERSION_CODE;
        }
        // Uses the context's own package name, so the result is this app's version code, or 0 if
        // the lookup fails.
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * get current version name.
     *
     * @param context Context
     * @return current version name
     */
    public static String getCurrentVersionName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentVersionName context is null");
            return EMPTY_STRING;
        }
        // Uses the context's own package name; the empty string comes back if the lookup fails.
        return getVersionName(context, context.getPackageName());
    }

    /**
     * get meta data
     *
     * @param context Context
     * @param packageName package name
     * @param metaDataName metaDataName
     * @return value
     */
    public static Optional<String> getMetaData(Context context, String packageName, String metaDataName) {
        RunLog.d(TAG, "getMetaData method start");
        // An empty package name or key is rejected before any PackageManager call is made.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(metaDataName)) {
            RunLog.e(TAG, "packageName or meta data key is null");
            return Optional.empty();
        }
        Optional<PackageManager> optPackageManager = getPackageManager(context);
        if (!optPackageManager.isPresent()) {
            return Optional.empty();
        }

        try {
            // GET_META_DATA is required for ApplicationInfo.metaData to be filled; without it, the
            // bundle would be null and every key would read as absent.
            Bundle bundle = optPackageManager.get().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA).metaData;
            // A package with no meta-data entries has a null bundle and falls through to the empty
            // result.
            if (bundle != null) {
                return getValueFrom(bundle, metaDataName);
            }
        } catch (AndroidException e) {
            // PackageManager.NameNotFoundException extends AndroidException, so an unknown package
            // is logged here and yields empty.
            RunLog.e(TAG, "getMetaData remote error: " + e.getClass().getSimpleName(), e);
        }
        return Optional.empty();
    }

    /**
     * Shared lookup behind checkAppInstalled, the icon, name and version queries. The guards run
     * in order: context, then name, then manager. Each one logs its own reason.
     */
    private static Optional<PackageInfo> getPackageInfo(Context context, String packageName) {
        if (context == null) {
            RunLog.e(TAG, "getPackageInfo context is null");
            return Optional.empty();
        }
        if (TextUtils.isEmpty(packageName)) {
            RunLog.e(TAG, "getPackageInfo packageName is empty");
            return Optional.empty();
        }
        Optional<PackageManager> optPkgManager = getPackageManager(context);
        if (!optPkgManager.isPresent()) {
            return Optional.empty();
        }
        try {
            // Flags 0 are enough for the version code, the version name and the applicationInfo
            // read by the callers.
            PackageInfo packageInfo = optPkgManager.get().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                RunLog.e(TAG, "getPackageInfo packageInfo is null");
                return Optional.empty();
            }
            return Optional.of(packageInfo);
        } catch (AndroidException e) {
            // Only a generic message is logged, with no exception class or stack trace.
            RunLog.e(TAG, "getPackageInfo remote error");
        }
        return Optional.empty();
    }

    /**
     * Lowest-level guard used by every PackageManager-based method here; it logs and returns empty
     * instead of throwing.
     */
    private static Optional<PackageManager> getPackageManager(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getPackageManager context is null");
            return Optional.empty();
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            RunLog.e(TAG, "getPackageManager packageManager is null");
            return Optional.empty();
        }
        return Optional.of(packageManager);
    }

    /**
     * get names of packages for a specifc UID
     *
     * @param context Context
     * @param callingUid callingUid
     * @return apks list
     */
    public static List<String> getPackagesNameBy(Context context, int callingUid) {
        // Non-positive UIDs are refused before any lookup; for example, callingUid 0 logs an error
        // and returns an empty list.
        if (callingUid <= 0) {
            RunLog.e(TAG, "illegal callingUid: " + callingUid);
            return new ArrayList<>();
        }

        Optional<PackageManager> optPkgManager = getPackageManager(context);
        if (!optPkgManager.isPresent()) {
            return new ArrayList<>();
        }

        List<String> apkPkgList = new ArrayList<>();
        // getPackagesForUid returns null when no package is associated with the UID. That case is
        // logged and returns the still-empty list.
        String[] packages = optPkgManager.get().getPackagesForUid(callingUid);
        if (packages == null) {
            RunLog.e(TAG, "getPackagesNameBy packages is null");
            return apkPkgList;
        }
        // Each name is confirmed through getPackageInfo. Names that throw NameNotFoundException
        // are logged and skipped, so the list keeps the array's order but may be shorter.
        for (String packageName : packages) {
            try {
                PackageInfo packageInfo = optPkgManager.get().getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    apkPkgList.add(packageName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                RunLog.e(TAG, "NameNotFoundException in getPackagesNameBy callingUid.", e);
            }
        }
        return apkPkgList;
    }

    /**
     * Converts a meta-data value to text only for String, Float, Integer and Boolean entries. For
     * example, an Integer 3 becomes "3" and a Boolean true becomes "true"; any other type, or a
     * missing key, gives empty.
     */
    private static Optional<String> getValueFrom(Bundle bundle, String name) {
        // The raw value is read once just to test its type; a missing key gives null, which fails
        // every instanceof check and ends in the empty branch.
        Object value = bundle.get(name);
        if (value instanceof String) {
            return Optional.ofNullable(bundle.getString(name));
        } else if (value instanceof Float) {
            return Optional.ofNullable(String.valueOf(bundle.getFloat(name)));
        } else if (value instanceof Integer) {
            return Optional.ofNullable(String.valueOf(bundle.getInt(name)));
        } else if (value instanceof Boolean) {
            return Optional.ofNullable(String.valueOf(bundle.getBoolean(name)));
        } else {
            return Optional.empty();
        }
    }

    /**
     * get version code.
     *
     * @param context Context
     * @param packageName packageName
     * @return current version code
     */
    public static long getVersionCode(Context context, String packageName) {
        Optional<PackageInfo> optPackageInfo = getPackageInfo(context, packageName);
        if (!optPackageInfo.isPresent()) {
            return INVALID_VERSION_CODE;
        }
        // getLongVersionCode returns the full 64-bit version code rather than the legacy int
        // field.
        return optPackageInfo.get().getLongVersionCode();
    }

    /**
     * get version name.
     *
     * @param context Context
     * @param packageName packageName
     * @return current version name
     */
    public static String getVersionName(Context context, String packageName) {
        Optional<PackageInfo> optPackageInfo = getPackageInfo(context, packageName);
        if (!optPackageInfo.isPresent()) {
            return EMPTY_STRING;
        }
        // versionName is returned as stored; if the package declares none, the result is null
        // rather than the empty string.
        return optPackageInfo.get().versionName;
    }
}
