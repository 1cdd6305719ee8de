package animation;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Loads the interpolators that res/anim defines (the cubic bezier curves of the animations).
 */
public final class InterpolatorUtils {
    private InterpolatorUtils() {
    }

    /**
     * @param context context of the resources
     * @param resId interpolator resource
     * @return the interpolator
     */
    public static Interpolator loadInterpolator(Context context, int resId) {
        return AnimationUtils.loadInterpolator(context, resId);
    }

    public static Interpolator getInterpolator(Context context, int resId) {
        return loadInterpolator(context, resId);
    }
}
