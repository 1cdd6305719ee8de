package common;

import SYLELIA.ActivityUtil;

/**
 * ActivityUtil's calling-package lookup under the name its callers use.
 */
public class CallingPackageUtils extends ActivityUtil {
}
