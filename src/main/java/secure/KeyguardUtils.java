package secure;

/**
 * keyguard.KeyguardUtils under the name its callers use.
 */
public class KeyguardUtils extends keyguard.KeyguardUtils {
}
