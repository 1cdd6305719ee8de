package config;

/**
 * Rotations of the camera home in degrees (0, 90, 180, 270). The home keeps its window in portrait
 * and turns its controls, so all rotations start at 0 (upright portrait).
 */
public final class RotationConfig {
    /**
     * The orientation a screen lays itself out in before any sensor event.
     */
    public static final int DEFAULT = 0;

    /**
     * Rotation added to the sensor orientation to turn a captured picture upright.
     */
    public static final int DEFAULT_ROTATION = 0;

    /**
     * Rotation added to the sensor orientation when a cropped capture is saved.
     */
    public static final int SAVE_CROP_ROTATION = 0;

    /**
     * Current device orientation.
     */
    public static volatile int orientation = DEFAULT;

    /**
     * Rotation the controls are turned by.
     */
    public static volatile int rotation = DEFAULT;

    /**
     * Rotation of the thumbnail and save icons of the foot bar.
     */
    public static volatile int degrees = DEFAULT;

    /**
     * Rotation of the display.
     */
    public static volatile int displayRotation = DEFAULT;

    /**
     * Rotation a picture imported from the gallery is measured against.
     */
    public static volatile int baseRotation = DEFAULT;

    private RotationConfig() {
    }
}
