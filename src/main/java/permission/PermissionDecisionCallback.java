package permission;

/**
 * The user's answer to a permission rationale: true when they chose to grant (the app settings
 * were opened), false when they declined.
 */
public interface PermissionDecisionCallback {
    void onDecision(boolean allowed);
}
