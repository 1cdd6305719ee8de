package utils;

import common.RegionUtil;

/**
 * Which optional features this device offers.
 */
public final class FeatureUtil {
    private FeatureUtil() {
    }

    /**
     * Shopping results come from services in China, so shopping is off in other regions.
     */
    public static boolean isShoppingDisabled() {
        return RegionUtil.isNotChinaRegion();
    }
}
