package com.hihonor.intelligent.util;

import com.hihonor.aipluginengine.personaltts.utils.LogUtil;

/**
 * Stand-in for the voice/intelligence cloud kit's token reset: an unauthorised answer (401, or a
 * reason naming an invalid token) drops the cached token so the next call signs in again.
 */
public final class ClearTokenUtil {
    private static final String TAG = "ClearTokenUtil";

    private ClearTokenUtil() {
    }

    public static void clearToken(int code, String reason) {
        if (code == 401 || (reason != null && reason.toLowerCase(java.util.Locale.ROOT).contains("token"))) {
            LogUtil.info(TAG, "clear token, code:" + code);
            AuthUtil.clear();
        }
    }
}
