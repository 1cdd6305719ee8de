package com.hihonor.android.app;

import android.os.Build;

import java.util.Locale;

/**
 * Stand-in for the maker's package name constants (com.hihonor.android.app.GtaPkgNameConstant): the
 * product vendor is the device's manufacturer in lower case, and the app market is the one the app
 * itself names.
 */
public class GtaPkgNameConstant {
    public static final String GTA_PRODUCT_VENDOR_LOWER = Build.MANUFACTURER == null
            ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);

    public static final String GTA_PACKAGE_NAME_APPMARKET = "com.hihonor.appmarket";

    private GtaPkgNameConstant() {
    }
}
