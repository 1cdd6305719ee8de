package app.device;

import android.text.TextUtils;

/**
 * Whether events of a tag and type are signed and encrypted.
 */
public final class ConfigChecker {
    private ConfigChecker() {
    }

    /**
     * True for any named tag and type.
     */
    public static boolean isEnabled(String tag, String type) {
        return !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(type);
    }
}
