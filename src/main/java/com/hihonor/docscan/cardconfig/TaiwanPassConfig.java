/*
 * Card settings for a two-sided pass: index 0 maps to front strings and any other index to back
 * strings, index 2 gets a fixed physical width, and the aspect ratio comes from the two physical
 * dimensions.
 */
package com.hihonor.docscan.cardconfig;

import com.hihonor.docscan.R;

public class TaiwanPassConfig extends CardConfig {
    private static final float REAL_PHYSICAL_WIDTH = 2568;
    private static final float REAL_PHYSICAL_HEIGHT = 1619.4f;

    @Override
    public int getPreviewAccessibilityId(int index) {
        if (index == 0) {
            return R.string.txt_card_scan_taiwan_pass_front;
        } else {
            return R.string.txt_card_scan_taiwan_pass_back;
        }
    }

    @Override
    public int getIndicateDescriptionId(int index) {
        if (index == 0) {
            return R.string.card_scan_taiwan_pass_front;
        } else {
            return R.string.card_scan_taiwan_pass_back;
        }
    }

    @Override
    public float getWidth(int index) {
        // Only index 2 uses the fixed width; every other index keeps the base class value.
        if (index == 2) {
            return REAL_PHYSICAL_WIDTH;
        } else {
            return super.getWidth(index);
        }
    }

    @Override
    public float getAspectRatio() {
        // 2568 / 1619.4 is about 1.586, width over height.
        return REAL_PHYSICAL_WIDTH / REAL_PHYSICAL_HEIGHT;
    }

    @Override
    public int getNameResId() {
        return R.string.card_scan_taiwan_pass;
    }
}
