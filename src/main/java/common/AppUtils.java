package common;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.PowerManager;

/**
 * Process-wide facts: the application, whether the screen is on.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The running application; null before it is created.
     */
    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }

    public static boolean isScreenOn() {
        Application app = getApplication();
        PowerManager power = app == null ? null : (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        return power != null && power.isInteractive();
    }

    /**
     * "Class: message" of the throwable, for logs.
     */
    public static String describeThrowable(Throwable throwable) {
        return throwable == null ? "null" : throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
    }
}
