package keyguard;

/**
 * Unlock result listener of the permission page.
 */
public interface ModePageWrapper extends KeyguardCallback {
}
