/*
 * Configures a two-page licence with a print width of 2640 and an aspect ratio of 2640 / 1800 ≈
 * 1.467. Position 0 maps to the primary page strings and any other position to the secondary page.
 * Count, orientation, composition and indicator follow CardConfig defaults.
 */
package com.hihonor.docscan.cardconfig;

import com.hihonor.docscan.R;

/**
 * driver license config
 *
 */
public class DriverLicenseConfig extends CardConfig {
    private static final float REAL_PHYSICAL_WIDTH = 2640.0f;

    private static final float REAL_PHYSICAL_HEIGHT = 1800.0f;


    @Override
    public float getWidth(int format) {
        // Print returns 2640; other format values return the base 2496.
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
        return R.string.card_scan_name_driver_license;
    }

    @Override
    public int getIconResId() {
        return R.drawable.card_scan_name_driver_license;
    }

    @Override
    public int getIndicateDescriptionId(int position) {
        // Any position other than 0, not just 1, yields the secondary-page description.
        return position == 0 ? R.string.card_scan_driver_license_primary_page
                : R.string.card_scan_driver_license_secondary_page;
    }

    @Override
    public int getPreviewAccessibilityId(int position) {
        return position == 0
                ? R.string.txt_card_scan_driver_home
                : R.string.txt_card_scan_driver_sub;
    }
}
