package framework;

/**
 * Kinds of tip view: a text hint that stays until hidden, or a toast shown for a while.
 */
public enum ModePageWrapper {
    TIP_TEXT_VIEW,
    TIP_TOAST
}
