package textlink;

import linktext.ClickableLink;

/**
 * Link listener type of the settings pages' texts; the same link listener as in dialog texts, run
 * through link.LinkTagHandler.
 */
public final class ModePageWrapper {
    private ModePageWrapper() {
    }

    /**
     * A link listener, usable wherever a LinkActions.LinkAction is taken.
     */
    @FunctionalInterface
    public interface OnLinkClickListener extends ClickableLink.OnLinkClickListener {
    }
}
