package link;

/**
 * Actions behind the links of a text marked up with link tags (see LinkTagHandler).
 */
public final class LinkActions {
    private LinkActions() {
    }

    /**
     * What one link does when it is tapped.
     */
    @FunctionalInterface
    public interface LinkAction {
        void onLinkClick();
    }
}
