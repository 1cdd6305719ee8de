package typewriter;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * Types text into a view: going from the text shown to a longer text, the new characters appear
 * one after another.
 */
public class TypewriterAnimator {
    private static final long MILLIS_PER_CHAR = 15L;

    private static final long MAX_DURATION = 300L;

    private final TextView textView;

    private ValueAnimator animator;

    public TypewriterAnimator(TextView textView) {
        this.textView = textView;
    }

    /**
     * Animates from {@code from} to {@code to}. When {@code to} does not continue {@code from},
     * it is typed from its start.
     *
     * @param from text shown now
     * @param to text to show
     */
    public void animate(String from, String to) {
        if (animator != null) {
            animator.cancel();
        }
        String target = to == null ? "" : to;
        int startLength = from != null && target.startsWith(from) ? from.length() : 0;
        if (startLength >= target.length()) {
            textView.setText(target);
            return;
        }
        animator = ValueAnimator.ofInt(startLength, target.length());
        animator.setDuration(Math.min(MAX_DURATION, MILLIS_PER_CHAR * (target.length() - startLength)));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> textView.setText(
                target.substring(0, (int) animation.getAnimatedValue())));
        animator.start();
    }
}
