package permission;

/**
 * Result of a permission request: whether all were granted, the permissions asked for, and the
 * ones that were denied.
 */
public interface PermissionListener {
    void onResult(boolean granted, String[] permissions, String[] deniedPermissions);

    /**
     * Called after onResult, once the request is over.
     */
    default void onComplete(boolean granted, String[] permissions, String[] deniedPermissions) {
    }
}
