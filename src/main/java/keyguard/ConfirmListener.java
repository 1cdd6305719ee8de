package keyguard;

/**
 * Unlock result listener of the mode pages.
 */
public interface ConfirmListener extends KeyguardCallback {
}
