package SYLELIA;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * The device's screen profile, read from the current system configuration: tablet or phone,
 * large screen, density, and for foldables (a hinge-angle sensor) whether it is folded.
 */
public final class DeviceProfile {
    /**
     * getFoldState values: not a foldable, unfolded, folded.
     */
    public static final int FOLD_STATE_NONE = 0;
    public static final int FOLD_STATE_EXPANDED = 1;
    public static final int FOLD_STATE_FOLDED = 2;

    /**
     * Smallest width, in dp, from which a screen counts as a tablet-sized (large) screen.
     */
    private static final int LARGE_SCREEN_DP = 600;

    private int lastSmallestWidthDp = -1;

    private DeviceProfile() {
    }

    private static final class Holder {
        private static final DeviceProfile INSTANCE = new DeviceProfile();
    }

    public static DeviceProfile getInstance() {
        return Holder.INSTANCE;
    }

    private static Configuration config() {
        return Resources.getSystem().getConfiguration();
    }

    /**
     * True when the system reports a screen size at all (a profile can be given).
     */
    public boolean isSupported() {
        return config().smallestScreenWidthDp != Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED;
    }

    public boolean isFoldable() {
        Application app = ActivityThread.currentApplication();
        return app != null && app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /**
     * FOLD_STATE_NONE for a device without a hinge, else FOLDED while the shown screen is
     * phone-sized and EXPANDED while it is tablet-sized.
     */
    public int getFoldState() {
        if (!isFoldable()) {
            return FOLD_STATE_NONE;
        }
        return isLargeScreen() ? FOLD_STATE_EXPANDED : FOLD_STATE_FOLDED;
    }

    public boolean isFolded() {
        return getFoldState() == FOLD_STATE_FOLDED;
    }

    /**
     * A tablet: a large screen that is not the unfolded screen of a foldable.
     */
    public boolean isPad() {
        return isLargeScreen() && !isFoldable();
    }

    public boolean isTabletProfile() {
        return isPad();
    }

    public boolean isLargeScreen() {
        return config().smallestScreenWidthDp >= LARGE_SCREEN_DP;
    }

    public int getDensityDpi() {
        return config().densityDpi;
    }

    /**
     * True when the screen size changed (e.g. a fold or unfold) since the last call, so a cached
     * screen size must be measured again. The first call is true.
     */
    public synchronized boolean shouldRefreshScreenSize() {
        int current = config().smallestScreenWidthDp;
        boolean changed = current != lastSmallestWidthDp;
        lastSmallestWidthDp = current;
        return changed;
    }
}
