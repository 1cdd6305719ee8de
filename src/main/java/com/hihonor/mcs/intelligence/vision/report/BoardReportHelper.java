/*
 * Data object for one daily usage-statistics event. BoardReporter fills its nine fields from the
 * values it has gathered in SharedPreferences, and reportToCloud turns the whole object into JSON
 * and sends it through HiView under the given report id. The getters and setters only read or
 * replace single fields.
 */
package com.hihonor.mcs.intelligence.vision.report;

import android.content.Context;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.visionkit.utils.JsonUtil;
import com.hihonor.android.app.HiView;

public class BoardReportHelper implements BaseReport {
    private static final String TAG = "BoardReport";

    // 用户型别标识
    private String userType;
    // 城市代码
    private String cityCode;
    // 方案ID
    private String solutionId;
    // 方案名称
    private String solutionName;
    // 能力名称
    private String abilityName;
    // 统计日期
    private String statisticalDate;
    // 关联业务数
    private int businessNum;
    // 关联CP数
    private int cpNum;
    // 能力使用频次
    private int count;

    /**
     * Values are stored as given, without checks, so nulls pass straight into the JSON message.
     */
    public BoardReportHelper(String userType, String cityCode, String solutionId, String solutionName,
        String abilityName, String statisticalDate, int businessNum, int cpNum, int count) {
        this.userType = userType;
        this.cityCode = cityCode;
        this.solutionId = solutionId;
        this.solutionName = solutionName;
        this.abilityName = abilityName;
        this.statisticalDate = statisticalDate;
        this.businessNum = businessNum;
        this.cpNum = cpNum;
        this.count = count;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public int getBusinessNum() {
        return businessNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getCount() {
        return count;
    }

    public int getCpNum() {
        return cpNum;
    }

    public String getSolutionId() {
        return solutionId;
    }

    public String getSolutionName() {
        return solutionName;
    }

    public String getStatisticalDate() {
        return statisticalDate;
    }

    public String getUserType() {
        return userType;
    }

    @Override
    public void reportToCloud(Context context, int reportId) {
        // The message is built from this object's field values at the moment of the call, and the
        // same string is logged below.
        String message = JsonUtil.beanToJson(this);
        // The event is built from the report id and the JSON text, given the context through
        // putAppInfo, and then handed to HiView.report.
        HiView.report(HiView.byJson(reportId, message).putAppInfo(context));
        // The full message, including city codes and calling package names, is written to the
        // debug log.
        RunLog.d(TAG, "BoardReport finish " + reportId + " all result return: " + message);
    }

    /**
     * A setter used after reportToCloud does not change an event already sent, because the JSON is
     * built anew on each call.
     */
    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public void setBusinessNum(int businessNum) {
        this.businessNum = businessNum;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCpNum(int cpNum) {
        this.cpNum = cpNum;
    }

    public void setSolutionId(String solutionId) {
        this.solutionId = solutionId;
    }

    public void setSolutionName(String solutionName) {
        this.solutionName = solutionName;
    }

    public void setStatisticalDate(String statisticalDate) {
        this.statisticalDate = statisticalDate;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
