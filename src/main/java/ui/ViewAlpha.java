package ui;

/**
 * Alpha values of the recognition pages' controls.
 */
public final class ViewAlpha {
    /**
     * A control that cannot be used now is dimmed to this alpha.
     */
    public static final float DIM_ALPHA = 0.4f;

    private ViewAlpha() {
    }
}
