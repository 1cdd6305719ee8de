package util;

import android.content.Context;

import orientation.RotationListener;

/**
 * Keeps the last device rotation (0, 90, 180 or 270) for pages that align their controls with
 * the way the device is held. Rotation is followed between enable and disable; it reads 0 until
 * the first change arrives.
 */
public final class OrientationHelper {
    private static volatile OrientationHelper instance;

    private final RotationListener listener;

    private volatile int rotation;

    private OrientationHelper(Context context) {
        listener = new RotationListener(context) {
            @Override
            public void onRotationChanged(int newRotation) {
                rotation = newRotation;
            }
        };
    }

    /**
     * @param context any context; the application context is kept
     * @return the shared helper
     */
    public static OrientationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OrientationHelper.class) {
                if (instance == null) {
                    instance = new OrientationHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void enable() {
        listener.enable();
    }

    public void disable() {
        listener.disable();
    }

    public int getRotation() {
        return rotation;
    }
}
