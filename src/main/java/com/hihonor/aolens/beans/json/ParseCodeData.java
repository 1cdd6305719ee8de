/*
 * Carries the result of one code-parsing step: the session, the parsed content and result code,
 * how many codes were parsed and how many of them succeeded, the average and total parse time, the
 * parse source, and the code type. The class only stores what the setters are given and returns it
 * from the getters. It does not work out the average from the total and the count, and it does not
 * check that the success count stays at or below the parsed count, so the caller must keep these
 * values consistent with each other. Numeric fields default to 0 and String fields to null.
 */
package com.hihonor.aolens.beans.json;

/**
 * 码解析数据实体类
 */
public class ParseCodeData {
    /**
     * 会话标识
     */
    private String sessionid;

    /**
     * 识别的二维码/条形码内容
     */
    private String qrcodeparseresult;

    /**
     * 解析结果码
     */
    private int qrcodeparseresultcode;

    /**
     * 一共解析的二维码个数
     */
    private int qrcodeparsenum;

    /**
     * 一共解析成功的二维码个数
     */
    private int qrcodeparsesuccessnum;

    /**
     * 平均每个二维码解析耗时
     */
    private long perqrcodeparsetime;

    /**
     * 解析总耗时
     */
    private long qrcodeparsecosttime;

    /**
     * 解析来源
     */
    private String decode3rdSdkType;

    /**
     * 码类型
     */
    private String codeType;

    public String getCodeType() {
        return codeType;
    }

    public String getDecode3rdSdkType() {
        return decode3rdSdkType;
    }

    /**
     * Stored independently of the total time and the count; for example, a total of 90 over 3
     * codes yields 30 here only if the caller sets 30.
     */
    public long getPerqrcodeparsetime() {
        return perqrcodeparsetime;
    }

    public long getQrcodeparsecosttime() {
        return qrcodeparsecosttime;
    }

    public int getQrcodeparsenum() {
        return qrcodeparsenum;
    }

    public String getQrcodeparseresult() {
        return qrcodeparseresult;
    }

    public int getQrcodeparseresultcode() {
        return qrcodeparseresultcode;
    }

    /**
     * No bound against the number of codes parsed is enforced here.
     */
    public int getQrcodeparsesuccessnum() {
        return qrcodeparsesuccessnum;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setDecode3rdSdkType(String decode3rdSdkType) {
        this.decode3rdSdkType = decode3rdSdkType;
    }

    public void setPerqrcodeparsetime(long perqrcodeparsetime) {
        this.perqrcodeparsetime = perqrcodeparsetime;
    }

    public void setQrcodeparsecosttime(long qrcodeparsecosttime) {
        this.qrcodeparsecosttime = qrcodeparsecosttime;
    }

    public void setQrcodeparsenum(int qrcodeparsenum) {
        this.qrcodeparsenum = qrcodeparsenum;
    }

    public void setQrcodeparseresult(String qrcodeparseresult) {
        this.qrcodeparseresult = qrcodeparseresult;
    }

    public void setQrcodeparseresultcode(int qrcodeparseresultcode) {
        this.qrcodeparseresultcode = qrcodeparseresultcode;
    }

    public void setQrcodeparsesuccessnum(int qrcodeparsesuccessnum) {
        this.qrcodeparsesuccessnum = qrcodeparsesuccessnum;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    @Override
    public String toString() {
        // The two counts and the two times are printed next to each other, so a mismatch between
        // them is easy to spot in logs.
        return "ParseCodeData{"
                + "sessionid='"
                + sessionid
                + '\''
                + ", qrcodeparseresult='"
                + qrcodeparseresult
                + '\''
                + ", qrcodeparseresultcode="
                + qrcodeparseresultcode
                + ", qrcodeparsenum="
                + qrcodeparsenum
                + ", qrcodeparsesuccessnum="
                + qrcodeparsesuccessnum
                + ", perqrcodeparsetime="
                + perqrcodeparsetime
                + ", qrcodeparsecosttime="
                + qrcodeparsecosttime
                + ", decode3rdSdkType='"
                + decode3rdSdkType
                + '\''
                + ", codeType='"
                + codeType
                + '\''
                + '}';
    }
}
