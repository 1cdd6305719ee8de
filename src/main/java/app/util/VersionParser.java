package app.util;

import SYLELIA.VersionUtils;

/**
 * VersionUtils' version parsing under the name its callers use.
 */
public class VersionParser extends VersionUtils {
}
