package cameralayout;

import androidx.fragment.app.FragmentActivity;

/**
 * Creates the view-finder layout for an activity.
 */
public final class LayoutFactory {
    private static final LayoutFactory INSTANCE = new LayoutFactory();

    private LayoutFactory() {
    }

    public static LayoutFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param activity the activity
     * @return a new layout, not yet set up
     */
    public ViewFinderLayout create(FragmentActivity activity) {
        return new ViewFinderLayout();
    }
}
