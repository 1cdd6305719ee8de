package linktext;

import link.LinkActions;

/**
 * Listener types of tappable links in dialog texts; they run through link.LinkTagHandler.
 */
public final class ClickableLink {
    private ClickableLink() {
    }

    /**
     * A link listener, usable wherever a LinkActions.LinkAction is taken.
     */
    @FunctionalInterface
    public interface OnLinkClickListener extends LinkActions.LinkAction {
    }
}
