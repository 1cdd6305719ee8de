package api;

/**
 * Result of an update check. Result code 0 means a newer version exists and the version fields are
 * set; any other code tells why there is none (1 failure, 2 invalid context, 4 no network, 10 no
 * app market, 17 time-out, or the market's own code).
 */
public class UpdateResult {
    public int resultCode;

    public String resultMessage;

    /**
     * The new version's version code, as text.
     */
    public String versionCode;

    public String versionName;

    /**
     * Bytes to download.
     */
    public long size;

    public String description;

    public boolean forced;

    public UpdateResult(int resultCode) {
        this(resultCode, "");
    }

    public UpdateResult(int resultCode, String resultMessage) {
        this(resultCode, resultMessage, null, null, 0L, null, false);
    }

    public UpdateResult(int resultCode, String resultMessage, String versionCode, String versionName,
            long size, String description, boolean forced) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.size = size;
        this.description = description;
        this.forced = forced;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Same as getResultCode: 0 when a new version exists.
     */
    public int getStatus() {
        return resultCode;
    }

    /**
     * The new version code, comparable with the installed long version code.
     */
    public String getLatestVersion() {
        return versionCode;
    }

    /**
     * Same as getLatestVersion.
     */
    public String getVersion() {
        return versionCode;
    }

    @Override
    public String toString() {
        return "UpdateResult{code=" + resultCode + ", version=" + versionCode + ", name=" + versionName
            + ", forced=" + forced + "}";
    }
}
