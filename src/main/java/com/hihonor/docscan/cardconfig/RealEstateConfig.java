/*
 * Configures a portrait document that allows up to ten captures. Print width is 7170 and every
 * position is vertical, with no double composition and with per-format accessibility. The same
 * description and accessibility strings apply at every position, while indicator and icon come
 * from CardConfig.
 */
package com.hihonor.docscan.cardconfig;

import com.hihonor.docscan.R;

/**
 * RealEstateConfig
 *
 */
public class RealEstateConfig extends CardConfig {
    private static final float REAL_PHYSICAL_WIDTH = 7170.0f;

    private static final float REAL_PHYSICAL_HEIGHT = 9990.0f;

    private static final int MAX_COUNT = 10;

    @Override
    public float getWidth(int format) {
        if (format == TYPE_PRINT) {
            // Print returns 7170, the single page width; display returns the base 2496.
            return REAL_PHYSICAL_WIDTH;
        }
        return super.getWidth(format);
    }

    @Override
    public float getAspectRatio() {
        // Divides height by width, giving 9990 / 7170 ≈ 1.393. getOptimizedRatio is not
        // overridden, so it returns this same value.
        return REAL_PHYSICAL_HEIGHT / REAL_PHYSICAL_WIDTH;
    }

    @Override
    public boolean isDoubleCompose() {
        return false;
    }

    @Override
    public boolean isVertical(int position) {
        // Always vertical, so the base scale factor uses 1.5, 1.3 or 1.0 and the indicator height
        // is 300.
        return true;
    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT;
    }

    @Override
    public int getNameResId() {
        return R.string.card_scan_real_estate;
    }

    @Override
    public boolean isFormatAccessibility() {
        return true;
    }

    @Override
    public int getIndicateDescriptionId(int position) {
        return R.string.card_scan_real_estate_pic;
    }


    @Override
    public int getPreviewAccessibilityId(int position) {
        return R.string.txt_card_scan_real_estate_pic;
    }
}
