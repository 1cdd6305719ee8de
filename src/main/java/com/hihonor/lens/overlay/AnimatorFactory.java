package com.hihonor.lens.overlay;

/**
 * Values of the cut-out overlay's drag animation.
 */
public final class AnimatorFactory {
    private AnimatorFactory() {
    }

    /**
     * Drag-shadow helpers.
     */
    public static final class AnimatorHelper {
        private static final float MIN_ALPHA = 0.5f;

        private AnimatorHelper() {
        }

        /**
         * Gets the drag shadow's alpha: opaque for a small selection, fading to half as the
         * selection covers the whole screen.
         *
         * @param width selection width on screen
         * @param height selection height on screen
         * @param screenWidth screen width
         * @param screenHeight screen height
         * @return alpha, 0.5 to 1
         */
        public static float computeAlpha(float width, float height, int screenWidth, int screenHeight) {
            float screen = (float) screenWidth * screenHeight;
            if (screen <= 0f) {
                return 1f;
            }
            float ratio = Math.min(1f, Math.max(0f, width * height / screen));
            return 1f - (1f - MIN_ALPHA) * ratio;
        }
    }
}
