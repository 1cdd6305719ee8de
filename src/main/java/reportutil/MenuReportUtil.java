package reportutil;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.Activity;

import java.util.List;

/**
 * Records clicks on entity menus. Written to the app log.
 */
public final class MenuReportUtil {
    private static final String TAG = LogTagBuilder.build("HonorLens_", "MenuReportUtil");

    private MenuReportUtil() {
    }

    /**
     * Records a menu click.
     *
     * @param activity    page
     * @param isHighLight whether the text was highlighted
     * @param index       position of the item
     * @param describes   texts of the menu
     * @param clicked     text of the clicked item
     */
    public static void reportMenuClick(Activity activity, boolean isHighLight, int index, List<String> describes,
            String clicked) {
        Logger2.info(TAG, activity.getClass().getSimpleName() + " menu click " + clicked + " index=" + index
                + " highlight=" + isHighLight + " items=" + (describes == null ? 0 : describes.size()));
    }
}
