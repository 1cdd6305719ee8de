package wifi;

/**
 * A network read from a Wi-Fi code (WIFI:S:<ssid>;T:<encryption>;P:<password>;H:<hidden>;;).
 * Password and encryption stay null when the code has none.
 */
public class WifiConfigInfo {
    private final String ssid;

    private String password;

    private String encryption;

    private boolean hidden;

    public WifiConfigInfo(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return "WPA", "WEP", "nopass" and the like as the code writes it, or null
     */
    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
