package com.hihonor.intelligent.util;

import java.util.UUID;

/**
 * Stand-in for the voice/intelligence cloud kit's header helper: a fresh trace id per request.
 */
public final class HeaderUtil {
    private HeaderUtil() {
    }

    public static String getTraceIdValue() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
