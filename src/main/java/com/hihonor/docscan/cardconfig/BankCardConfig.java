/*
 * Configures a two-sided card with a print width of 2568 and an aspect ratio of 2568 / 1619.4 ≈
 * 1.586. The indicator graphic, description and accessibility text are picked per capture
 * position. Count, orientation and composition keep the CardConfig defaults: two captures,
 * landscape, double composition.
 */
package com.hihonor.docscan.cardconfig;

import com.hihonor.docscan.R;

/**
 * bank config
 *
 */
public class BankCardConfig extends CardConfig {
    private static final float REAL_PHYSICAL_WIDTH = 2568.0f;

    private static final float REAL_PHYSICAL_HEIGHT = 1619.4f;

    @Override
    public float getWidth(int format) {
        // Print returns the physical width 2568; every other format value returns the base 2496.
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
        return R.string.card_scan_name_bank_card;
    }

    @Override
    public int getIconResId() {
        return R.drawable.card_scan_name_bank_card;
    }

    @Override
    public int getIndicateResId(int position) {
        // Position 0 selects the front drawable. Every other position, including negative or
        // out-of-range values, selects the back.
        return position == 0
                ? R.drawable.svg_card_scan_bank_card_front
                : R.drawable.svg_card_scan_bank_card_back;
    }

    @Override
    public int getIndicateDescriptionId(int position) {
        return position == 0
                ? R.string.card_scan_bank_card_front
                : R.string.card_scan_bank_card_back;
    }

    @Override
    public int getPreviewAccessibilityId(int position) {
        return position == 0
                ? R.string.txt_card_scan_bank_front
                : R.string.txt_card_scan_bank_back;
    }
}
