package screen;

import SYLELIA.DeviceUtil2;

/**
 * Device facts the lite code-scan page adapts its screen to.
 */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static boolean isPadDevice() {
        return DeviceUtil2.isTablet();
    }
}
