package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.data;

/**
 * Stand-in for the intelligent-analytics SDK's client context of a media upload: the data, device,
 * app and user it comes from, sent as the upload's JSON meta data.
 */
public class UploadClientContext {
    private final DataInfo dataInfo;

    private final DeviceInfo deviceInfo;

    private final AppInfo appInfo;

    private final UserInfo userInfo;

    public UploadClientContext(DataInfo dataInfo, DeviceInfo deviceInfo, AppInfo appInfo, UserInfo userInfo) {
        this.dataInfo = dataInfo;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.userInfo = userInfo;
    }

    /**
     * How many files the upload holds.
     */
    public static class DataInfo {
        private final int fileCount;

        public DataInfo(int fileCount) {
            this.fileCount = fileCount;
        }
    }

    /**
     * The uploading device.
     */
    public static class DeviceInfo {
        private final String deviceType;

        private final String deviceName;

        private final String sysVersion;

        private final String romVersion;

        public DeviceInfo(String deviceType, String deviceName, String sysVersion, String romVersion) {
            this.deviceType = deviceType;
            this.deviceName = deviceName;
            this.sysVersion = sysVersion;
            this.romVersion = romVersion;
        }
    }

    /**
     * The uploading app and the SDK version.
     */
    public static class AppInfo {
        private final String packageName;

        private final String versionName;

        private final int sdkVersion;

        public AppInfo(String packageName, String versionName, int sdkVersion) {
            this.packageName = packageName;
            this.versionName = versionName;
            this.sdkVersion = sdkVersion;
        }
    }

    /**
     * The user the data belongs to, if known.
     */
    public static class UserInfo {
        private final String userId;

        public UserInfo(String userId) {
            this.userId = userId;
        }
    }
}
