/*
 * Holds the result strings for one batch. ProcessReportUtils reads the list from here and joins it
 * through ReportUtils.
 */
package com.hihonor.mcs.intelligence.vision.report;

import java.util.ArrayList;
import java.util.List;

/**
 * 待批量上报的结果值列表
 */
public class ReportInfoList {
    private List<String> valueList = new ArrayList<>();

    public List<String> getValueList() {
        return valueList;
    }

    /**
     * Stores the caller's list itself, so later changes to it show up here, and a null makes the
     * reporting methods fail.
     */
    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }

    /**
     * 以"|"连接各结果值
     *
     * @param values 结果值
     * @return 连接后的字符串
     */
    public String valueListToString(List<String> values) {
        return ReportUtils.valueListToString(values);
    }
}
