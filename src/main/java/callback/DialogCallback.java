package callback;

/**
 * What the dialogue list's cards ask of the list that holds them.
 */
public interface DialogCallback {
    /**
     * Scrolls the list to its newest card, e.g. after a card's text has grown.
     */
    void scrollToBottom();
}
