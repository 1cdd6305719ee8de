package com.hihonor.android.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's package manager extension (com.hihonor.android.app.PackageManagerEx):
 * reinstalling a removed preinstalled app is a right of the maker's system, not of an app, so no
 * such package is listed and an install attempt fails.
 */
public class PackageManagerEx {
    private PackageManagerEx() {
    }

    /**
     * @return false: the package cannot be installed from here
     */
    public static boolean scanInstallApk(String apkPath) {
        return false;
    }

    /**
     * @return the paths of removed preinstalled packages: none
     */
    public static List<String> getScanInstallList() {
        return new ArrayList<>();
    }
}
