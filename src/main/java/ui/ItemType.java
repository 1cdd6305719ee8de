package ui;

/**
 * The controls of the camera Q&A page that its presenter can update: the status line, the
 * voice, interrupt and close buttons, the dialogue list toggle and the hint.
 */
public enum ItemType {
    STATUS_TEXT,
    VOICE_BUTTON,
    INTERRUPT_BUTTON,
    CLOSE_BUTTON,
    LIST_DISPLAY,
    TIP
}
