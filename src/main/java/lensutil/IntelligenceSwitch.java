package lensutil;

import android.content.Context;
import android.provider.Settings;

/**
 * The system switch of the intelligent basic service, which the cloud Q&A needs. A device that
 * has never set it counts as on.
 */
public final class IntelligenceSwitch {
    /**
     * Settings.Secure key of the switch: 1 on, 0 off.
     */
    public static final String KEY_INTELLIGENT_SERVICE = "intelligent_basic_service_switch";

    private IntelligenceSwitch() {
    }

    public static boolean isEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), KEY_INTELLIGENT_SERVICE, 1) == 1;
    }
}
