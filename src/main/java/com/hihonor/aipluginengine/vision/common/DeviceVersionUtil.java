/*
 * Derives the major system version number from the string DeviceUtil.getSysVersion returns, or -1
 * when it cannot. For example, the prefix constant followed by "9.0.0" is split at the first dot
 * to the prefix plus "9". Dropping the first eight characters leaves "9", which parses to 9.
 */
package com.hihonor.aipluginengine.vision.common;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.pdk.utils.terminal.DeviceUtil;

/**
 * device version info util
 *
 * @hide
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class DeviceVersionUtil {
    public static final int MAGIC_VERSION_EIGHT = 8;
    private static final String TAG = "DeviceVersionUtil";
    private static final String REGEX_VERSION_DELIMITER = "\\.";
    private static final int INITIAL_VALUE = -1;
    private static final String POINT = ".";
    private static final String MAGIC_OS_PREFIX = "MagicOS_";

    /**
     * get system version , if system version is empty or not contain '.' , return -1.
     *
     * @return Integer
     */
    public static int getSystemMajorVersion() {
        String sysVersion = DeviceUtil.getSysVersion();
        if (TextUtils.isEmpty(sysVersion) || !sysVersion.contains(POINT)) {
            return INITIAL_VALUE;
        }
        // split takes a regular expression, hence the escaped dot in the delimiter.
        String code = sysVersion.split(REGEX_VERSION_DELIMITER)[0];
        if (!code.contains(MAGIC_OS_PREFIX)) {
            return INITIAL_VALUE;
        }
        // Eight is the length of the prefix constant, so this keeps only what follows it.
        code = code.substring(MAGIC_VERSION_EIGHT);
        if (TextUtils.isEmpty(code)) {
            return INITIAL_VALUE;
        }
        int version;
        try {
            version = Integer.parseInt(code);
        } catch (NumberFormatException exception) {
            RunLog.e(TAG, "get version exception: " + exception.getLocalizedMessage());
            version = INITIAL_VALUE;
        }
        return version;
    }
}
