package wifi;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Builds the intent of the Wi-Fi connect page for a Wi-Fi code.
 */
public class WifiIntentBuilder {
    /**
     * @return the intent, or null when the value is not a Wi-Fi code or no code-scan component is
     *     registered
     */
    @Nullable
    public Intent build(Context context, String value) {
        if (value == null || !WifiQrHelper.parseWifiConfig(value).isPresent()) {
            return null;
        }
        return WifiQrHelper.createWifiConnectIntent(context, value);
    }
}
