package com.hihonor.android.util;

import android.content.res.Resources;
import android.text.TextUtils;

/**
 * Stand-in for the maker's notch size helper (com.hihonor.android.util.HwNotchSizeUtil): the screen
 * has a notch when the platform configures a display cutout for its built-in display; the notch is
 * taken to be as tall as the status bar. Its width is not known without a window and is given as 0.
 */
public class HwNotchSizeUtil {
    private HwNotchSizeUtil() {
    }

    public static boolean hasNotchInScreen() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id != 0 && !TextUtils.isEmpty(resources.getString(id));
    }

    /**
     * @return {width, height} of the notch in pixels
     */
    public static int[] getNotchSize() {
        if (!hasNotchInScreen()) {
            return new int[] {0, 0};
        }
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return new int[] {0, id == 0 ? 0 : resources.getDimensionPixelSize(id)};
    }
}
