/*
 * Configures a one-page licence with a print width of 8910 and an aspect ratio of 8910 / 6300 ≈
 * 1.414. It allows one capture at most, with no double composition. Unlike the base, it reports
 * two formats, a changed display and smaller round corners. Its description and accessibility
 * strings are the same for every position.
 */
package com.hihonor.docscan.cardconfig;

import com.hihonor.docscan.R;

public class BusinessLicenseConfig extends CardConfig {
    private static final float REAL_PHYSICAL_WIDTH = 8910.0f;

    private static final float REAL_PHYSICAL_HEIGHT = 6300.0f;

    private static final int MAX_COUNT = 1;

    @Override
    public float getWidth(int format) {
        // Print returns 8910; display and any other value go to the base 2496.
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
    public boolean isVertical(int position) {
        // Position 2 alone is vertical. The base scale-factor and indicator-height lookups ask
        // about position 1, so they stay on the landscape values (326 for indicator height).
        if (position == 2) {
            return true;
        }
        return super.isVertical(position);
    }

    @Override
    public int getNameResId() {
        return R.string.card_scan_name_business_license;
    }

    @Override
    public int getIconResId() {
        return R.drawable.card_scan_name_business_license;
    }

    @Override
    public boolean isTwoFormat() {
        return true;
    }

    @Override
    public boolean isDoubleCompose() {
        return false;
    }

    @Override
    public boolean isSmallerRoundCorner() {
        return true;
    }

    @Override
    public boolean isChangeDisplay() {
        return true;
    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT;
    }

    @Override
    public int getIndicateDescriptionId(int position) {
        return R.string.card_scan_business_license;
    }

    @Override
    public int getPreviewAccessibilityId(int position) {
        return R.string.txt_card_scan_business_pic;
    }
}
