package app.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Animators of the drag shadow that lifts a selection off the picture (WaveDragShadowBuilder):
 * each animates the shadow's scale (or the wave's progress) as a float.
 */
public final class AnimatorFactory {
    /**
     * Scale the shadow is lifted to when the drag starts.
     */
    public static final float LIFT_SCALE = 1.08f;

    private AnimatorFactory() {
    }

    /**
     * Lifts the shadow: scale 1 to LIFT_SCALE in 150 ms.
     */
    public static ValueAnimator createEntryScaleAnimator(Context context) {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, LIFT_SCALE);
        animator.setDuration(150L);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        return animator;
    }

    /**
     * Lets the lifted shadow settle back to scale 1 in 200 ms (runs after the entry scale).
     */
    public static ValueAnimator createEntryFadeAnimator(Context context) {
        ValueAnimator animator = ValueAnimator.ofFloat(LIFT_SCALE, 1f);
        animator.setDuration(200L);
        animator.setInterpolator(new DecelerateInterpolator());
        return animator;
    }

    /**
     * Progress 0 to 1 of the wave running over the shadow, 600 ms.
     */
    public static ValueAnimator createWaveAnimator(Context context) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600L);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Scales the shadow from the current scale to the drag scale, 250 ms.
     */
    public static ValueAnimator createScaleAnimator(float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(250L);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        return animator;
    }

    /**
     * Brings the shadow back to scale 1 when the drag ends, over the given time.
     */
    public static ValueAnimator createSettleAnimator(float from, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        return animator;
    }

    /**
     * Scale of the shadow while it is dragged: a shadow larger than a third of the screen in
     * either direction shrinks to fit that third; smaller ones keep their size. Example: a 900 px
     * wide box on a 1080 x 2400 screen gives 360 / 900 = 0.4.
     */
    public static float computeAnimationScale(float width, float height, int screenWidth, int screenHeight) {
        if (width <= 0 || height <= 0) {
            return 1f;
        }
        float scale = Math.min(screenWidth / 3f / width, screenHeight / 3f / height);
        return Math.min(1f, scale);
    }
}
