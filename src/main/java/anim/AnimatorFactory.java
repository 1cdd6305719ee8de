package anim;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

/**
 * Animations of the cut-out overlay.
 */
public final class AnimatorFactory {
    private static final long BREATH_DURATION = 800L;

    private AnimatorFactory() {
    }

    /**
     * Creates the loading animation: the target's "maskAnimColor" breathes between transparent
     * and the mask colour until it is cancelled.
     *
     * @param target a view with a setMaskAnimColor(int) setter
     * @param maskColor the mask colour
     * @return the animator, not yet started
     */
    public static ObjectAnimator createAnimator(View target, int maskColor) {
        ObjectAnimator animator = ObjectAnimator.ofInt(target, "maskAnimColor", Color.TRANSPARENT, maskColor);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(BREATH_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> target.invalidate());
        return animator;
    }
}
