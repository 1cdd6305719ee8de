package com.hihonor.intelligent.util;

import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import android.content.Context;

import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;
import com.hihonor.voiceaccess.utils.terminal.DeviceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the voice/intelligence cloud kit's sign-in (PKI certificate token from the maker's
 * auth server, which no machine here has). It hands out a session token made on this machine and
 * keeps it until {@link ClearTokenUtil} clears it; a missing context is refused as the real
 * service would.
 */
public final class AuthUtil {
    private static final String TAG = "AuthUtil";

    private static String token;

    private AuthUtil() {
    }

    public static void authAsyncByPki(Context context, VoiceAccessAuthCallback callback) {
        if (callback == null) {
            LogUtil.error(TAG, "callback is null");
            return;
        }
        if (context == null) {
            callback.onResult(new VoiceAccessAuthResp(1, "context is null", null, null));
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("x-udid", DeviceUtil.getUdid());
        headers.put("x-package-name", context.getPackageName());
        headers.put("x-trace-id", HeaderUtil.getTraceIdValue());
        callback.onResult(new VoiceAccessAuthResp(0, "success", currentToken(), headers));
    }

    private static synchronized String currentToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    static synchronized void clear() {
        token = null;
    }
}
