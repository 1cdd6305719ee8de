package codeaction;

import wifi.WifiQrHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.lens.comp.CodeScanComp;

/**
 * Builds the intent of the Wi-Fi connect result page (scene 1003) for a Wi-Fi code.
 */
public class WifiConnectIntentFactory {
    /**
     * Result page scene of the Wi-Fi connect view (ScanViewFactory).
     */
    public static final int SCENE_WIFI_CONNECT = 1003;

    /**
     * @return the intent, or null when the value is not a Wi-Fi code
     */
    @Nullable
    public Intent createIntent(Context context, String codeValue) {
        if (codeValue == null || !WifiQrHelper.parseWifiConfig(codeValue).isPresent()) {
            return null;
        }
        // The page reads its start action from the extra bundle, so the bundle is always sent.
        return new CodeScanComp().getQRCodeResultActivityIntent(context, SCENE_WIFI_CONNECT, codeValue, null,
                new Bundle());
    }
}
