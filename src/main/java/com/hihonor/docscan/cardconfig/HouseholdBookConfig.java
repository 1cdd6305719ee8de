/*
 * Configures a landscape booklet page that allows up to ten captures. Its print width is 4290 and
 * its aspect ratio is 4290 / 3150 ≈ 1.362, with smaller round corners and per-format accessibility
 * turned on. It raises the tablet scale factor and uses one description and accessibility string
 * for all positions.
 */
package com.hihonor.docscan.cardconfig;

import SYLELIA.DeviceUtil2;

import com.hihonor.docscan.R;

/**
 * HouseholdBookConfig
 *
 */
public class HouseholdBookConfig extends CardConfig {
    /**
     * Tablet factor of 1.6, replacing the base 1.4 for this config only.
     */
    private static final float SCALE_FACTOR_PAD = 1.6f;
    private static final float REAL_PHYSICAL_WIDTH = 4290.0f;

    private static final float REAL_PHYSICAL_HEIGHT = 3150.0f;

    private static final int MAX_COUNT = 10;

    @Override
    public float getWidth(int format) {
        if (format == TYPE_PRINT) {
            return REAL_PHYSICAL_WIDTH;
        }
        return super.getWidth(format);
    }

    @Override
    public float getAspectRatio() {
        return REAL_PHYSICAL_WIDTH / REAL_PHYSICAL_HEIGHT;
    }

    @Override
    public boolean isSmallerRoundCorner() {
        return true;
    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT;
    }

    @Override
    public float getScaleFactor() {
        // The tablet check runs first. Elsewhere the base rules apply, and because isVertical
        // stays false the result is 1.1 on a fold screen and 1.0 otherwise.
        if (DeviceUtil2.isTablet()) {
            return SCALE_FACTOR_PAD;
        }
        return super.getScaleFactor();
    }

    @Override
    public boolean isFormatAccessibility() {
        return true;
    }

    @Override
    public int getNameResId() {
        return R.string.card_scan_name_household_book;
    }

    @Override
    public int getIconResId() {
        return R.drawable.card_scan_name_household_book;
    }

    @Override
    public int getIndicateDescriptionId(int position) {
        return R.string.card_scan_household_book_pic;
    }

    @Override
    public int getPreviewAccessibilityId(int position) {
        return R.string.txt_card_scan_household_book_pic;
    }
}
