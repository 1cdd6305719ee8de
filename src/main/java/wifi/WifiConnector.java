package wifi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Opens the Wi-Fi connect page for a scanned Wi-Fi code.
 */
public class WifiConnector {
    /**
     * @return the intent of the connect page, or null when the value is not a Wi-Fi code
     */
    @Nullable
    public Intent buildIntent(Context context, String value) {
        return new WifiIntentBuilder().build(context, value);
    }

    /**
     * @return true when the page was started
     */
    public boolean connect(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
