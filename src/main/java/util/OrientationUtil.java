package util;

import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Current rotation of the default display.
 */
public final class OrientationUtil {
    private OrientationUtil() {
    }

    /**
     * Reads the rotation of the default display.
     *
     * @param context context
     * @return the orientation; rotation 0 when it cannot be read
     */
    public static Orientation getOrientation(Context context) {
        int rotation = Surface.ROTATION_0;
        Object service = context == null ? null : context.getSystemService(Context.WINDOW_SERVICE);
        if (service instanceof WindowManager) {
            Display display = ((WindowManager) service).getDefaultDisplay();
            if (display != null) {
                rotation = display.getRotation();
            }
        }
        return new Orientation(rotation);
    }

    /**
     * A display rotation.
     */
    public static final class Orientation {
        private final int surfaceRotation;

        Orientation(int surfaceRotation) {
            this.surfaceRotation = surfaceRotation;
        }

        /**
         * Rotation in degrees: 0, 90, 180 or 270.
         *
         * @return degrees
         */
        public int getRotation() {
            switch (surfaceRotation) {
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return 270;
                default:
                    return 0;
            }
        }
    }
}
