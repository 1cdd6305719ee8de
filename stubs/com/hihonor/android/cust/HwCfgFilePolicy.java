package com.hihonor.android.cust;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the maker's cloud configuration files (com.hihonor.android.cust.HwCfgFilePolicy):
 * this machine gets no configuration pushed from the maker's cloud, so a value is its default.
 * Downloaded configuration files are looked up in a local folder named by the system property
 * {@value #DOWNLOAD_DIR_PROPERTY}, laid out like a device's config folder: the file at
 * {@code <folder>/<fileName>}, its version in {@code <folder>/<dir>/version.txt}.
 */
public class HwCfgFilePolicy {
    /**
     * System property naming the folder that holds the downloaded configuration files.
     */
    public static final String DOWNLOAD_DIR_PROPERTY = "hwcfg.download.dir";

    private HwCfgFilePolicy() {
    }

    /**
     * @return the default, as no cloud value is set
     */
    public static boolean getCloudCfgBoolValue(String dir, String key, boolean def) {
        return def;
    }

    /**
     * @param dir configuration folder, holding version.txt
     * @param fileName file path relative to the download folder
     * @return {path, version} of the downloaded file; null when the folder is not set or the file
     *     or its version is missing
     */
    public static String[] getDownloadCfgFile(String dir, String fileName) {
        String root = System.getProperty(DOWNLOAD_DIR_PROPERTY);
        if (root == null || root.isEmpty() || fileName == null) {
            return null;
        }
        File file = new File(root, fileName);
        File versionFile = new File(new File(root, dir == null ? "" : dir), "version.txt");
        if (!file.isFile() || !versionFile.isFile()) {
            return null;
        }
        try {
            String version = new String(Files.readAllBytes(versionFile.toPath()), StandardCharsets.UTF_8).trim();
            return version.isEmpty() ? null : new String[] {file.getAbsolutePath(), version};
        } catch (IOException e) {
            return null;
        }
    }
}
