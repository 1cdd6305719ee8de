/*
 * Reads and writes the stored IMEI, UDID and SN as strings in one private preferences file. The
 * application is looked up again on each access.
 */
package app.device;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import common.AppUtils;

/**
 * The device identifiers stored once they were read (IMEI, UDID, SN), in a private preferences
 * file. Before the application exists nothing is stored and reads give "".
 */
public class PreferenceStore {
    private static final String FILE = "ha_device_ids";
    private static final String KEY_IMEI = "imei";
    private static final String KEY_UDID = "udid";
    private static final String KEY_SN = "sn";

    private SharedPreferences prefs() {
        // Resolved on every call rather than cached, so the store starts working once the
        // application exists without being rebuilt.
        Application app = AppUtils.getApplication();
        return app == null ? null : app.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private String read(String key) {
        SharedPreferences prefs = prefs();
        // A key that was never written also reads as "", the same as an empty stored value.
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private void write(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply updates the in-memory values at once and writes the file in the background. A
            // later read sees the value even before it reaches disk.
            prefs.edit().putString(key, value).apply();
        }
    }

    public String getStoredImei() {
        return read(KEY_IMEI);
    }

    public void setStoredImei(String imei) {
        write(KEY_IMEI, imei);
    }

    public String getStoredUdid() {
        return read(KEY_UDID);
    }

    public void setStoredUdid(String udid) {
        write(KEY_UDID, udid);
    }

    public String getStoredSn() {
        return read(KEY_SN);
    }

    public void setStoredSn(String sn) {
        write(KEY_SN, sn);
    }
}
