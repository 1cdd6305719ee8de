package com.hihonor.mcs.intelligence.vision.utils.uid;

/**
 * Uid memory package name snapshot
 */
public class UidSnapshot {
    private static final String TAG = "UidSnapshot";
    /**
     * Twelve hours in milliseconds: 12 * 3600 * 1000 = 43,200,000.
     */
    private static final long VALIDATE_TIME = 12 * 3600 * 1000L;

    private String packageName;
    private long recordTime = 0;

    /**
     * UidSnapshot
     *
     * @param packageName packageName
     */
    public UidSnapshot(String packageName) {
        this.packageName = packageName;
        recordTime = System.currentTimeMillis();
    }

    /**
     * getPackageName
     *
     * @return String
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * is valid
     *
     * @return boolean
     */
    public boolean isValid() {
        // The comparison is strict, so an entry exactly 43,200,000 ms old already counts as stale
        // and gets refreshed by the cache.
        return System.currentTimeMillis() - recordTime < VALIDATE_TIME;
    }

    /**
     * setPackageName
     *
     * @param packageName packageName
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * update Recording Time
     */
    public void updateRecordTime() {
        this.recordTime = System.currentTimeMillis();
    }
}
