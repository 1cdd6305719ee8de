package modepage;

import page.ModePageWrapper;

/**
 * The identify mode page as the identify presenter sees it: it opens the what-is-this panel.
 */
public interface ModePageCallback extends ModePageWrapper {
}
