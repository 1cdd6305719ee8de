package gesture;

import android.view.ScaleGestureDetector;

/**
 * Hears the pinch gestures of a recognition overlay. Each step is optional; callers override the
 * ones they need.
 */
public interface OnScaleChangeListener {
    /**
     * A pinch has started.
     *
     * @param detector the detector
     */
    default void onScaleBegin(ScaleGestureDetector detector) {
    }

    /**
     * The pinch scale changed.
     *
     * @param detector the detector
     */
    default void onScale(ScaleGestureDetector detector) {
    }

    /**
     * The pinch has ended; {@link ScaleGestureDetector#getScaleFactor()} above 1 means zoomed in.
     *
     * @param detector the detector
     */
    default void onScaleEnd(ScaleGestureDetector detector) {
    }
}
