package com.hihonor.lens.overlaynew;

import android.graphics.Color;

/**
 * Colors of the text overlay.
 */
public final class TextConstants {
    private TextConstants() {
    }

    /**
     * Paint colors of the text selection.
     */
    public static final class OcrColors {
        /**
         * Line under the selected text that the hands hang from.
         */
        public static final int ANCHOR_LINE = Color.parseColor("#256FFF");

        /**
         * Fill of the selected text.
         */
        public static final int SELECTION_FILL = Color.parseColor("#33256FFF");

        /**
         * Outline of recognized entities (phone numbers, addresses ...).
         */
        public static final int ENTITY_STROKE = Color.parseColor("#99256FFF");

        private OcrColors() {
        }
    }
}
