package visibility;

/**
 * A pager content that plays on its own (auto-advancing pages, videos) and can be held still while
 * the user reads it, for example with a screen reader.
 */
public interface VisibilityAware {
    /**
     * @param paused true stops the automatic advance, false starts it again
     */
    void setPaused(boolean paused);
}
