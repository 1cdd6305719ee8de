package app.wave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/**
 * Animations of the cut-out drag shadow. Each animates a float: the shadow's scale, or for the
 * wave its progress from 0 to 1.
 */
public final class AnimatorFactory {
    private AnimatorFactory() {
    }

    /**
     * The drag shadow's animators.
     */
    public static final class AnimatorHelper {
        private static final float PULSE_SCALE = 1.05f;

        private static final float SETTLE_SCALE = 0.9f;

        private static final long PULSE_DURATION = 150L;

        private static final long SETTLE_DURATION = 250L;

        private static final long WAVE_DURATION = 600L;

        private AnimatorHelper() {
        }

        /**
         * Shrinks the lifted shadow to its drag size; a see-through (large) selection settles
         * further.
         *
         * @param fromScale the scale now
         * @param alpha the shadow's alpha, 0.5 to 1
         * @return the animator
         */
        public static ValueAnimator createSettleAnimator(float fromScale, float alpha) {
            float target = SETTLE_SCALE * (0.5f + alpha / 2f);
            ValueAnimator animator = ValueAnimator.ofFloat(fromScale, target);
            animator.setDuration(SETTLE_DURATION);
            animator.setInterpolator(new PathInterpolator(0.2f, 0f, 0.2f, 1f));
            return animator;
        }

        public static ValueAnimator createPulseInAnimator(Context context) {
            ValueAnimator animator = ValueAnimator.ofFloat(1f, PULSE_SCALE);
            animator.setDuration(PULSE_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            return animator;
        }

        public static ValueAnimator createPulseOutAnimator(Context context) {
            ValueAnimator animator = ValueAnimator.ofFloat(PULSE_SCALE, 1f);
            animator.setDuration(PULSE_DURATION);
            animator.setInterpolator(new DecelerateInterpolator());
            return animator;
        }

        /**
         * Runs the wave's progress from 0 to 1.
         *
         * @param context context
         * @return the animator
         */
        public static ValueAnimator createWaveAnimator(Context context) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(WAVE_DURATION);
            animator.setInterpolator(new LinearInterpolator());
            return animator;
        }

        /**
         * Brings the shadow back to its own size when it is let go.
         *
         * @param fromScale the scale now
         * @param duration how long, in ms
         * @return the animator
         */
        public static ValueAnimator createReleaseAnimator(float fromScale, long duration) {
            ValueAnimator animator = ValueAnimator.ofFloat(fromScale, 1f);
            animator.setDuration(duration);
            animator.setInterpolator(new DecelerateInterpolator());
            return animator;
        }
    }
}
