package com.hihonor.docscan.utils;

import android.view.MotionEvent;

/**
 * Touch geometry for the page viewer.
 */
public final class MathUtil {
    private MathUtil() {
    }

    /**
     * @param event touch event with at least two pointers
     * @return distance between the first two pointers
     */
    public static float distance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        return distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
    }

    /**
     * @return distance between (x0, y0) and (x1, y1)
     */
    public static float distance(float x0, float x1, float y0, float y1) {
        return (float) Math.hypot(x0 - x1, y0 - y1);
    }

    /**
     * @param value coordinate
     * @return true when the value is not a finite number
     */
    public static boolean isInValid(float value) {
        return Float.isNaN(value) || Float.isInfinite(value);
    }
}
