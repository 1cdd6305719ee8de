package navigation;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Pair;

/**
 * The system navigation bar: whether three-button navigation is on or gestures are used, and
 * whether a bar is shown and how high it is.
 */
public final class NavigationBarUtils {
    /**
     * Settings.Secure key of the navigation mode: 0 three buttons, 1 two buttons, 2 gestures.
     */
    private static final String NAVIGATION_MODE = "navigation_mode";

    private static final int MODE_GESTURAL = 2;

    private NavigationBarUtils() {
    }

    public static boolean isGestureNavigation(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_MODE, 0) == MODE_GESTURAL;
    }

    /**
     * Whether the system shows a button navigation bar.
     *
     * @param context context
     * @return true when the device has a navigation bar and buttons are used
     */
    public static boolean isNavigationBarEnabled(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasBar = id == 0 || res.getBoolean(id);
        return hasBar && !isGestureNavigation(context);
    }

    /**
     * Gets whether a bar is shown and its height.
     *
     * @param context context
     * @return (shown, height in px)
     */
    public static Pair<Boolean, Integer> getNavigationBarInfo(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        return new Pair<>(isNavigationBarEnabled(context) && height > 0, height);
    }
}
