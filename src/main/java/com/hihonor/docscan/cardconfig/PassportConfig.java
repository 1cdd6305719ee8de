/*
 * Configures a portrait booklet captured as a two-page spread, allowing up to 20 captures. Print
 * width is 5280 and the aspect ratio is 5280 / 3750 ≈ 1.408. Every position is vertical, with no
 * double composition, smaller round corners and per-format accessibility. One indicator drawable
 * and one set of strings cover all positions.
 */
package com.hihonor.docscan.cardconfig;

import com.hihonor.docscan.R;

/**
 * PassportConfig
 *
 */
public class PassportConfig extends CardConfig {
    private static final float REAL_PHYSICAL_WIDTH = 2640.0f;

    private static final float REAL_PHYSICAL_HEIGHT = 3750.0f;

    private static final int MAX_COUNT = 20;

    @Override
    public float getWidth(int format) {
        if (format == TYPE_PRINT) {
            // Doubled page width gives 5280 for print; other formats get the base 2496.
            return REAL_PHYSICAL_WIDTH * 2;
        }
        return super.getWidth(format);
    }

    @Override
    public float getAspectRatio() {
        return REAL_PHYSICAL_WIDTH * 2 / REAL_PHYSICAL_HEIGHT;
    }

    @Override
    public boolean isDoubleCompose() {
        return false;
    }

    @Override
    public boolean isVertical(int position) {
        // Always vertical. The base scale factor uses its vertical values (1.5 tablet, 1.3 fold
        // screen, 1.0 otherwise), and the indicator height is 300.
        return true;
    }

    @Override
    public int getMaxCount() {
        // Twenty is the largest capture limit among these configs; the base default is two.
        return MAX_COUNT;
    }

    @Override
    public int getNameResId() {
        return R.string.card_scan_name_passport;
    }

    @Override
    public boolean isSmallerRoundCorner() {
        return true;
    }

    @Override
    public int getIconResId() {
        return R.drawable.card_scan_name_passport;
    }

    @Override
    public int getIndicateResId(int position) {
        return R.drawable.svg_card_scan_passport;
    }

    @Override
    public int getIndicateDescriptionId(int position) {
        return R.string.card_scan_passport;
    }

    @Override
    public boolean isFormatAccessibility() {
        return true;
    }

    @Override
    public int getPreviewAccessibilityId(int position) {
        return R.string.txt_card_scan_passport_desc;
    }

}
