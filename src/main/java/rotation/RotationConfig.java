package rotation;

/**
 * The device orientation in degrees (0, 90, 180, 270) as the camera screens use it. The screens
 * start in portrait (0) until an orientation listener reports otherwise.
 */
public final class RotationConfig {
    /**
     * Portrait, the natural orientation of a phone.
     */
    public static final int ORIENTATION_0 = 0;

    /**
     * The orientation a screen lays itself out in before any sensor event.
     */
    public static final int DEFAULT = ORIENTATION_0;

    /**
     * Current device orientation.
     */
    public static volatile int orientation = ORIENTATION_0;

    /**
     * Orientation a view starts in.
     */
    public static volatile int defaultOrientation = ORIENTATION_0;

    /**
     * Angle views are turned by to read upright at the current orientation.
     */
    public static volatile int rotationAngle = 0;

    /**
     * Rotation of controls on a phone (tablets keep 0).
     */
    public static volatile int phoneRotation = 0;

    /**
     * Offset between the display rotation and the camera picture rotation.
     */
    public static volatile int rotationOffset = 0;

    private RotationConfig() {
    }
}
