/*
 * Turns Wi-Fi QR code text into network details and a connect intent. parseWifiConfig runs ZXing's
 * WifiResultParser on the text and copies SSID, password, encryption and the hidden flag into a
 * WifiConfigInfo. createWifiConnectIntent asks the first registered code-scan component for an
 * activity intent and returns null when none is registered.
 */
package wifi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.zxing.Result;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.client.result.WifiResultParser;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.codescan.IcodeScanComp;

import java.util.Optional;

public final class WifiQrHelper {
    public static Optional<WifiConfigInfo> parseWifiConfig(String wifiQrString) {
        // Only the text is set in the Result. parse returns null for text not in the WIFI: format,
        // which becomes an empty Optional.
        final WifiParsedResult parsedResult = new WifiResultParser()
                .parse(new Result(wifiQrString, null, null, null));
        if (parsedResult == null) {
            return Optional.empty();
        }
        final WifiConfigInfo wifiConfigInfo = new WifiConfigInfo(parsedResult.getSsid());
        // Empty password or encryption values are left unset rather than stored as empty strings.
        if (parsedResult.getPassword() != null && !TextUtils.isEmpty(parsedResult.getPassword())) {
            wifiConfigInfo.setPassword(parsedResult.getPassword());
        }
        if (parsedResult.getNetworkEncryption() != null && !TextUtils.isEmpty(parsedResult.getNetworkEncryption())) {
            wifiConfigInfo.setEncryption(parsedResult.getNetworkEncryption());
        }
        if (parsedResult.isHidden()) {
            wifiConfigInfo.setHidden(true);
        }
        return Optional.of(wifiConfigInfo);
    }

    @Nullable
    public static Intent createWifiConnectIntent(Context context, String qrCodeString) {
        // getFirstComp yields an Optional, and an absent component maps to null, matching the
        // @Nullable return.
        return CompManager.getFirstComp(IcodeScanComp.class)
                .map(scanComp -> buildConnectIntent(context, qrCodeString, scanComp))
                .orElse(null);
    }

    public static Intent buildConnectIntent(Context context, String qrString, IcodeScanComp scanComp) {
        return scanComp.getWifiConnectActivityIntent(context, qrString);
    }
}
