package anim;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Creates the interpolators that res/anim defines (cubic bezier path interpolators).
 */
public final class InterpolatorUtils {
    private InterpolatorUtils() {
    }

    /**
     * Loads an interpolator resource.
     *
     * @param context context of the resources
     * @param resId interpolator resource
     * @return the interpolator; a linear one when the resource is not a framework interpolator
     */
    public static BaseInterpolator createInterpolator(Context context, int resId) {
        Interpolator interpolator = AnimationUtils.loadInterpolator(context, resId);
        return interpolator instanceof BaseInterpolator ? (BaseInterpolator) interpolator : new LinearInterpolator();
    }
}
