/*
 * Turns a scanned Wi-Fi code into a network setting and joins that network. createConfiguration
 * builds a WifiConfiguration from a WifiConfigInfo, and connect takes it: it re-enables a saved
 * network with the same quoted name or adds and enables a new one. connect reports the outcome as
 * one of three codes. Both methods quote names and keys the same way, and connect's lookup of
 * saved networks depends on that match.
 */
package wifiutils;

import common.AppUtils;

import wifi.WifiConfigInfo;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

/**
 * Adds the network of a Wi-Fi code to the device and switches to it.
 */
public final class WifiStateUtils {
    /**
     * The network was added and enabled.
     */
    public static final int CONNECT_ADDED = 0;

    /**
     * The network was already saved and is enabled again.
     */
    public static final int CONNECT_EXISTING = 1;

    /**
     * The network could not be added or enabled.
     */
    public static final int CONNECT_FAILED = -1;

    private WifiStateUtils() {
    }

    /**
     * @return the configuration of the code's network, or null without a network name
     */
    @Nullable
    @SuppressWarnings("deprecation")
    public static WifiConfiguration createConfiguration(@Nullable WifiConfigInfo info) {
        // With no info or an empty name there is nothing to join; connect turns the resulting null
        // into CONNECT_FAILED.
        if (info == null || TextUtils.isEmpty(info.getSsid())) {
            return null;
        }
        WifiConfiguration config = new WifiConfiguration();
        // The name is wrapped in double quotes, so "Home" becomes "\"Home\"", which is the form
        // connect compares against saved SSIDs.
        config.SSID = quote(info.getSsid());
        config.hiddenSSID = info.isHidden();
        // Upper-casing with Locale.ROOT lets "wep" or "nopass" match, and a missing T field
        // becomes "", which falls to the password check below.
        String encryption = info.getEncryption() == null ? "" : info.getEncryption().toUpperCase(Locale.ROOT);
        String password = info.getPassword();
        // WEP with a key puts the quoted key in slot 0, uses no key management and allows both
        // open and shared authentication.
        if (encryption.startsWith("WEP") && !TextUtils.isEmpty(password)) {
            config.wepKeys[0] = quote(password);
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (!TextUtils.isEmpty(password) && !"NOPASS".equals(encryption)) {
            config.preSharedKey = quote(password);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * @return {@link #CONNECT_ADDED}, {@link #CONNECT_EXISTING} or {@link #CONNECT_FAILED}
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static int connect(@Nullable WifiConfiguration config) {
        Context context = AppUtils.getApplication();
        if (config == null || context == null) {
            return CONNECT_FAILED;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return CONNECT_FAILED;
        }
        // Saved networks are searched first, so a known network is enabled again rather than added
        // twice; the first name match wins and the search stops there.
        List<WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
        if (saved != null) {
            for (WifiConfiguration network : saved) {
                if (config.SSID.equals(network.SSID)) {
                    return wifiManager.enableNetwork(network.networkId, true) ? CONNECT_EXISTING : CONNECT_FAILED;
                }
            }
        }
        // addNetwork returns -1 when the network cannot be added.
        int networkId = wifiManager.addNetwork(config);
        if (networkId == -1) {
            return CONNECT_FAILED;
        }
        return wifiManager.enableNetwork(networkId, true) ? CONNECT_ADDED : CONNECT_FAILED;
    }

    private static String quote(String value) {
        return "\"" + value + "\"";
    }
}
