/*
 * Configures a portrait certificate captured as a two-page spread. Print width and aspect ratio
 * come from twice the page width: 5640, and 5640 / 3840 ≈ 1.469. Every position is vertical, up to
 * three captures are allowed without double composition, and per-format accessibility is on. One
 * indicator and one set of strings serve all positions.
 */
package com.hihonor.docscan.cardconfig;

import com.hihonor.docscan.R;

/**
 * MarriageCertificateConfig
 *
 */
public class MarriageCertificateConfig extends CardConfig {
    private static final float REAL_PHYSICAL_WIDTH = 2820.0f;

    private static final float REAL_PHYSICAL_HEIGHT = 3840.0f;

    private static final int MAX_COUNT = 3;

    @Override
    public float getWidth(int format) {
        if (format == TYPE_PRINT) {
            // Doubled page width gives 5640 for print; display uses the base 2496.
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
        // True for every position. The base getScaleFactor therefore takes its vertical branch
        // (1.5 tablet, 1.3 fold screen, 1.0 otherwise), and getIndicateHeight returns 300.
        return true;
    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT;
    }

    @Override
    public int getNameResId() {
        return R.string.card_scan_marriage_certificate;
    }

    @Override
    public int getIndicateResId(int position) {
        return R.drawable.svg_card_scan_marriage_certificate;
    }

    @Override
    public int getIndicateDescriptionId(int position) {
        return R.string.card_scan_marriage_certificate_pic;
    }

    @Override
    public boolean isFormatAccessibility() {
        return true;
    }

    @Override
    public int getPreviewAccessibilityId(int position) {
        return R.string.txt_card_scan_marriage_certificate_pic;
    }
}
