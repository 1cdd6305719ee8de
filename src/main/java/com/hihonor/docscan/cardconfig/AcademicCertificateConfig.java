/*
 * Describes a one-page landscape certificate. Its print width is 7050 and its aspect ratio is 7050
 * / 4950 ≈ 1.424. It allows one capture at most, turns off double composition and uses the same
 * description and accessibility strings at every position. Indicator, icon and scale factor come
 * from CardConfig.
 */
package com.hihonor.docscan.cardconfig;

import com.hihonor.docscan.R;

/**
 * AcademicCertificateConfig
 *
 */
public class AcademicCertificateConfig extends CardConfig {
    private static final float REAL_PHYSICAL_WIDTH = 7050.0f;

    private static final float REAL_PHYSICAL_HEIGHT = 4950.0f;

    private static final int MAX_COUNT = 1;

    @Override
    public float getWidth(int format) {
        // Only TYPE_PRINT gets the physical width. Display and any other format value fall through
        // to the base width of 2496.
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
    public boolean isDoubleCompose() {
        return false;
    }

    @Override
    public boolean isVertical(int position) {
        // Only position 2 is vertical. CardConfig.getScaleFactor and getIndicateHeight query
        // position 1, so this config still gets the landscape scale factor and an indicator height
        // of 326.
        if (position == 2) {
            return true;
        }
        return super.isVertical(position);
    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT;
    }

    @Override
    public int getNameResId() {
        return R.string.card_scan_academic_certificate;
    }

    @Override
    public int getIndicateDescriptionId(int position) {
        return R.string.card_scan_academic_certificate_pic;
    }

    @Override
    public int getPreviewAccessibilityId(int position) {
        return R.string.txt_card_scan_academic_certificate_pic;
    }
}
