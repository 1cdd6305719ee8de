package app.device;

import android.text.TextUtils;

/**
 * Which device identifiers analytics may collect (Android id, SN, UDID, UPID) and the custom
 * values set for them.
 */
public class DeviceIdConfig {
    private boolean androidIdEnabled;
    private String androidIdCustom = "";
    private String imeiCustom = "";
    private boolean snEnabled;
    private String snCustom = "";
    private boolean udidEnabled;
    private String udidCustom = "";
    private boolean upidEnabled;

    public void setAndroidIdEnabled(boolean enabled) {
        this.androidIdEnabled = enabled;
    }

    public void setAndroidIdCustom(String value) {
        this.androidIdCustom = value;
    }

    public void setImeiCustom(String value) {
        this.imeiCustom = value;
    }

    public void setSnEnabled(boolean enabled) {
        this.snEnabled = enabled;
    }

    public void setSnCustom(String value) {
        this.snCustom = value;
    }

    public void setUdidEnabled(boolean enabled) {
        this.udidEnabled = enabled;
    }

    public void setUdidCustom(String value) {
        this.udidCustom = value;
    }

    public void setUpidEnabled(boolean enabled) {
        this.upidEnabled = enabled;
    }

    /**
     * How many identifiers are switched on or given a custom value.
     */
    public int getIdCount() {
        int count = 0;
        count += androidIdEnabled || !TextUtils.isEmpty(androidIdCustom) ? 1 : 0;
        count += !TextUtils.isEmpty(imeiCustom) ? 1 : 0;
        count += snEnabled || !TextUtils.isEmpty(snCustom) ? 1 : 0;
        count += udidEnabled || !TextUtils.isEmpty(udidCustom) ? 1 : 0;
        count += upidEnabled ? 1 : 0;
        return count;
    }

    /**
     * True when at least one identifier may be collected.
     */
    public boolean isValid() {
        return getIdCount() > 0;
    }

    /**
     * The switches for logs; custom values are only marked as set.
     */
    public String describe() {
        return "androidId=" + androidIdEnabled + ",androidIdCustom=" + !TextUtils.isEmpty(androidIdCustom)
                + ",imeiCustom=" + !TextUtils.isEmpty(imeiCustom) + ",sn=" + snEnabled
                + ",snCustom=" + !TextUtils.isEmpty(snCustom) + ",udid=" + udidEnabled
                + ",udidCustom=" + !TextUtils.isEmpty(udidCustom) + ",upid=" + upidEnabled;
    }
}
