package MEOA;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;

/**
 * Records what the user did with a scanned link on the safety hint page.
 */
public final class DralaRoReporter {
    /**
     * Action: the content was copied.
     */
    public static final int ACTION_COPY = 0;

    /**
     * Action: the link was opened in a browser.
     */
    public static final int ACTION_OPEN_BROWSER = 1;

    private static final String TAG = LogTagBuilder.build("Lens_DralaRo_", "DralaRoReporter");

    private DralaRoReporter() {
    }

    /**
     * @param action {@link #ACTION_COPY} or {@link #ACTION_OPEN_BROWSER}
     * @param content the copied text or opened url; only its length is recorded
     */
    public static void report(Context context, int action, String content) {
        if (context == null) {
            return;
        }
        Logger2.info(TAG, "action=" + action + " contentLength=" + (content == null ? 0 : content.length()));
    }
}
