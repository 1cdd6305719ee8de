/*
 * Mutable holder of version-check data with a generic response payload. The two-argument
 * constructor sets lastUpdated to the current wall-clock time.
 */
package com.hihonor.lens.comp.update.model;

public class LensVersionInfo<T> {

    public String currentVersion;

    public T response;

    public boolean markMode;

    public long lastUpdated;

    public LensVersionInfo() {
    }

    public LensVersionInfo(T response, String currentVersion) {
        this.response = response;
        this.currentVersion = currentVersion;
        this.lastUpdated = System.currentTimeMillis();
    }

}
