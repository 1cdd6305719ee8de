package keyguard;

/**
 * The unlock helpers of KeyguardUtils under the name its callers use.
 */
public class Keyguard extends KeyguardUtils {
}
