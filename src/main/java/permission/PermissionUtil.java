package permission;

/**
 * PermissionUtils under the name some pages use.
 */
public class PermissionUtil extends PermissionUtils {
}
