package helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Fades out the scrim the camera home lays over the view finder after a save.
 */
public class OverlayAnimator {
    private static final long DURATION = 300L;

    /**
     * Fades the background of the view from its current alpha to transparent.
     *
     * @param view the overlay whose background is the scrim
     * @param endAction run when the fade ends, may be null
     */
    public void animateOut(View view, Runnable endAction) {
        Drawable background = view.getBackground();
        if (background == null) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(255, 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(anim -> background.setAlpha((Integer) anim.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        animator.start();
    }
}
