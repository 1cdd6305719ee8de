package config;

/**
 * The device orientation (0, 90, 180 or 270 degrees) the launched screen last took; dialogs
 * created later start rotated to it.
 */
public final class LauncherRotationConfig {
    public static volatile int currentOrientation = 0;

    private LauncherRotationConfig() {
    }
}
