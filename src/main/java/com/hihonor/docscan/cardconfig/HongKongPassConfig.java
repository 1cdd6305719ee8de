/*
 * Configures a two-sided card with a print width of 2568 and an aspect ratio of 2568 / 1619.4 ≈
 * 1.586. Front or back strings are chosen by position. Indicator, icon, count and orientation fall
 * back to CardConfig: transparent indicator, ID-card icon, two captures, landscape.
 */
package com.hihonor.docscan.cardconfig;

import com.hihonor.docscan.R;

/**
 * HongKongPassConfig
 *
 */
public class HongKongPassConfig extends CardConfig {
    private static final float REAL_PHYSICAL_WIDTH = 2568.0f;

    private static final float REAL_PHYSICAL_HEIGHT = 1619.4f;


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
    public int getNameResId() {
        return R.string.card_scan_hong_kong_pass;
    }

    @Override
    public int getIndicateDescriptionId(int position) {
        // Position 0 is the front; every other position maps to the back.
        return position == 0
                ? R.string.card_scan_hong_kong_pass_front
                : R.string.card_scan_hong_kong_pass_back;
    }

    @Override
    public int getPreviewAccessibilityId(int position) {
        return position == 0
                ? R.string.txt_card_scan_hong_kong_pass_front
                : R.string.txt_card_scan_hong_kong_pass_back;
    }
}
