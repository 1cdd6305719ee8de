/*
 * Shows a view at once, or fades it out over 100ms and then sets it GONE. Each view's pending fade
 * is kept in a weak map so that a later show can cancel it.
 */
package utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewFadeUtils {
    private static final Map<View, Animator> sFadeAnimators = new WeakHashMap<>();
    public static void fadeView(View view, boolean visible) {
        if (visible) {
            Animator running = sFadeAnimators.remove(view);
            if (running != null) {
                // cancel runs onAnimationEnd, which sets GONE, so VISIBLE is set only after the
                // cancel so that it wins. The map entry is removed first, so the listener finds
                // nothing to remove.
                running.cancel();
            }
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1f);
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha",
                    1f, 0f);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The entry is removed only while it still belongs to this animator, so a
                    // newer fade stored for the same view stays tracked.
                    if (sFadeAnimators.get(view) == animation) {
                        sFadeAnimators.remove(view);
                    }
                    view.setVisibility(View.GONE);
                    animation.cancel();
                }
            });
            animator.setDuration(100);
            sFadeAnimators.put(view, animator);
            animator.start();
        }
    }
}
