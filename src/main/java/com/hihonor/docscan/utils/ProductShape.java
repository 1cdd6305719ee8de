/*
 * Answers device-shape questions: isTablet compares the device type property with "tablet", and
 * isTahitiProduct returns the FeatureFlags foldable flag. Both isTahittFoldable methods always
 * return false. updateWindowSize runs DoScanUtils.initialize with the context only when that
 * foldable flag is set.
 */
package com.hihonor.docscan.utils;

import platform.DeviceProperties;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;

import app.feature.FeatureFlags;

/**
 * ProductShape
 */
public class ProductShape {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "ProductShape");

    /**
     * isTablet.
     *
     * @return boolean
     */
    public static boolean isTablet() {
        return "tablet".equals(DeviceProperties.deviceType);
    }

    /**
     * isTahittFoldable.
     *
     * @return boolean
     */
    public static boolean isTahittFoldable() {
        return false;
    }

    /**
     * isTahittFoldableByForce.
     *
     * @return boolean
     */
    public static boolean isTahittFoldableByForce() {
        return false;
    }

    /**
     * isTahitiProduct.
     *
     * @return boolean
     */
    public static boolean isTahitiProduct() {
        return FeatureFlags.getInstance().isFoldable();
    }

    /**
     * isSupportDrag.
     *
     * @return boolean
     */
    public static boolean isSupportDrag() {
        // Logs the foldable flag, but returns true on every device.
        Logger2.info(TAG, "isTahittFoldable:" + FeatureFlags.getInstance().isFoldable());
        return true;
    }

    public static void updateWindowSize(Context context) {
        if (isTahitiProduct()) {
            DoScanUtils.initialize(context);
        }
    }
}
