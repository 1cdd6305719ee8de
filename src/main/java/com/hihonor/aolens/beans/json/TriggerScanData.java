/*
 * Records what triggered a scan: the identifier of the previous screen, plus the result code and
 * the time taken by the classification step. The class holds only these three fields, with getters
 * and setters that store and return them unchanged and perform no checks.
 */
package com.hihonor.aolens.beans.json;

/**
 * 触发扫描数据实体类
 */
public class TriggerScanData {
    /**
     * 上一个界面的标识
     */
    private String previousactivity;

    /**
     * 分类结果码
     */
    private int qrcodeclassificationresultcode;

    /**
     * 分类耗时
     */
    private long qrcodeclassificationcosttime;

    public String getPreviousactivity() {
        return previousactivity;
    }

    public long getQrcodeclassificationcosttime() {
        return qrcodeclassificationcosttime;
    }

    public int getQrcodeclassificationresultcode() {
        return qrcodeclassificationresultcode;
    }

    public void setPreviousactivity(String previousactivity) {
        this.previousactivity = previousactivity;
    }

    public void setQrcodeclassificationcosttime(long qrcodeclassificationcosttime) {
        this.qrcodeclassificationcosttime = qrcodeclassificationcosttime;
    }

    public void setQrcodeclassificationresultcode(int qrcodeclassificationresultcode) {
        this.qrcodeclassificationresultcode = qrcodeclassificationresultcode;
    }

    @Override
    public String toString() {
        // Only the previous-activity field is quoted, since it is the sole String field; an unset
        // value prints as 'null'.
        return "TriggerScanData{"
                + "previousactivity='"
                + previousactivity
                + '\''
                + ", qrcodeclassificationresultcode="
                + qrcodeclassificationresultcode
                + ", qrcodeclassificationcosttime="
                + qrcodeclassificationcosttime
                + '}';
    }
}
