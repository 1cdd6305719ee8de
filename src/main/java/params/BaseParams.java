package params;

import android.text.TextUtils;

/**
 * Parameters the pages pass to their views and reports: the business a page reports under, how
 * a view hands a requested value back, and the events of a visual Q&A dialogue.
 */
public interface BaseParams {
    /**
     * The business of a page opened from a mode tab: the tab itself ("vision_object",
     * "image_extract", ...); a page opened without a tab reports as the recognition page.
     *
     * @param lensTab the lensTab extra
     * @return the business
     */
    static String fromLensTab(String lensTab) {
        return TextUtils.isEmpty(lensTab) ? "vision_object" : lensTab;
    }

    /**
     * Receives a value a view asked for.
     */
    interface ResultCallback {
        void onResult(Object result);
    }

    /**
     * Events of a visual Q&A dialogue: a question asked again about the picture already sent
     * (update_action), or about a new picture (report_action).
     */
    enum OperationType {
        update_action,
        report_action
    }

    /**
     * The dialogue events under the names the Q&A presenter uses.
     */
    final class ModePageWrapper {
        public static final OperationType update_action = OperationType.update_action;

        public static final OperationType report_action = OperationType.report_action;

        private ModePageWrapper() {
        }
    }
}
