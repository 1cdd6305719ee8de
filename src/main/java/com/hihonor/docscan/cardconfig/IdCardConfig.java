/*
 * Configures a two-sided identity card with a print width of 2568 and an aspect ratio of 2568 /
 * 1619.4 ≈ 1.586. Indicator drawable, description and accessibility text are each chosen by
 * whether the position is 0. Count, orientation and composition keep the CardConfig defaults.
 */
package com.hihonor.docscan.cardconfig;

import com.hihonor.docscan.R;

/**
 * id config
 *
 */
public class IdCardConfig extends CardConfig {
    private static final float REAL_PHYSICAL_WIDTH = 2568.0f;

    private static final float REAL_PHYSICAL_HEIGHT = 1619.4f;


    @Override
    public float getWidth(int format) {
        // Print returns 2568; display and other values return the base 2496.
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
        return R.string.card_scan_name_id_card;
    }

    @Override
    public int getIconResId() {
        return R.drawable.card_scan_name_id_card;
    }

    @Override
    public int getIndicateResId(int position) {
        // Position 0 gets the person-block drawable; every other position gets the emblem-block
        // drawable.
        return position == 0
                ? R.drawable.ic_id_card_person_block
                : R.drawable.ic_id_card_emblem_block;
    }

    @Override
    public int getIndicateDescriptionId(int position) {
        return position == 0
                ? R.string.cardscan_front_block_text
                : R.string.cardscan_back_block_text;
    }

    @Override
    public int getPreviewAccessibilityId(int position) {
        return position == 0
                ? R.string.txt_card_scan_id_front
                : R.string.txt_card_scan_id_back;
    }
}
