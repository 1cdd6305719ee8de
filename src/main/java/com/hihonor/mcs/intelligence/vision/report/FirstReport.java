/*
 * Mutable object for a per-call report event. business defaults to "visionPlatform" and userType
 * to ReportAllUtil.USER_TYPE, and cityCode is looked up once when the object is built. All other
 * fields start null and are filled through setters, and each getter and setter reads or replaces a
 * single field.
 */
package com.hihonor.mcs.intelligence.vision.report;

import android.content.Context;

public class FirstReport {

    private static final String TAG = "FirstReport";

    // 业务
    private String business = "visionPlatform";

    // 包名
    private String appPackageName;

    // sessionId
    private String sessionId;

    // 用户型别
    private String userType = ReportAllUtil.USER_TYPE;

    // 城市编码
    private String cityCode;

    // 数据类型
    private String attribute;

    // 能力名称
    private String serviceName;

    // 处理结果
    private String value;

    // 请求ID
    private String solutionId;

    // 调用API
    private String apiName;

    // 处理结果-数量
    private Integer counts;

    // 模块名称
    private String moduleName;

    // 引擎版本
    private String pluginVersion;

    // 端能力版本
    private String kitVersion;

    /**
     * The Context is used only for the city-code lookup, done once per object; setCityCode can
     * replace the result, and package name and session id stay null until set.
     */
    public FirstReport(Context context) {
        cityCode = ReportAllUtil.getCityCode(context, "visionPlatform");
    }

    public String getApiName() {
        return apiName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getBusiness() {
        return business;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * counts is an Integer, so it stays null when never set rather than defaulting to 0 as an int
     * would.
     */
    public Integer getCounts() {
        return counts;
    }

    public String getKitVersion() {
        return kitVersion;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getPluginVersion() {
        return pluginVersion;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSolutionId() {
        return solutionId;
    }

    public String getUserType() {
        return userType;
    }

    public String getValue() {
        return value;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * Replaces the "visionPlatform" default set in the field initializer.
     */
    public void setBusiness(String business) {
        this.business = business;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCounts(Integer counts) {
        this.counts = counts;
    }

    public void setKitVersion(String kitVersion) {
        this.kitVersion = kitVersion;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSolutionId(String solutionId) {
        this.solutionId = solutionId;
    }

    /**
     * Replaces the ReportAllUtil.USER_TYPE value set in the field initializer.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
