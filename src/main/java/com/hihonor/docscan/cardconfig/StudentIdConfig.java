/*
 * Configures a card captured as a two-page spread, allowing up to ten captures. Print width is
 * 4200 and the aspect ratio is 4200 / 3000 = 1.4. Double composition is off and per-format
 * accessibility is on. One indicator and one set of strings serve every position.
 */
package com.hihonor.docscan.cardconfig;

import com.hihonor.docscan.R;

/**
 * StudentIdConfig
 *
 */
public class StudentIdConfig extends CardConfig {
    private static final float REAL_PHYSICAL_WIDTH = 2100.0f;

    private static final float REAL_PHYSICAL_HEIGHT = 3000.0f;

    private static final int MAX_COUNT = 10;

    @Override
    public float getWidth(int format) {
        if (format == TYPE_PRINT) {
            // Doubled page width gives 4200 for print; display uses the base 2496.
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

    /**
     * Ten captures, replacing the base limit of two. isVertical is not overridden, so the
     * landscape scale factor and an indicator height of 326 apply even though the page is taller
     * than wide.
     */
    @Override
    public int getMaxCount() {
        return MAX_COUNT;
    }

    @Override
    public int getNameResId() {
        return R.string.card_scan_student_id;
    }

    @Override
    public int getIndicateResId(int position) {
        return R.drawable.svg_card_scan_student_id;
    }

    @Override
    public int getIndicateDescriptionId(int position) {
        return R.string.card_scan_student_id_pic;
    }

    @Override
    public boolean isFormatAccessibility() {
        return true;
    }

    @Override
    public int getPreviewAccessibilityId(int position) {
        return R.string.txt_card_scan_student_id_pic;
    }
}
