package bean;

/**
 * A new version of an app as the app market or the update server describes it. Download type 0 is
 * the full package, 1 the patch in patchInfo.
 */
public class AppInfo implements Cloneable {
    public String appName;

    public String pkgName;

    public String versionCode;

    public String versionName;

    public String iconAddr;

    public String desc;

    public long apkSize;

    /**
     * "Y" for a forced update.
     */
    public String forced;

    public String pkgChannel;

    public String subChannel;

    public boolean silentDownload;

    public boolean fromAppMarket;

    public PatchInfo patchInfo;

    public int downloadType;

    /**
     * True once the package of this version is downloaded and waits to be installed.
     */
    public boolean downloadComplete;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setIconAddr(String iconAddr) {
        this.iconAddr = iconAddr;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getApkSize() {
        return apkSize;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public String getForced() {
        return forced;
    }

    public void setForced(String forced) {
        this.forced = forced;
    }

    public void setPkgChannel(String pkgChannel) {
        this.pkgChannel = pkgChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setSilentDownload(boolean silentDownload) {
        this.silentDownload = silentDownload;
    }

    public void setFromAppMarket(boolean fromAppMarket) {
        this.fromAppMarket = fromAppMarket;
    }

    public PatchInfo getPatchInfo() {
        return patchInfo;
    }

    public void setPatchInfo(PatchInfo patchInfo) {
        this.patchInfo = patchInfo;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public boolean isDownloadComplete() {
        return downloadComplete;
    }

    /**
     * A copy whose patch info is copied too, so changing the copy leaves this one as it was.
     */
    @Override
    public AppInfo clone() {
        try {
            AppInfo copy = (AppInfo) super.clone();
            copy.patchInfo = patchInfo == null ? null : patchInfo.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
