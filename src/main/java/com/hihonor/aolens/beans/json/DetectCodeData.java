/*
 * Carries the result of one code-detection step: the session, the detected content and result
 * code, the number of codes found, the time the detection took, and context fields for code type,
 * version, user type, city code and business. Each setter stores its value as given and each
 * getter returns it, with no validation or link between fields. The count of detected codes is
 * kept as a String, not a number, so callers must convert it themselves before doing any
 * arithmetic. The cost time is a long and the result code an int, both defaulting to 0 when never
 * set.
 */
package com.hihonor.aolens.beans.json;

/**
 * 码检测数据实体类
 */
public class DetectCodeData {
    /**
     * 会话标识
     */
    private String sessionid;

    /**
     * 检测到的二维码/条形码内容
     */
    private String qrcodedetectresult;

    /**
     * 检测结果码
     */
    private int qrcodedetectresultcode;

    /**
     * 总共检测到的二维码个数
     */
    private String qrcodedetectqrcodenum;

    /**
     * 检测耗时
     */
    private long qrcodedetectcosttime;

    /**
     * 码类型
     */
    private String codeType;

    /**
     * Plain int with no range check, so 0 cannot be told apart from a version that was never set.
     */
    private int version;

    /**
     * 终端用户类型
     */
    private String userType;

    private String cityCode;

    /**
     * 业务类型
     */
    private String business;

    public String getBusiness() {
        return business;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCodeType() {
        return codeType;
    }

    /**
     * Returned exactly as stored; the unit depends on whatever the caller measured.
     */
    public long getQrcodedetectcosttime() {
        return qrcodedetectcosttime;
    }

    /**
     * The count comes back as the String that was stored, so it may be null or hold text that is
     * not a number.
     */
    public String getQrcodedetectqrcodenum() {
        return qrcodedetectqrcodenum;
    }

    public String getQrcodedetectresult() {
        return qrcodedetectresult;
    }

    public int getQrcodedetectresultcode() {
        return qrcodedetectresultcode;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getUserType() {
        return userType;
    }

    public int getVersion() {
        return version;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setQrcodedetectcosttime(long qrcodedetectcosttime) {
        this.qrcodedetectcosttime = qrcodedetectcosttime;
    }

    public void setQrcodedetectqrcodenum(String qrcodedetectqrcodenum) {
        this.qrcodedetectqrcodenum = qrcodedetectqrcodenum;
    }

    public void setQrcodedetectresult(String qrcodedetectresult) {
        this.qrcodedetectresult = qrcodedetectresult;
    }

    public void setQrcodedetectresultcode(int qrcodedetectresultcode) {
        this.qrcodedetectresultcode = qrcodedetectresultcode;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // String-typed fields are printed inside single quotes and numeric fields without them,
        // which shows at a glance which fields are text; a field that was never set prints as
        // 'null'.
        return "DetectCodeData{"
                + "sessionid='"
                + sessionid
                + '\''
                + ", qrcodedetectresult='"
                + qrcodedetectresult
                + '\''
                + ", qrcodedetectresultcode="
                + qrcodedetectresultcode
                + ", qrcodedetectqrcodenum='"
                + qrcodedetectqrcodenum
                + '\''
                + ", qrcodedetectcosttime="
                + qrcodedetectcosttime
                + ", codeType='"
                + codeType
                + '\''
                + ", version="
                + version
                + ", userType='"
                + userType
                + '\''
                + ", cityCode='"
                + cityCode
                + '\''
                + ", business='"
                + business
                + '\''
                + '}';
    }
}
