package framework;

/**
 * A tip view registered with the tip manager (framework.WordChars).
 */
public interface TipView {
    /**
     * @return the kind of this tip
     */
    ModePageWrapper getType();

    void showTip(String text);

    void hideTip();

    void showToast(String message, int duration);
}
