/*
 * Mutable holder for the launch details of a scanned code: target component, package, scheme and
 * host, URL, extras and a hash, each set and read through plain accessors. No setter checks,
 * normalizes or links any field to another. Callers therefore decide which combinations make sense
 * and must handle values that were never set.
 */
package com.hihonor.lens.codescan.qrcode.entities;

public class IntentInfo {
    private String action;
    private String activity;
    private String appId;
    /**
     * Boxed, so it stays null until set, unlike urlValueType, which reads as 0 when never
     * assigned.
     */
    private Integer appType;
    private String appVersion;
    private String category;
    private String extra;
    private String extraValueKey;
    private String flag;
    private String intentId;
    private String packageName;
    /**
     * Stored exactly as given; nothing in this class computes or compares it.
     */
    private String sha256;
    private String targetHost;
    private String targetScheme;
    private String url;
    private int urlValueType;

    public String getAction() {
        return action;
    }

    public String getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * May return null; unboxing the result into an int without a check throws
     * NullPointerException.
     */
    public Integer getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCategory() {
        return category;
    }

    public String getExtra() {
        return extra;
    }

    public String getExtraValueKey() {
        return extraValueKey;
    }

    public String getFlag() {
        return flag;
    }

    public String getIntentId() {
        return intentId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSha256() {
        return sha256;
    }

    public String getTargetHost() {
        return targetHost;
    }

    public String getTargetScheme() {
        return targetScheme;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns 0 for an instance whose setter was never called, which callers cannot tell apart
     * from an explicit 0.
     */
    public int getUrlValueType() {
        return urlValueType;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppType(Integer appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraValueKey(String extraValueKey) {
        this.extraValueKey = extraValueKey;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIntentId(String intentId) {
        this.intentId = intentId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setTargetHost(String targetHost) {
        this.targetHost = targetHost;
    }

    public void setTargetScheme(String targetScheme) {
        this.targetScheme = targetScheme;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlValueType(int urlValueType) {
        this.urlValueType = urlValueType;
    }
}
