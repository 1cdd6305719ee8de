/*
 * Configures a two-page licence laid out side by side. Print width and aspect ratio are built from
 * twice the page width: 6000, and 6000 / 2190 ≈ 2.740. A measured ratio below 2.0 is flagged
 * through isNeedOptimizeRatio. getOptimizedRatio then offers the single-page ratio 3000 / 2190 ≈
 * 1.370 instead.
 */
package com.hihonor.docscan.cardconfig;

import com.hihonor.docscan.R;

/**
 * driving license config
 *
 */
public class DrivingLicenseConfig extends CardConfig {
    /**
     * Public threshold that isNeedOptimizeRatio compares against.
     */
    public static final float OPTIMIZE_RATIO_VALUE = 2.0f;

    private static final float REAL_PHYSICAL_WIDTH = 3000.0f;

    private static final float REAL_PHYSICAL_HEIGHT = 2190.0f;

    @Override
    public float getWidth(int format) {
        if (format == TYPE_PRINT) {
            // Doubling gives a print width of 6000; display still uses the base 2496.
            return REAL_PHYSICAL_WIDTH * 2;
        }
        return super.getWidth(format);
    }

    @Override
    public float getAspectRatio() {
        return REAL_PHYSICAL_WIDTH * 2 / REAL_PHYSICAL_HEIGHT;
    }

    @Override
    public boolean isNeedOptimizeRatio(float ratio) {
        // Strictly less than 2.0: a ratio of 1.5 returns true, while 2.0 and 2.74 return false.
        return ratio < OPTIMIZE_RATIO_VALUE;
    }

    @Override
    public float getOptimizedRatio() {
        // Replaces the base behaviour of returning getAspectRatio. It gives the single-page ratio,
        // about 1.370, instead of the doubled 2.740.
        return REAL_PHYSICAL_WIDTH / REAL_PHYSICAL_HEIGHT;
    }

    @Override
    public boolean isSmallerRoundCorner() {
        return true;
    }

    @Override
    public int getNameResId() {
        return R.string.card_scan_name_driving_license;
    }

    @Override
    public int getIconResId() {
        return R.drawable.card_scan_name_driving_license;
    }

    @Override
    public int getIndicateDescriptionId(int position) {
        return position == 0
                ? R.string.card_scan_driving_license_personal_info_page
                : R.string.card_scan_driving_license_car_info_page;
    }

    @Override
    public int getIndicateResId(int position) {
        // Returns the same drawable for every position, while the descriptions above still differ
        // between position 0 and the rest.
        return R.drawable.svg_card_scan_driving_license_person_info;
    }

    @Override
    public int getPreviewAccessibilityId(int position) {
        return position == 0
                ? R.string.txt_card_scan_driving_home_sub
                : R.string.txt_card_scan_driving_car_pic;
    }
}
