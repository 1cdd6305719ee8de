/*
 * Gathers static helpers for screen metrics, alpha conversion, keyguard state and a map-app
 * preference. Screen size comes from the current window bounds, and keyguard calls go through the
 * application context's KeyguardManager. The preference pair reads and writes one setting through
 * ContentResolver.call on the same content URI, catching IllegalArgumentException, which a call to
 * an unknown provider can throw. Every method handles a null context before touching any service.
 */
package com.hihonor.magictextpre.utils;

import geometry.ParamCheck;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Size;
import android.view.WindowManager;

import java.util.Optional;

public class MagicTextPreUtil {
    private static final String TAG = LogTagBuilder.build("HonorLens_preview_", MagicTextPreUtil.class.getSimpleName());

    private static final String YOYO_URL_BLOCK_LIST_QUERY =
        "content://com.hihonor.assistant.yoyoBusiness";
    private static final String YOYO_COMMUTE = "commute";
    private static final String YOYO_KEY_MAP = "commuteMap";
    private static final String YOYO_METHOD_QUERY_PERSONAL_SETTINGS = "queryPersonalSettings";
    private static final String YOYO_METHOD_UPDATE_PERSONAL_SETTINGS =
        "updatePersonalSettings";
    private static final String YOYO_SET_KEY = "key";
    private static final String YOYO_SET_VALUE =
        "value";

    private MagicTextPreUtil() {
        // Utility classes should not have a public or default constructor
    }

    /**
     * 获取屏幕的真实分辨率
     *
     * @param context context
     * @return 屏幕分辨率
     */
    public static Size getRealScreenSize(Context context) {
        // A null context yields a 0 by 0 size rather than an exception, so callers must treat zero
        // dimensions as unknown.
        if (ParamCheck.isNull(TAG, "getRealScreenSize", "context", context)) {
            return new Size(0, 0);
        }
        Object windowManager = context.getSystemService(Context.WINDOW_SERVICE);
        // instanceof alone already rejects null; any non-WindowManager service also gives 0 by 0.
        if (windowManager == null || !(windowManager instanceof WindowManager)) {
            return new Size(0, 0);
        }
        // Bounds of the current window metrics, so the result follows the window and orientation
        // at call time.
        Rect bounds = ((WindowManager) windowManager).getCurrentWindowMetrics().getBounds();
        return new Size(bounds.width(), bounds.height());
    }

    public static int toAlphaIntValue(float alpha) {
        // Adding 0.5 before truncating rounds to nearest: 0.5f gives 127.5 plus 0.5, so 128; 1.0f
        // gives 255.5, so 255. Inputs are not clamped, so 2.0f gives 510.
        return (int) (alpha * ConstantValue.COLOR_MAX_VALUE + 0.5f);
    }

    /**
     * 判断是否此刻处于锁屏状态
     * @param context 本地上下文
     * @return true 处于锁屏状态 false 非锁屏状态
     */
    public static boolean isScreenLocked(Context context) {
        // A null context counts as locked, so callers lean toward the locked-screen path.
        if (context == null) {
            return true;
        }
        boolean hasLocked = false;
        // Uses the application context so the lookup does not depend on the caller's activity
        // lifecycle.
        Object keyguardManager = context.getApplicationContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager instanceof KeyguardManager) {
            KeyguardManager km = (KeyguardManager) keyguardManager;
            hasLocked = km.isKeyguardLocked();
        }
        Logger2.debug(TAG, "mIsScreenLocked = " + hasLocked);
        return hasLocked;
    }

    /**
     * 请求解除锁屏
     * @param context Activity对象
     * @param callback 自定义回调类
     */
    public static void requestDismissKeyguard(Context context,
                                              KeyguardManager.KeyguardDismissCallback callback) {
        if (context == null) {
            return;
        }
        Object keyguardManager = context.getApplicationContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager instanceof KeyguardManager) {
            KeyguardManager km = (KeyguardManager) keyguardManager;
            // Dismissing the keyguard needs an Activity; for any other context the request is
            // dropped without calling back.
            if (context instanceof Activity) {
                km.requestDismissKeyguard((Activity) context, callback);
            }
        }
    }

    /**
     * 获取用户在首选项中配置的地图应用
     *
     * @param context 上下文
     * @return Optional<String> 地图应用
     */
    public static Optional<String> getUserPreferenceMapApp(Context context) {
        if (context == null) {
            return Optional.empty();
        }
        try {
            // Asks the provider's query method with the map key as argument; the reply bundle
            // carries the value under that same key.
            Bundle bundle =
                context.getContentResolver().call(Uri.parse(YOYO_URL_BLOCK_LIST_QUERY),
                    YOYO_METHOD_QUERY_PERSONAL_SETTINGS, YOYO_KEY_MAP, null);
            if (bundle == null) {
                Logger2.error(TAG, "get user preference: bundle is null");
                return Optional.empty();
            }
            String preference = bundle.getString(YOYO_KEY_MAP, null);
            // Both a missing and an empty string become Optional.empty(), so callers never see "".
            return TextUtils.isEmpty(preference) ? Optional.empty() : Optional.ofNullable(preference);
        } catch (IllegalArgumentException exception) {
            Logger2.error(TAG, "get user preference  IllegalArgumentException");
        }
        return Optional.empty();
    }

    /**
     * 设置用户首选项中配置的地图应用
     *
     * @param context 上下文
     * @param mapApp  地图应用
     */
    public static void setUserPreferenceMapApp(Context context, String mapApp) {
        // An empty app name is rejected here, so a stored preference cannot be cleared through
        // this method.
        if (context == null || TextUtils.isEmpty(mapApp)) {
            Logger2.info(TAG, "param is  error");
            return;
        }

        try {
            // The provider receives the setting name under "key" and the new value under "value",
            // with the commute group passed as the call argument.
            Bundle bundle = new Bundle();
            bundle.putString(YOYO_SET_KEY, YOYO_KEY_MAP);
            bundle.putString(YOYO_SET_VALUE, mapApp);
            context.getContentResolver().call(Uri.parse(YOYO_URL_BLOCK_LIST_QUERY),
                YOYO_METHOD_UPDATE_PERSONAL_SETTINGS, YOYO_COMMUTE, bundle);
        } catch (IllegalArgumentException exception) {
            Logger2.error(TAG, "set user preference IllegalArgumentException");
        }
    }
}
