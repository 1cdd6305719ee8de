package com.hihonor.lens.vqa.widget.bottomview.edittext;

import android.graphics.RectF;

/**
 * The highlighted prompt slots of {@link PromptSlotEditText}: each slot's character range and the
 * rectangles it covers on screen.
 */
public final class HighlightModel {
    private HighlightModel() {
    }

    /**
     * One slot: characters from {@code start} (the start marker) to {@code end} (exclusive).
     */
    public static class HighlightSpan {
        public int start;

        public int end;

        public HighlightSpan(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * One rectangle of a slot on one line, in view pixels.
     */
    public static class HighlightRect extends RectF {
        public HighlightSpan span;

        public HighlightRect(float left, float top, float right, float bottom) {
            super(left, top, right, bottom);
        }
    }
}
