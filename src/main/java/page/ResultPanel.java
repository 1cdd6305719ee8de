package page;

import android.content.Context;

/**
 * A result panel shown in the bottom sheet of the touch pages (the object identification view):
 * besides the mode page calls it can be expanded and fit its encyclopedia part to the sheet.
 */
public interface ResultPanel extends ModePageWrapper {
    /**
     * Expands or collapses the panel's content.
     *
     * @param isExpand true to expand
     */
    void setExpand(boolean isExpand);

    /**
     * Fits the height of the encyclopedia part to the space the sheet leaves.
     *
     * @param context context
     */
    void adjustWikiHeight(Context context);
}
