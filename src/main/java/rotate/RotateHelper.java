package rotate;

import android.animation.ValueAnimator;

/**
 * Turns something (a view, a list of icons) to a target angle, at once or animated along the
 * shorter way round. The callback gets each angle in degrees.
 */
public class RotateHelper {
    private static final long ANIM_DURATION = 300L;

    private final RotationCallback callback;

    private int degree;

    private ValueAnimator animator;

    /**
     * Gets the angle to apply.
     */
    @FunctionalInterface
    public interface RotationCallback {
        void onRotate(int degree);
    }

    public RotateHelper(RotationCallback callback) {
        this.callback = callback;
    }

    /**
     * @param targetDegree angle to turn to
     * @param animated true to animate from the current angle
     */
    public void rotateTo(int targetDegree, boolean animated) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        int target = ((targetDegree % 360) + 360) % 360;
        if (!animated || target == degree) {
            degree = target;
            callback.onRotate(target);
            return;
        }
        // Go the shorter way: from 270 to 0 turns +90 rather than -270.
        int delta = target - degree;
        if (delta > 180) {
            delta -= 360;
        } else if (delta < -180) {
            delta += 360;
        }
        int start = degree;
        degree = target;
        animator = ValueAnimator.ofInt(start, start + delta);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(anim -> callback.onRotate((Integer) anim.getAnimatedValue()));
        animator.start();
    }
}
