package keyguard;

/**
 * Told whether the keyguard was dismissed (onContinue) or the unlock was abandoned (onCancel).
 */
public interface KeyguardCallback {
    void onContinue();

    void onCancel();
}
