package app.device;

/**
 * Analytics are sent only to a configured upload server; without one (the default) events stay
 * cached on the device.
 */
public final class ReportSwitch {
    private ReportSwitch() {
    }

    public static boolean isEnabled() {
        return AppConfig.getUploadUrls().length > 0;
    }
}
