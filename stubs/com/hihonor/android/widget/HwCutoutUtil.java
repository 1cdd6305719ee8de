package com.hihonor.android.widget;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the maker's display cutout helper (com.hihonor.android.widget.HwCutoutUtil): the app
 * may draw beside the cutout unless the user set the secure setting display_notch_status to 1
 * (hide the notch area).
 */
public class HwCutoutUtil {
    private static final String DISPLAY_NOTCH_STATUS = "display_notch_status";

    private static final int NOTCH_STATUS_HIDE = 1;

    private HwCutoutUtil() {
    }

    /**
     * @return true when content may be laid out into the cutout area
     */
    public static boolean getDisplayCutoutStatus(Context context) {
        return context != null && Settings.Secure.getInt(context.getContentResolver(),
                DISPLAY_NOTCH_STATUS, 0) != NOTCH_STATUS_HIDE;
    }
}
