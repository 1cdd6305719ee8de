package com.hihonor.android.cust;

/**
 * Stand-in for the maker's cloud configuration files (com.hihonor.android.cust.HwCfgFilePolicy):
 * this device gets no configuration pushed from the maker's cloud, so a value is its default and
 * no downloaded file is found.
 */
public class HwCfgFilePolicy {
    private HwCfgFilePolicy() {
    }

    /**
     * @return the default, as no cloud value is set
     */
    public static boolean getCloudCfgBoolValue(String dir, String key, boolean def) {
        return def;
    }

    /**
     * @return null, as no downloaded file is found; a found file would come as {path, version}
     */
    public static String[] getDownloadCfgFile(String dir, String fileName) {
        return null;
    }
}
