package identify;

import page.ModePageWrapper;

/**
 * The shopping mode page as the identify presenter sees it: it opens the shopping panel.
 */
public interface IdentifyModeView extends ModePageWrapper {
}
