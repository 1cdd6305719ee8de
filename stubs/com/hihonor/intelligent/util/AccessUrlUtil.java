package com.hihonor.intelligent.util;

/**
 * Stand-in for the voice/intelligence cloud kit's access-url holder: the base url every cloud path
 * is appended to. Its default names this machine; VoiceKit.init replaces it with the stored one
 * when there is one. The kit's http and socket stand-ins answer in-process, so no request leaves
 * the machine.
 */
public final class AccessUrlUtil {
    private static volatile String accessUrl = "http://localhost";

    private AccessUrlUtil() {
    }

    public static String getAccessUrl() {
        return accessUrl;
    }

    public static void setAccessUrl(String url) {
        accessUrl = url;
    }
}
