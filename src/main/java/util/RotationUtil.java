package util;

/**
 * Orientation angle helpers.
 */
public final class RotationUtil {
    private RotationUtil() {
    }

    /**
     * Snaps an orientation in degrees to the nearest of 0, 90, 180 and 270; for example 100
     * gives 90, 315 gives 0 and -90 gives 270.
     *
     * @param orientation device orientation in degrees
     * @return the snapped rotation degree
     */
    public static int toRotationDegree(int orientation) {
        int normalized = ((orientation % 360) + 360) % 360;
        return ((normalized + 45) / 90 * 90) % 360;
    }
}
